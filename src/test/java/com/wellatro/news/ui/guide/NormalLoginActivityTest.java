/*
 * Drives the sign-in screen under Robolectric through WeChat, QQ and Weibo sign-ins, and checks
 * the session account that results, the listener calls and the requests the local account server
 * received. open launches the screen through its listener-based launcher and builds the intent
 * that was started. Each party's answer is fed back in one of two ways: answerWechat starts
 * WeChat's entry screen with a response bundle, and answer returns an activity result to the
 * pending request that nextRequest finds. The counters signedIn and completed record listener
 * calls. tearDown destroys every opened screen and sets an account named guest. The waits poll the
 * main looper in 10 ms steps with a 10 s limit.
 */
package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.ConfigPrefs;
import unnamed.IntentCallback;
import unnamed.SinaWeiboHelper;
import unnamed.UserSession;

/**
 * Signing in on the sign-in screen with WeChat, QQ and Weibo: the parties' apps answer as they would (WeChat through
 * its entry screen, QQ and Weibo with activity results), WeChat's web API and the account server are the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalLoginActivityTest {
    private ApiServer server;
    /**
     * Every screen built here, WeChat entry screens included, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Count the listener's onIntentResult and onComplete calls from screens opened through open.
     */
    private int signedIn;
    private int completed;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // Points the WeChat web base property at the server's root URL, so WeChat token requests
        // are served locally.
        System.setProperty("wellatro.wechat.base", server.getRootUrl());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        HipuAccount guest = new HipuAccount();
        guest.account = "guest";
        UserSession.getInstance().setAccount(guest);
        server.stop();
    }

    @Test
    public void weChatsCodeSignsInThroughItsTokenAndTheAccountServer() throws Exception {
        NormalLoginActivity login = open();
        login.findViewById(R.id.login_wechat).performClick();
        // WeChat is not installed here, so the SDK takes no request and the screen asks for WeChat.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // The answer is delivered to the entry screen although the click sent no request. Code c1
        // leads to the account fields checked below.
        answerWechat(BaseResp.ErrCode.ERR_OK, "c1", null);
        waitFor(login::isFinishing);
        HipuAccount account = UserSession.getInstance().getAccount();
        assertFalse(account.isGuestAccount());
        // Code c1 gives thirdPartyType 8, nickname wx_c1, token wxat1 and uid wxu_c1, and each
        // listener method is called once.
        assertEquals(8, account.thirdPartyType);
        assertEquals("wx_c1", account.nickname);
        assertEquals("wxat1", account.thirdPartyToken);
        assertEquals("wxu_c1", account.thirdPartyUid);
        assertEquals(1, signedIn);
        assertEquals(1, completed);
        assertExpirySent(7200);
    }

    @Test
    public void aFailedWeChatSignInShowsItsToastAndKeepsTheGuest() throws Exception {
        NormalLoginActivity login = open();
        login.findViewById(R.id.login_wechat).performClick();
        // A denied answer shows WeChat's own error string as the toast.
        answerWechat(BaseResp.ErrCode.ERR_AUTH_DENIED, null, "授权被拒绝");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权被拒绝", ShadowToast.getTextOfLatestToast());

        // A code WeChat's web API does not take gets no token: the account server refuses the sign-in.
        login.findViewById(R.id.login_wechat).performClick();
        answerWechat(BaseResp.ErrCode.ERR_OK, "", null);
        waitFor(() -> "微信登录失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertTrue(UserSession.getInstance().getAccount().isGuestAccount());
    }

    @Test
    public void qqsAnswerSignsInWithItsExpiryInSeconds() throws Exception {
        // Registers QQ's package before the click, so the click starts a request that answer can
        // reply to.
        installApp("com.tencent.mobileqq");
        NormalLoginActivity login = open();
        login.findViewById(R.id.login_qq).performClick();
        // The answer gives openid qo1, so the account becomes tp5_qo1, and expires_in 7776000 is
        // sent as an expiry that many seconds from now.
        answer(login, Activity.RESULT_OK, new Intent().putExtra("response",
                "{\"ret\":0,\"openid\":\"qo1\",\"access_token\":\"qt1\",\"expires_in\":7776000}"));
        waitFor(login::isFinishing);
        HipuAccount account = UserSession.getInstance().getAccount();
        assertEquals(5, account.thirdPartyType);
        assertEquals("tp5_qo1", account.account);
        assertEquals(1, signedIn);
        assertExpirySent(7776000);
    }

    @Test
    public void qqCancelledEndsTheSignInAndAnExpiredTokenSignsInAgainFourTimesAtMost() throws Exception {
        installApp("com.tencent.mobileqq");
        NormalLoginActivity login = open();
        login.findViewById(R.id.login_qq).performClick();
        // Cancelling leaves the screen open and sends no sign-in.
        answer(login, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        assertEquals(0, signIns());

        login.findViewById(R.id.login_qq).performClick();
        // There is one click and then five answers. After each refused sign-in the screen starts a
        // new request that the next answer replies to, and each answer adds exactly one sign-in.
        for (int i = 0; i < 5; i++) {
            // QQ's token has expired at once: the account server refuses it with code 34.
            answer(login, Activity.RESULT_OK, new Intent().putExtra("response",
                    "{\"ret\":0,\"openid\":\"qo2\",\"access_token\":\"qt2\",\"expires_in\":0}"));
            int sent = i + 1;
            waitFor(() -> signIns() == sent);
        }
        // The first sign-in plus four more make five requests, and no further request for a result
        // appears within 300 ms.
        assertNull(nextRequest(login, 300));
        assertEquals(5, signIns());
        assertFalse(login.isFinishing());
        assertTrue(UserSession.getInstance().getAccount().isGuestAccount());
    }

    @Test
    public void weiboSignsInBindsToTheSignedInAccountAndAnswersWithoutTokenFail() throws Exception {
        installApp("com.sina.weibo");
        NormalLoginActivity login = open();
        login.findViewById(R.id.login_weibo).performClick();
        // An answer with a code but no access_token fails with the Weibo failure toast and sends
        // nothing, which the single sign-in counted at the end confirms.
        answer(login, Activity.RESULT_OK, new Intent().putExtra("code", "21327"));
        assertEquals("微博登录失败", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.login_weibo).performClick();
        // weiboToken's expires_in is 86400, which is the expiry checked below; the account keeps
        // thirdPartyType 0 and takes its nickname from userName.
        answer(login, Activity.RESULT_OK, weiboToken("wt1", "wu1"));
        waitFor(login::isFinishing);
        HipuAccount account = UserSession.getInstance().getAccount();
        assertEquals(0, account.thirdPartyType);
        assertEquals("微博用户", account.nickname);
        assertEquals("wt1", SinaWeiboHelper.getWeiboAccessToken());
        assertExpirySent(86400);

        // Binding Weibo to an account keeps the token with it and asks the server nothing.
        HipuAccount user = new HipuAccount();
        user.account = "user1";
        user.accountType = 2;
        // A type-2 account named user1 becomes the session before the second screen opens.
        UserSession.getInstance().setAccount(user);
        login = open();
        // Calls startWeiboLogin(1) directly instead of through the button. The answer binds token
        // wt2 to user1 and saves it with the account preferences, while the sign-in count stays at
        // one from earlier.
        new SinaWeiboHelper(login).startWeiboLogin(1);
        answer(login, Activity.RESULT_OK, weiboToken("wt2", "wu2"));
        assertTrue(SinaWeiboHelper.isWeiboBound());
        assertEquals("wt2", SinaWeiboHelper.getWeiboAccessToken());
        assertTrue(ConfigPrefs.getString("account").contains("wt2"));
        assertEquals(1, signIns());
    }

    /**
     * Opens the sign-in screen as a screen asking for an account does.
     */
    private NormalLoginActivity open() {
        // The launcher starts the screen only through the application. The screen is then built
        // from the intent the application recorded, with request code -1 and position UNKNOW.
        Application app = RuntimeEnvironment.getApplication();
        NormalLoginActivity.launchActivityWithListener(app, new IntentCallback() {
            @Override
            public void onIntentResult(Intent intent) {
                signedIn++;
            }

            @Override
            public void onComplete() {
                completed++;
            }
        }, -1, NormalLoginPosition.UNKNOW);
        ActivityController<NormalLoginActivity> controller =
                Robolectric.buildActivity(NormalLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The sign-ins the account server has received so far.
     */
    private int signIns() {
        // Counts requests whose path is exactly /Website/user/third-party-login, among everything
        // the server has received since setUp.
        int count = 0;
        for (ApiServer.Received received : server.getReceived()) {
            count += received.path.equals("/Website/user/third-party-login") ? 1 : 0;
        }
        return count;
    }

    private static void installApp(String packageName) {
        // Registers a package entry that holds only its name.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The party's app answers the request the screen started for a result.
     */
    private static void answer(Activity screen, int resultCode, Intent data) {
        // Fails the test when no request for a result appears within 10 s.
        ShadowActivity.IntentForResult request = nextRequest(screen, 10000);
        assertTrue("no request", request != null);
        shadowOf(screen).receiveResult(request.intent, resultCode, data);
    }

    /**
     * The next screen started for a result (screens started without one are passed over), waiting up to the time.
     */
    private static ShadowActivity.IntentForResult nextRequest(Activity screen, long millis) {
        // Intents that are already queued are taken one after another without waiting, and the
        // looper is idled only when the queue is empty. Returns null when time runs out, which the
        // QQ test uses with 300 ms to show that no request followed.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null && next.requestCode >= 0) {
                return next;
            }
            if (next == null) {
                idle();
            }
        }
        return null;
    }

    private static Intent weiboToken(String token, String uid) {
        // Every value is a string, expires_in included.
        return new Intent().putExtra("access_token", token).putExtra("expires_in", "86400").putExtra("uid", uid)
                .putExtra("userName", "微博用户");
    }

    /**
     * WeChat starts its entry screen with its answer to the sign-in, as its SDK reads it.
     */
    private void answerWechat(int errCode, String code, String errStr) {
        // Writes the response into a bundle with the SDK's toBundle and adds the message extras
        // the entry screen reads. The _mmessage_checksum extra is filled from a.a, called with the
        // same content, SDK version and package as the other extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.errStr = errStr;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx-app";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        // The entry screen has already finished during setup, but it is still kept so tearDown
        // destroys it.
        assertTrue(entry.get().isFinishing());
        opened.add(entry);
    }

    /**
     * The sign-in sent the token's expiry in seconds since 1970: now and the seconds it lasts.
     */
    private void assertExpirySent(long lasts) throws Exception {
        List<ApiServer.Received> sent = ApiTestSupport.received(server, "user/third-party-login");
        // Reads expire from the JSON body of the last sign-in request and allows 60 s of drift;
        // for example, lasts 7200 expects about now in seconds plus 7200.
        long expire = Long.parseLong(new JSONObject(sent.get(sent.size() - 1).body).getString("expire"));
        assertTrue("expire " + expire, Math.abs(expire - (System.currentTimeMillis() / 1000 + lasts)) < 60);
    }

    /**
     * Runs the main-looper tasks that are due, then sleeps 10 ms so background threads can post
     * their results; an interrupt fails the test.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) {
        // The condition is checked before each idle, so one that is already true returns at once.
        // When it is still false after 10 s, the test fails with timed out.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
