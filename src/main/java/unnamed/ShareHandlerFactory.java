/*
 * Maps a YdSocialMedia value to a new handler instance for that channel. Each call builds a fresh
 * ShareHandler2 subclass, so the listener state set by share is never shared between two results
 * of create.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.wellatro.share2.YdSocialMedia;

public final class ShareHandlerFactory {
    @Nullable
    public static ShareHandler create(YdSocialMedia socialMedia) {
        ShareHandler2 handler = null;
        if (socialMedia != null) {
            // A null value skips the switch, and any value without a case leaves handler null, so
            // callers must check the result.
            switch (socialMedia) {
                case WEIXIN:
                    handler = new WeChatSessionShareHandler();
                    break;
                case PENGYOUQUAN:
                    handler = new WeChatTimelineShareHandler();
                    break;
                case QQ:
                    handler = new QqShareHandler();
                    break;
                case QZONE:
                    handler = new QzoneShareHandler();
                    break;
                case SYS_SHARE:
                    handler = new TextShareHandler();
                    break;
                case MAIL:
                    handler = new MailShareHandler();
                    break;
                case YOUDAO:
                    handler = new YoudaoNoteShareHandler();
                    break;
                case SMS:
                    handler = new SmsShareHandler();
                    break;
                case SINA_WEIBO:
                    handler = new WeiboShareHandler();
                    break;
                case COPY_TO_CLIPBOARD:
                    handler = new ClipboardShareHandler();
                    break;
                case XINMEITONG:
                    handler = new XinmeitongShareHandler();
                    break;
                case DINGDING:
                    handler = new DingTalkShareHandler();
                    break;

            }
        }

        // The local is typed ShareHandler2 but is returned through the ShareHandler interface, so
        // callers see only share.
        return handler;
    }
}
