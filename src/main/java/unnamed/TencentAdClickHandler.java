/*
 * Specializes ClickUrlHandler for type 1 cards by filling placeholder macros from the card's
 * TencentAdData. Click monitors get click coordinates, finish monitors get video playback values,
 * and conversion links get action and click ids. Each replace method scans the URL with
 * PlaceholderPattern.TEMPLATE_VAR_PATTERN and substitutes only the tokens it knows. Single
 * monitors and batches are sent with setEnabled(true) by default. A static download report passes
 * the download data from its reply back through DownloadCallback.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.TencentAdData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.news.tasks.BaseTask;

import java.util.regex.Matcher;

public class TencentAdClickHandler extends ClickUrlHandler {

    public TencentAdClickHandler(AdvertisementCard card) {
        super(card);
    }

    @Override
    public String replaceMacros(String url, ThirdAdData adData) {
        if (!TextUtils.isEmpty(url) && adData != null) {
            url = replaceClickMacros(url, ((TencentAdData)adData).getClickData());
        }

        return url;
    }

    private boolean hasSizeMacros(@NonNull String url) {
        // A cheap contains check, so URLs without any click macro skip the regex pass.
        return !TextUtils.isEmpty(url) &&
                (url.contains("__WIDTH__") ||
                        url.contains("__HEIGHT__") ||
                        url.contains("__DOWN_X__") ||
                        url.contains("__DOWN_Y__") ||
                        url.contains("__UP_X__") ||
                        url.contains("__UP_Y__"));
    }

    private boolean hasActionMacros(@NonNull String url) {
        return !TextUtils.isEmpty(url) &&
                (url.contains("__CLICK_ID__") ||
                        url.contains("__ACTION_ID__"));
    }

    private boolean hasVideoMacros(@NonNull String url) {
        // There is no empty check here because replaceVideoMacros tests emptiness first, so url
        // must not be null.
        return url.contains("__VIDEO_TIME__")
                || url.contains("__BEGIN_TIME__")
                || url.contains("__END_TIME__")
                || url.contains("__PLAY_FIRST_FRAME__")
                || url.contains("__PLAY_LAST_FRAME__")
                || url.contains("__SCENE__")
                || url.contains("__TYPE__")
                || url.contains("__BEHAVIOR__")
                || url.contains("__STATUS__")
                ;
    }


    private String replaceClickMacros(@NonNull String url, TencentAdData.ClickData clickData) {
        // Matches other than the six click tokens get no appendReplacement call, so the next
        // append or appendTail copies them verbatim. For example, if the pattern matches whole
        // tokens, x=__DOWN_X__&w=__WIDTH__ with down X 120 and width 640 becomes x=120&w=640.
        if (!TextUtils.isEmpty(url) && hasSizeMacros(url) && clickData != null) {
            StringBuffer sb = new StringBuffer();
            Matcher m = PlaceholderPattern.TEMPLATE_VAR_PATTERN.matcher(url);
            while (m.find()) {
                String macro = m.group();
                if ("__DOWN_X__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(clickData.getDownX()));
                } else if ("__DOWN_Y__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(clickData.getDownY()));
                } else if ("__UP_X__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(clickData.getUpX()));
                } else if ("__UP_Y__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(clickData.getUpY()));
                } else if ("__WIDTH__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(clickData.getWidth()));
                } else if ("__HEIGHT__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(clickData.getHeight()));
                }
            }
            // appendTail adds the text after the last replaced match; without it the URL would be
            // cut off there.
            m.appendTail(sb);
            url = sb.toString();
        }

        return url;
    }


    private String replaceDownloadMacros(String url, TencentAdData.DownloadData downloadData) {
        // downloadData is used without a null check. getConversionLink calls this only after
        // checking that it is non-null.
        if (!TextUtils.isEmpty(url) && hasActionMacros(url)) {
            StringBuffer sb = new StringBuffer();
            Matcher m = PlaceholderPattern.TEMPLATE_VAR_PATTERN.matcher(url);
            while (m.find()) {
                String macro = m.group();
                if ("__ACTION_ID__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(downloadData.getActionId()));
                } else if ("__CLICK_ID__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(downloadData.getClickId()));
                }
            }
            m.appendTail(sb);
            url = sb.toString();
        }

        return url;
    }

    public String replaceVideoMacros(String url, TencentAdData data) {
        if (!TextUtils.isEmpty(url) && hasVideoMacros(url) && data != null) {
            StringBuffer sb = new StringBuffer();
            Matcher m = PlaceholderPattern.TEMPLATE_VAR_PATTERN.matcher(url);
            // The video data is read once before the loop. It must already be set, as
            // attachVideoData does for type 1 cards, before any video macro is found.
            TencentAdData.VideoPlayData videoPlayData = data.getVideoData();
            while (m.find()) {
                String macro = m.group();
                if ("__VIDEO_TIME__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(videoPlayData.getVideoTime()));
                } else if ("__BEGIN_TIME__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(videoPlayData.getBeginTime()));
                } else if ("__END_TIME__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(videoPlayData.getEndTime()));
                } else if ("__PLAY_FIRST_FRAME__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(videoPlayData.getPlayFirstFrame()));
                } else if ("__PLAY_LAST_FRAME__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(videoPlayData.getPlayLastFrame()));
                } else if ("__SCENE__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(videoPlayData.getScene()));
                } else if ("__TYPE__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(videoPlayData.getType()));
                } else if ("__BEHAVIOR__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(videoPlayData.getBehavior()));
                } else if ("__STATUS__".equals(macro)) {
                    m.appendReplacement(sb, String.valueOf(videoPlayData.getStatus()));
                }
            }
            m.appendTail(sb);
            url = sb.toString();
        }

        return url;
    }

    public void reportFinishMonitors() {
        if (card == null || card.finishMonitorUrls == null) {
            return;
        }

        // Finish monitors use video macros, not click macros. The card's third-party data must be
        // a TencentAdData or null.
        String[] monitorUrls = card.finishMonitorUrls;
        ThirdAdData adData = card.thirdAdData;
        TencentAdData data = (TencentAdData)adData;
        if (monitorUrls != null) {

            for (String s : monitorUrls) {
                final String s1 = replaceVideoMacros(s, data);
                final String url = s1;
                TencentDownloadRequest request = new TencentDownloadRequest(url, new TaskListener() {
                    @Override
                    public void onTaskFinished(BaseTask baseTask) {
                        TencentDownloadRequest request = (TencentDownloadRequest) baseTask;
                        AdActionCallback callback = SplashAdManager.getInstance().getCallback();
                        if (callback != null) {
                            callback.reportMonitorResult(url, request.getResult().isSuccessful() && request.getApiResult().isSuccessful());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Dispatched without any setEnabled call, like reportClickMonitors.
                request.dispatch();
            }
        }
    }


    @Override
    public void sendMonitor(String monitorUrl) {
        // Single monitors from this handler default to setEnabled(true) instead of the base
        // class's false.
        sendMonitor(monitorUrl, true);
    }

    @Override
    public void sendMonitors(String[] monitorUrls) {
        // Batches get the same default of true.
        sendMonitors(monitorUrls, true);
    }

    /**
     * 用于汇报下载监测链接
     * @param url
     */
    public static void reportDownload(String url, final DownloadCallback callback){
        // An empty URL sends nothing and never calls the callback. A caller that continues in
        // onDownloadData, as TencentAdDownloadHandler does, therefore never continues.
        if (!TextUtils.isEmpty(url)) {
            TencentDownloadRequest request = new TencentDownloadRequest(url, new TaskListener() {
                @Override
                public void onTaskFinished(BaseTask baseTask) {
                    TencentDownloadRequest request = (TencentDownloadRequest)baseTask;
                    AdActionCallback actionCallback = SplashAdManager.getInstance().getCallback();
                    if (actionCallback != null) {
                        actionCallback.reportMonitorResult(url, request.getResult().isSuccessful() && request.getApiResult().isSuccessful());
                    }

                    // Runs after the monitor result is reported, on success or failure, with
                    // whatever download data the request holds. callback must be non-null.
                    callback.onDownloadData(request.getDownloadData());
                }

                @Override
                public void onCancel() {
                }
            });
            // Unlike the other sends, this request also gets status 1 alongside setEnabled(true).
            request.setEnabled(true);
            request.setStatus(1);
            request.dispatch();
        }
    }

    @Override
    public String getConversionLink(String conversionType) {
        String conversionLink = "";

        // The card's third-party data must be a TencentAdData or null. Without download data the
        // link stays empty.
        TencentAdData tencentAdData = (TencentAdData)card.thirdAdData;
        if (tencentAdData != null && tencentAdData.getDownloadData() != null) {
            int actionId = -1;
            if (TextUtils.equals(conversionType, "app_start_download")) {
                // 开始下载
                actionId = 5;
            } else if (TextUtils.equals(conversionType, "app_download_success")) {
                // 下载完成
                actionId = 7;
            } else if (TextUtils.equals(conversionType, "app_install_success")) {
                // 安装完成
                actionId = 6;
            }

            // Unknown conversion types keep -1 and return the empty string. For
            // app_install_success, the id 6 is written into the shared download data, so
            // __ACTION_ID__ in the card's conversion link becomes 6. That object keeps 6 for later
            // reads.
            if (actionId != -1) {
                tencentAdData.getDownloadData().setActionId(actionId);
                TencentAdData.DownloadData dd = tencentAdData.getDownloadData();
                conversionLink = replaceDownloadMacros(card.conversionLink, dd);
            }
        }

        return conversionLink;
    }

    /**
     * Receives the download data parsed from a reportDownload reply.
     */
    public interface DownloadCallback{
        void onDownloadData(TencentAdData.DownloadData data);
    }
}
