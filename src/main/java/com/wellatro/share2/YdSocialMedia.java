package com.wellatro.share2;

/**
 * Where a share goes: WeChat chat (WEIXIN) and moments (PENGYOUQUAN), QQ and QZone, the system chooser (SYS_SHARE),
 * mail, the note app (YOUDAO), SMS, Weibo, the clipboard, the poster app (XINMEITONG) and DingTalk.
 * ShareHandlerFactory makes the handler of each.
 */
public enum YdSocialMedia {
    WEIXIN, PENGYOUQUAN, QQ, QZONE, SYS_SHARE, MAIL, YOUDAO, SMS, SINA_WEIBO, COPY_TO_CLIPBOARD, XINMEITONG, DINGDING
}
