/*
 * Opens a comment screen under Robolectric, passes a card to its share action and taps a place in
 * the share panel. It then checks what that place's handler produced: started intents and their
 * extras, activity results, the clipboard, toasts and requests received by a local server. setUp
 * starts the server, points the Weibo base property at it and fills one article. tearDown clears
 * the property and restores any session account that signInWithWeibo swapped in. Target apps are
 * made present by registering package entries in the shadow package manager, so each test controls
 * whether an app exists and with which version and signature.
 */
package com.wellatro.news.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.GridView;

import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.data.PictureCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.UserSession;

/**
 * The share action of the article and comment screens (HipuBasedCommentActivity.onShareClicked): the share panel
 * opens, a tap on a place runs its handler with the card's share data, and the started intents, the clipboard, the
 * Weibo stand-in and the toasts show the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActionTest {
    private ApiServer server;
    private ActivityController<HipuBasedCommentActivity> controller;
    private HipuBasedCommentActivity screen;
    /**
     * The one article the tests share. setUp fills its title, url, summary and image, and the
     * assertions compare intent extras with these fields.
     */
    private final News article = new News();
    /**
     * Set only by signInWithWeibo. tearDown restores previousAccount into the session only when
     * this is true, so tests that never sign in leave the session as it was.
     */
    private boolean signedIn;
    private Object previousAccount;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // Points the Weibo base URL at the local server, which is why posts show up there under
        // /weibo/; tearDown clears the property.
        System.setProperty("wellatro.weibo.base", server.getWeiboBaseUrl());
        controller = Robolectric.buildActivity(HipuBasedCommentActivity.class).setup();
        screen = controller.get();
        article.title = "今日要闻";
        article.url = "https://www.example.com/article/n1";
        article.summary = "要闻摘要";
        article.image = "n1.png";
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        if (signedIn) {
            sessionAccount().set(UserSession.getInstance(), previousAccount);
        }
        System.clearProperty("wellatro.weibo.base");
        server.stop();
    }

    /**
     * Opens the share panel of the card from the screen's share action and taps the place of that name.
     */
    private void share(Card card, String place) {
        // The share action is called with a null view and the card.
        screen.onShareClicked(null, card);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        GridView grid = (GridView) panel.findViewById(R.id.share_grid);
        // The grid's adapter items are the place labels. A place that is not in the panel clicks
        // nothing, and the check below then fails because the panel is still showing.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (place.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        assertFalse(panel.isShowing());
        // Runs work the handler posted to the main looper, so started intents and toasts are in
        // place before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens UserSession's private account field by reflection, so an account can be set directly
     * without a sign-in and the previous one put back.
     */
    private static Field sessionAccount() throws NoSuchFieldException {
        Field field = UserSession.class.getDeclaredField("account");
        field.setAccessible(true);
        return field;
    }

    /**
     * Signs in with a Weibo token, for this test only.
     */
    private void signInWithWeibo(String token) throws Exception {
        HipuAccount account = new HipuAccount();
        HipuAccount.ThirdPartyToken weibo = new HipuAccount.ThirdPartyToken();
        weibo.access_token = token;
        account.addThirdPartyToken(weibo);
        // Saves the session's current account for tearDown before replacing it.
        previousAccount = sessionAccount().get(UserSession.getInstance());
        sessionAccount().set(UserSession.getInstance(), account);
        signedIn = true;
    }

    /**
     * Registers a package with the given version and, when a signature is passed, exactly that one
     * signature; a null signature leaves signatures null.
     */
    private void install(String packageName, int versionCode, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.signatures = signature == null ? null : new Signature[]{signature};
        shadowOf(screen.getPackageManager()).installPackage(info);
    }

    @Test
    public void weChatChatAndMomentsGetTheirScenes() throws Exception {
        // Without the package, the WeChat place starts nothing and shows the install-the-client
        // toast.
        share(article, "微信");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WeChat is installed when its package carries the signature the SDK checks for.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        // Reads the SDK's private expected-signature constant, so the registered package carries
        // exactly the signature the SDK compares against.
        signature.setAccessible(true);
        install("com.tencent.mm", 1, new Signature((String) signature.get(null)));
        share(article, "微信");
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", chat.getComponent().getPackageName());
        // The chat place sends scene 0 and the moments place scene 1 in the same request extra.
        assertEquals(0, chat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        share(article, "朋友圈");
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void qqAndQzoneGetTheLinkAndTheResultComesBack() {
        // QQ is registered with no signatures.
        install("com.tencent.mobileqq", 1, null);
        share(article, "QQ");
        // QQ is started for a result. Feeding RESULT_OK back to the screen makes it show the
        // share-succeeded toast.
        ShadowActivity.IntentForResult qq = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", qq.intent.getPackage());
        assertEquals("qq", qq.intent.getStringExtra("share_to"));
        assertEquals(article.url, qq.intent.getStringExtra("targetUrl"));
        assertEquals(1, qq.intent.getIntExtra("req_type", 0));
        assertEquals(2, qq.intent.getIntExtra("cflag", 0));
        shadowOf(screen).receiveResult(qq.intent, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The Qzone place uses the same launch as QQ but also passes the title.
        share(article, "QQ空间");
        Intent qzone = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("qzone", qzone.getStringExtra("share_to"));
        assertEquals(article.url, qzone.getStringExtra("targetUrl"));
        assertEquals(article.title, qzone.getStringExtra("title"));
    }

    @Test
    public void aPictureCardSharesItsPictureFetchedFirst() throws Exception {
        install("com.tencent.mobileqq", 1, null);
        PictureCard picture = new PictureCard();
        picture.title = "美图";
        picture.image = "g1.png";
        share(picture, "QQ");
        ShadowActivity.IntentForResult qq = null;
        // Sharing a picture card first downloads its image from the server, so the QQ request
        // shows up only later. The loop idles the main looper every 10 ms for up to 10 s until it
        // does.
        for (long end = System.currentTimeMillis() + 10000; qq == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            qq = shadowOf(screen).getNextStartedActivityForResult();
        }
        // The picture share sends req_type 5 and the path of a local file that holds the
        // downloaded bytes. The server's first request was for /image/g1.png.
        assertEquals(5, qq.intent.getIntExtra("req_type", 0));
        assertTrue(new File(qq.intent.getStringExtra("imageLocalUrl")).length() > 0);
        assertEquals("/image/g1.png", server.getReceived().get(0).path);
    }

    @Test
    public void dingTalkGetsThePageAndAnOldDingTalkNothing() {
        // With version 100 nothing starts and the failure toast shows; after the entry is
        // registered again with version 500, the share is started.
        install("com.alibaba.android.rimet", 100, null);
        share(article, "钉钉");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        install("com.alibaba.android.rimet", 500, null);
        share(article, "钉钉");
        Intent dingTalk = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.alibaba.android.rimet", dingTalk.getPackage());
        // The started share carries the url, title and summary in the extras shown.
        assertEquals(article.url, dingTalk.getStringExtra("_dd_webpage_url"));
        assertEquals(article.title, dingTalk.getStringExtra("title"));
        assertEquals(article.summary, dingTalk.getStringExtra("content"));
    }

    @Test
    public void weiboPostsTheLinkAndThenTheDefaultPictureForIt() throws Exception {
        // Weibo posting uses the session's Weibo token, so a token is placed in the session first.
        signInWithWeibo("weibo-token");
        share(article, "微博");
        List<ApiServer.Received> posts = weiboPosts(2);
        // The article's page is no picture Weibo can show (20007), so the post is made again with the default one.
        assertTrue(posts.get(0).body.contains("url=" + URLEncoder.encode(article.url, "UTF-8")));
        // The second post replaces the article url with logo.png under the server's image base,
        // and still sends the token and the title as status.
        assertTrue(posts.get(1).body.contains("url=" + URLEncoder.encode(
                server.getImageBaseUrl() + "logo.png", "UTF-8")));
        assertTrue(posts.get(1).body.contains("access_token=weibo-token"));
        assertTrue(posts.get(1).body.contains("status=" + URLEncoder.encode(article.title, "UTF-8")));
    }

    /**
     * Every 10 ms for up to 10 s, rebuilds the list of received requests under /weibo/ until it
     * holds at least count entries. It then asserts the exact count, so a larger number also
     * fails.
     */
    private List<ApiServer.Received> weiboPosts(int count) throws InterruptedException {
        List<ApiServer.Received> posts = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10000; posts.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            posts.clear();
            for (ApiServer.Received received : server.getReceived()) {
                if (received.path.startsWith("/weibo/")) {
                    posts.add(received);
                }
            }
        }
        assertEquals(count, posts.size());
        return posts;
    }

    @Test
    public void mailSmsTheChooserAndTheNoteAndPosterAppsGetIntents() {
        // Mail uses ACTION_SENDTO with a mailto: uri, the link as text and the title as subject.
        share(article, "邮件");
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(article.url, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(article.title, mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // SMS puts only the title in sms_body.
        share(article, "短信");
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertEquals(article.title, sms.getStringExtra("sms_body"));

        // The more place wraps a plain-text send intent, which carries the summary, in a chooser
        // titled with the article title.
        share(article, "更多");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(article.title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals(article.summary, text.getStringExtra(Intent.EXTRA_TEXT));

        // No package is registered for these two places, yet each one starts an intent addressed
        // to its package.
        share(article, "有道云笔记");
        Intent note = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.youdao.note", note.getPackage());
        assertEquals(article.title, note.getStringExtra(Intent.EXTRA_TEXT));

        share(article, "新媒通");
        Intent poster = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.fxtone.activity", poster.getPackage());
        assertEquals(article.summary, poster.getStringExtra(Intent.EXTRA_SHORTCUT_ICON));
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() {
        // Copy puts the article url in the first clip item and shows the copied toast.
        share(article, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(article.url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }
}
