/*
 * Posts a ShareDetailData to Weibo through the SDK's AsyncWeiboRunner, picking one of three
 * endpoints by data type: link, image or plain text. The prepare methods fill the shared
 * WeiboParameters and set requestUrl, which doShare then posts. The link and image paths fall back
 * to the text path when their input is missing, and the text path needs a title. The response
 * listener maps Weibo error codes to share failure codes and may re-run doShare once for a
 * rejected link, using urlRetried to swap in the default URL.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import org.json.JSONException;

@NBSInstrumented
public class WeiboShareHandler extends ShareHandler2 {

    /**
     * Set once a link post has failed with error 20007. prepareLinkPost then sends
     * config.getDefaultImageUrl() instead of the link, and the retry branch is not taken again.
     */
    boolean urlRetried;
    /**
     * Endpoint chosen by the last prepare call. requestAsync reads it, and so does the retry check
     * in onWeiboException.
     */
    String requestUrl;
    private final AsyncWeiboRunner weiboRunner;

    public WeiboShareHandler() {
        this.weiboRunner = new AsyncWeiboRunner(ShareAvailability.getAppContext());
    }

    @Override
    protected boolean canHandle(final ShareData data) {
        return data instanceof ShareDetailData;
    }

    @Override
    protected void doShare(@NonNull final Activity activity, @NonNull final ShareConfig config,
                           @NonNull final ShareData data) {
        final ShareDetailData shareData = (ShareDetailData) data;
        // The data's subtitle carries the access token for the request.
        final String accessToken = shareData.getSubtitle();

        final WeiboParameters params = new WeiboParameters(config.getWeiboAppKey());
        params.put("access_token", accessToken);

        boolean hasParams;
        // DEFAULT posts a link, IMAGE posts an image, and any other type posts plain text. Each
        // path returns false when nothing postable remains.
        switch (shareData.getDataType()) {
            case DEFAULT:
                hasParams = prepareLinkPost(config, shareData, params);
                break;
            case IMAGE:
                hasParams = prepareImagePost(shareData, params);
                break;
            default:
                hasParams = prepareTextPost(shareData, params);
                break;
        }
        if (hasParams) {
            this.weiboRunner.requestAsync(
                    requestUrl,
                    params,
                    "POST",
                    new RequestListener() {
                        @Override
                        public void onComplete(final String result) {
                            // A body that cannot be parsed leaves errorCode at 0 and is reported
                            // as success. Example: error_code 21327 yields 5, error_code 10001
                            // yields 1, and a body without error_code yields 0.
                            int errorCode = 0;
                            JsonObject2 objResult = null;
                            try {
                                objResult = NBSJSONObjectInstrumentation.init(result);
                            } catch (JSONException e) {
                            }
                            if (objResult != null) {
                                int iErrorCode = objResult.optInt("error_code", 0);
                                if (iErrorCode != 0) {
                                    if (iErrorCode == 21315 || iErrorCode == 21327
                                            || iErrorCode == 21332) {
                                        errorCode = 5;
                                    } else {
                                        errorCode = 1;
                                    }
                                } else {
                                    errorCode = 0;
                                }
                            }
                            if (errorCode == 0) {
                                notifySuccess(null);
                            } else {
                                notifyFailure(errorCode, null);
                            }
                        }

                        @Override
                        public void onWeiboException(final WeiboException e) {
                            e.printStackTrace();
                            // The exception message is parsed as JSON for error_code. A null
                            // message, unparseable text or a missing code keeps failure code 1.
                            int errorCode = 1;
                            String error = e.getMessage();
                            if (error != null) {
                                try {
                                    JsonObject2 objError = NBSJSONObjectInstrumentation.init(error);
                                    int iErrorCode = objError.getInt("error_code");
                                    if (iErrorCode == 21315 || iErrorCode == 21327
                                            || iErrorCode == 21332) {
                                        errorCode = 5;
                                    } else if (iErrorCode == 20007) {
                                        // Only a link post to upload_url_text is retried. The flag
                                        // is set before re-entering doShare, so the second attempt
                                        // carries the default URL and cannot retry again.
                                        if (!urlRetried && "https://api.weibo.com/2/statuses/upload_url_text.json"
                                                .equals(requestUrl)) {
                                            urlRetried = true;
                                            // 只重试一次。如果有同时点击多次的情况，重试也可能会多次
                                            doShare(activity, config, data);
                                            // Returning here skips the failure report, because the
                                            // retried doShare reports its own outcome.
                                            return;
                                        }
                                    }
                                } catch (final Exception e2) {
                                }
                            }
                            notifyFailure(errorCode, null);
                        }
                    }
            );
        } else {
            // No status text could be built, so no request is sent.
            notifyFailure(1, null);
        }
    }

    private boolean prepareLinkPost(final ShareConfig config, final ShareDetailData shareData,
                                    final WeiboParameters params) {
        // A link ending in url= falls to a text post, and so does an empty link.
        final String link = shareData.getLink();
        // 带链接分享
        if ((!TextUtils.isEmpty(link)) && (!link.endsWith("url="))) { // 分享链接为空文章，则走文字分享
            final String title = shareData.getTitle();
            if (!TextUtils.isEmpty(title)) {
                params.put("status", title);
            }
            params.put("visible", 0);
            final String url;
            // Relative links get config.getTitle() prepended. Example: link a/1 becomes
            // config.getTitle() followed by a/1, while a link starting with http is used
            // unchanged.
            if (!link.startsWith("http")) {
                url = config.getTitle() + link;
            } else {
                url = link;
            }
            params.put("url", this.urlRetried ? config.getDefaultImageUrl() : url);
            this.requestUrl = "https://api.weibo.com/2/statuses/upload_url_text.json";
            return true;
        } else {// 链接为空则走文字分享
            return prepareTextPost(shareData, params);
        }
    }

    private boolean prepareImagePost(final ShareDetailData shareData,
                                     final WeiboParameters params) {
        // Here the data's summary holds a local image file path.
        String mShareImgPath = shareData.getSummary();
        if (TextUtils.isEmpty(mShareImgPath)) {
            return prepareTextPost(shareData, params);
        }
        // An unreadable or non-image file decodes to null and falls back to a text post.
        final Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(mShareImgPath);
        if (null == bitmap) {
            return prepareTextPost(shareData, params);
        } else {
            final String title = shareData.getTitle();
            if (!TextUtils.isEmpty(title)) {
                params.put("status", title);
            }
            // Unlike the link and text posts, this post sets no visible parameter.
            params.put("pic", bitmap);
            this.requestUrl = "https://api.weibo.com/2/statuses/upload.json";
            return true;
        }
    }

    private boolean prepareTextPost(final ShareDetailData shareData,
                                    final WeiboParameters params) {
        // Requires a non-empty title as the status. Otherwise it returns false, and doShare
        // reports failure code 1.
        final String title = shareData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            params.put("status", title);
            params.put("visible", 0);
            this.requestUrl = "https://api.weibo.com/2/statuses/update.json";
            return true;
        } else {
            return false;
        }
    }
}
