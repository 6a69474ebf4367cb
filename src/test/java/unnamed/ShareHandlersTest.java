/*
 * Runs each share handler from ShareHandlerFactory against a real comment activity, with a
 * Recorder listener noting start, complete, error and cancel calls as strings. Installing or
 * removing packages on the shadow package manager decides whether a target app counts as present.
 * Intents started for a result are answered through the activity shadow, so results come back
 * through the screen. Weibo posts go to the local ApiServer, whose address is passed in a system
 * property set in setUp and cleared in tearDown. Those posts finish later, so their Recorder is
 * awaited rather than read directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.share2.YdShareDataType;
import com.wellatro.share2.YdSocialMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

/**
 * The rules the share handlers rest on: their input checks, the targets' error codes, the QQ and QZone picture
 * shares and results, the Weibo posts' error codes, and the intent targets without an app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHandlersTest {
    private ApiServer server;
    private ActivityController<HipuBasedCommentActivity> controller;
    private HipuBasedCommentActivity activity;
    /**
     * The shared manager's config, passed to every share; tests pass null in its place only to
     * check input validation.
     */
    private final ShareConfig config = ShareManager.getInstance().getConfig();

    /**
     * What a listener heard, in order, once the main looper has run.
     */
    static class Recorder implements ShareListener {
        /**
         * A synchronized list, so the size that await polls stays consistent even if calls arrive
         * off the test thread.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onComplete(String message) {
            calls.add("complete " + message);
        }

        @Override
        public void onError(int code, String message) {
            calls.add("error " + code + " " + message);
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        /**
         * Waits (up to 10 s) until the listener has heard so many calls.
         */
        List<String> await(int count) throws InterruptedException {
            // Each round idles the main looper so that callbacks posted there are delivered, then
            // sleeps 10 ms. It gives up after 10 s even with fewer calls and leaves the count to
            // the caller's assert. A last idle drains any remaining callbacks, and a copy is
            // returned so later calls do not change it.
            for (long end = System.currentTimeMillis() + 10000; calls.size() < count && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return new ArrayList<>(calls);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        System.setProperty("wellatro.weibo.base", server.getWeiboBaseUrl());
        controller = Robolectric.buildActivity(HipuBasedCommentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        System.clearProperty("wellatro.weibo.base");
        server.stop();
    }

    private Recorder share(YdSocialMedia media, ShareData data) {
        Recorder recorder = new Recorder();
        // Creates a fresh handler for each share and returns the recorder at once. For handlers
        // that finish synchronously its calls are already complete.
        ShareHandlerFactory.create(media).share(activity, config, data, media, recorder);
        return recorder;
    }

    /**
     * Installs a package with the given version code, so handlers that check whether the app is
     * present, and at which version, find it.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void everyHandlerStartsThenRefusesBadInputWithCodeOne() {
        // Each handler gets data of a type it does not take: the clipboard target gets title data,
        // and every other target gets copy data.
        ShareData title = new ShareTitleData(YdShareDataType.DEFAULT, "t");
        ShareData copy = new CopyShareData.TextBuilder(YdShareDataType.DEFAULT).setText("t").build();
        for (YdSocialMedia media : YdSocialMedia.values()) {
            ShareData wrong = media == YdSocialMedia.COPY_TO_CLIPBOARD ? title : copy;
            // Each handler is tried with four inputs: a null activity, a null config, null data,
            // and data of the wrong type. Every one must produce exactly start and then an error
            // with code 1.
            for (Object[] input : Arrays.asList(new Object[]{null, config, wrong}, new Object[]{activity, null, wrong},
                    new Object[]{activity, config, null}, new Object[]{activity, config, wrong})) {
                Recorder recorder = new Recorder();
                ShareHandlerFactory.create(media).share((Activity) input[0], (ShareConfig) input[1],
                        (ShareData) input[2], media, recorder);
                assertEquals(media.name(), 2, recorder.calls.size());
                assertEquals("start", recorder.calls.get(0));
                assertTrue(recorder.calls.get(1).startsWith("error 1 "));
            }
        }
        // A finishing activity is refused as well, with its own message.
        activity.finish();
        assertEquals(Arrays.asList("start", "error 1 activity is null or finishing"),
                share(YdSocialMedia.SMS, title).calls);
        // create(null) returns null rather than a handler.
        assertNull(ShareHandlerFactory.create(null));
    }

    @Test
    public void dingTalkNotInstalledIsThreeAndTooOldIsFourWithNothingSent() {
        // With DingTalk missing the share ends in code 3, and with version 100 installed it ends
        // in code 4. No activity is started in either case.
        ShareData page = new DingDingShareData.WebpageBuilder("https://www.example.com/a").setTitle("t").build();
        assertEquals(Arrays.asList("start", "error 3 null"), share(YdSocialMedia.DINGDING, page).calls);
        install("com.alibaba.android.rimet", 100);
        assertEquals(Arrays.asList("start", "error 4 null"), share(YdSocialMedia.DINGDING, page).calls);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void weChatNotInstalledIsThree() {
        ShareData page = new ShareMediaData(YdShareDataType.DEFAULT, "t", "https://www.example.com/a",
                new WXWebpageObject("https://www.example.com/a"), null);
        assertEquals(Arrays.asList("start", "error 3 请先安装微信客户端"), share(YdSocialMedia.WEIXIN, page).calls);
    }

    @Test
    public void qqSharesAPictureFromItsFileAndItsResultsComeBackThroughTheScreen() {
        install("com.tencent.mobileqq", 1);
        // The same local path fills both image fields, and the QQ intent goes out with req_type 5.
        QQShareData picture = new QQShareData(YdShareDataType.IMAGE, "t", null, null, "/sdcard/p.png", "/sdcard/p.png");
        Recorder cancelled = share(YdSocialMedia.QQ, picture);
        Intent qq = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(5, qq.getIntExtra("req_type", 0));
        assertEquals("/sdcard/p.png", qq.getStringExtra("imageLocalUrl"));
        // Only a web address is an image URL; a picture share names no app and sets no flag.
        assertFalse(qq.hasExtra("imageUrl"));
        assertFalse(qq.hasExtra("appName"));
        assertFalse(qq.hasExtra("cflag"));
        // A RESULT_CANCELED answer to that intent reaches the recorder as cancel.
        shadowOf(activity).receiveResult(qq, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("start", "cancel"), cancelled.calls);

        Recorder failed = share(YdSocialMedia.QQ, picture);
        // A Tencent.RESULT_ERROR answer carrying an error_message becomes error code 2 with that
        // message.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Tencent.RESULT_ERROR, new Intent().putExtra("error_message", "busy"));
        assertEquals(Arrays.asList("start", "error 2 busy"), failed.calls);

        // QZone posts local pictures as req_type 3, and its receiver outlasts a result of another request.
        Recorder qzone = share(YdSocialMedia.QZONE, new ShareCollectionData(YdShareDataType.IMAGE, "t", null, null,
                new ArrayList<>(Collections.singletonList("/sdcard/p.png"))));
        Intent post = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(3, post.getIntExtra("req_type", 0));
        assertEquals(Collections.singletonList("/sdcard/p.png"), post.getStringArrayListExtra("imageUrl"));
        // A result for request code 7 arrives first and leaves the QZone recorder untouched; only
        // the answer to the post intent completes it.
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(post, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("start", "complete 分享成功"), qzone.calls);

        // Once the QQ package is removed, the share fails at once with code 2.
        shadowOf(activity.getPackageManager()).deletePackage("com.tencent.mobileqq");
        assertEquals(Arrays.asList("start", "error 2 QQ is not installed"), share(YdSocialMedia.QQ, picture).calls);
    }

    @Test
    public void weiboPostsTextAndPicturesAndMapsItsErrorCodes() throws Exception {
        // No link: a text post.
        assertEquals(Arrays.asList("start", "complete null"),
                share(YdSocialMedia.SINA_WEIBO, weibo(YdShareDataType.DEFAULT, "t1", null, "token")).await(2));
        // With no link and no picture, the post goes to statuses/update.json.
        assertEquals("/weibo/2/statuses/update.json", last().path);
        // The same status again from the token: 20019, code 1. No token: 21332, code 5.
        assertEquals("error 1 null",
                share(YdSocialMedia.SINA_WEIBO, weibo(YdShareDataType.DEFAULT, "t1", null, "token")).await(2).get(1));
        assertEquals("error 5 null",
                share(YdSocialMedia.SINA_WEIBO, weibo(YdShareDataType.DEFAULT, "t2", null, null)).await(2).get(1));

        // A picture from its file; a relative link gets the site's address.
        File file = new File(activity.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 2 by 2 red PNG written to the cache dir gives the picture share a real file to
            // read.
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("complete null", share(YdSocialMedia.SINA_WEIBO,
                new ShareDetailData(YdShareDataType.IMAGE, "t3", null, file.getPath(), "token")).await(2).get(1));
        // A picture post goes to statuses/upload.json with a pic field in its body.
        assertEquals("/weibo/2/statuses/upload.json", last().path);
        assertTrue(last().body.contains("pic="));
        share(YdSocialMedia.SINA_WEIBO, weibo(YdShareDataType.DEFAULT, "t4", "/article/1", "token")).await(2);
        // The second-to-last recorded request, not the last one, carries the url field, with the
        // relative link made absolute against the site's address.
        assertTrue(server.getReceived().get(server.getReceived().size() - 2).body
                .contains("url=" + URLEncoder.encode("https://www.example.com/article/1", "UTF-8")));

        // No title and no link: nothing to post.
        int requests = server.getReceived().size();
        assertEquals(Arrays.asList("start", "error 1 null"),
                share(YdSocialMedia.SINA_WEIBO, weibo(YdShareDataType.DEFAULT, "", null, "token")).calls);
        assertEquals(requests, server.getReceived().size());
    }

    private static ShareDetailData weibo(YdShareDataType type, String title, String link, String token) {
        return new ShareDetailData(type, title, link, null, token);
    }

    /**
     * Returns the most recent request the server recorded.
     */
    private ApiServer.Received last() {
        List<ApiServer.Received> received = server.getReceived();
        return received.get(received.size() - 1);
    }

    @Test
    public void intentTargetsWithoutAnAppFailWithTheirMessages() {
        // With checkActivities(true), starting an intent that no activity resolves fails, which is
        // how each target below finds no app. It is switched off again in finally so later tests
        // are not affected.
        shadowOf(activity.getApplication()).checkActivities(true);
        try {
            assertEquals(Arrays.asList("start", "error 1 没有找到邮件应用"),
                    share(YdSocialMedia.MAIL, new ShareLinkData(YdShareDataType.DEFAULT, "t", "l")).calls);
            assertEquals(Arrays.asList("start", "error 1 没有找到新媒通"),
                    share(YdSocialMedia.XINMEITONG, new SharePosterData(YdShareDataType.DEFAULT, "t", "l", "s")).calls);
            assertEquals(Arrays.asList("start", "error 1 分享失败"),
                    share(YdSocialMedia.YOUDAO, new ShareSimpleData(YdShareDataType.DEFAULT, "t", "l")).calls);
            // SMS reports its failure with a null message, unlike the other three targets.
            assertEquals(Arrays.asList("start", "error 1 null"),
                    share(YdSocialMedia.SMS, new ShareTitleData(YdShareDataType.DEFAULT, "t")).calls);
        } finally {
            shadowOf(activity.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void copyingNoTextFails() {
        // Empty text cannot be copied, so the share ends in code 1 with the copy-failure message.
        assertEquals(Arrays.asList("start", "error 1 复制失败"), share(YdSocialMedia.COPY_TO_CLIPBOARD,
                new CopyShareData.TextBuilder(YdShareDataType.DEFAULT).setText("").build()).calls);
    }
}
