/*
 * Share handler for ShareCardData that sends plain text through the system chooser. The link goes
 * in as the subject, the summary as the body, and the title as the chooser heading.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

@SuppressWarnings("deprecation")
public class TextShareHandler extends ShareHandler2 {

    @Override
    protected boolean canHandle(final ShareData data) {
        return data instanceof ShareCardData;
    }

    @Override
    protected void doShare(@NonNull final Activity activity, @NonNull final ShareConfig config,
            @NonNull final ShareData data) {
        final ShareCardData shareData = (ShareCardData) data;

        // 也可以直接通过带参数构造
        final Intent share = new Intent();
        // 设置分享行为
        share.setAction(Intent.ACTION_SEND);
        // 设置分享内容的类型
        share.setType("text/plain");

        // An empty link or summary leaves that extra out rather than sending an empty string.
        final String link = shareData.getLink();
        if (!TextUtils.isEmpty(link)) {
            // 添加分享内容标题
            share.putExtra(Intent.EXTRA_SUBJECT, link);
        }
        // 添加分享内容
        final String textToShare = shareData.getSummary();
        if (!TextUtils.isEmpty(textToShare)) {
            share.putExtra(Intent.EXTRA_TEXT, textToShare);
        }
        // 创建分享的Dialog
        final Intent chooser = Intent.createChooser(share, shareData.getTitle());
        // Success means only that the chooser opened. An exception from startActivity maps to
        // failure code 1.
        try {
            activity.startActivity(chooser);

            // 只能确定调起了分享窗口
            notifySuccess(null);
        } catch (final Exception e) {
            e.printStackTrace();
            notifyFailure(1, null);
        }
    }

}
