/*
 * Feeds the pay server's token answer to QQPayConstants and checks loadData as the device setup
 * grows. The stages are: no QQ package, a QQ package without an activity for the mqqwallet scheme,
 * and finally one with such an activity. The last stage needs a live front activity registered
 * through APP.setCurrActivity, because the handler message the pay code posts lands on
 * ReaderScreen, which records it. tearDown clears that registration and destroys the screen so
 * later tests start without it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Paying with the QQ wallet from the pay server's token answer, as the reader's pay screen hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class QQPayConstantsTest {
    /**
     * A token id plus the Others fields the wallet request is built from, written as single-quoted
     * JSON that JsonObject2 parses.
     */
    private static final String ANSWER = "{'TokenId':'tk1','Others':{'appId':'qq-app','pubAcc':'','pubAccHint':'',"
            + "'nonce':'n1','bargainorId':'b1','timeStamp':'1700000000','sig':'s1','sigType':'HMAC-SHA1'}}";
    private ActivityController<ReaderScreen> screen;

    @After
    public void tearDown() {
        APP.setCurrActivity(null);
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theTokenAnswerGoesToTheQqWalletWhenQqPays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovelSdkManager.getInstance(app);
        QQPayConstants pay = new QQPayConstants();
        // handleResult returns false when the answer lacks sig, and also when Others is missing
        // entirely.
        assertFalse(pay.handleResult(new JsonObject2(ANSWER.replace("'sig':'s1',", ""))));
        assertFalse(new QQPayConstants().handleResult(new JsonObject2("{'TokenId':'tk1'}")));

        assertTrue(pay.handleResult(new JsonObject2(ANSWER)));
        // Without the QQ package, loadData only shows the install toast.
        pay.loadData();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        packages.installPackage(qq);
        // With QQ installed but no activity taking VIEW intents for mqqwallet, loadData shows the
        // version toast and starts nothing.
        pay.loadData();
        assertEquals("当前QQ版本不支持QQ钱包支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ComponentName wallet = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.WalletActivity");
        // Registering an activity that takes VIEW on the mqqwallet scheme lets the wallet intent
        // resolve.
        packages.addActivityIfNotPresent(wallet);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("mqqwallet");
        packages.addIntentFilterForActivity(wallet, filter);
        screen = Robolectric.buildActivity(ReaderScreen.class).setup();
        APP.setCurrActivity(screen.get());
        pay.loadData();
        // Idling delivers the message the pay code posted to the front screen's handler.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent's data is an open_pay request carrying the token id, the callback
        // scheme and the timestamp from the answer.
        Uri request = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("open_pay", request.getHost());
        assertEquals("tk1", request.getQueryParameter("tokenId"));
        assertEquals("qwalletpaycom.chaozh.iReaderFree", request.getQueryParameter("callbackScheme"));
        assertEquals("1700000000", request.getQueryParameter("timeStamp"));
        // Exactly one message reached the screen, and its what is 631.
        assertEquals(1, screen.get().messages.size());
        assertEquals(631, (int) screen.get().messages.get(0));
    }

    /**
     * The reader's screen in front, whose handler takes the reader's screen messages.
     */
    public static class ReaderScreen extends ActivityBase {
        /**
         * Every msg.what that handleMessage receives, in order; returning true marks each message
         * as handled.
         */
        final List<Integer> messages = new ArrayList<>();

        @Override
        public boolean handleMessage(Message msg) {
            messages.add(msg.what);
            return true;
        }
    }
}
