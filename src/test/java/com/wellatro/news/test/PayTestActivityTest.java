/*
 * Tests the two pay buttons of the pay test screen under Robolectric against a local API server.
 * The server's URLs reach the screen through two system properties set before the screen is built.
 * The first test follows the unified-order path: the screen shows the prepay fields it got back,
 * the server records the order query, and the article stays unpaid. The second test uses a fee of
 * 0 on the other order path and checks that neither a toast nor any pay info appears.
 */
package com.wellatro.news.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wellatro.news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;

/**
 * Paying for an article with WeChat Pay from the pay test screen: the prepay fields come from the API stand-in's
 * order paths, whose orders stay unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTestActivityTest {
    private ApiServer server;
    /**
     * Assigned by open, and tearDown destroys it, so every test must open the screen.
     */
    private ActivityController<PayTestActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // Set before open builds the activity, so that the screen's pay requests reach this
        // server.
        System.setProperty("wellatro.pay.base", server.getBaseUrl());
        System.setProperty("wellatro.pay.test.base", server.getRootUrl());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void thePrepayFieldsGoToWeChatAndTheArticleStaysUnpaid() throws Exception {
        PayTestActivity pay = open(100);
        pay.findViewById(R.id.pay_test).performClick();
        // Idles for up to 10 s until any toast appears, then checks the text of the latest one.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getTextOfLatestToast() == null; ) {
            assertTrue(System.currentTimeMillis() < end);
            idle();
        }
        // WeChat is not installed here, so the SDK does not take the pay request.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        String info = ((TextView) pay.findViewById(R.id.pay_info)).getText().toString();
        // Only the prefix of the shown fields is checked; anything after the Package field may
        // vary.
        assertTrue(info, info.startsWith("AppId:wx-app PartnerId:stand-in PrePayId:wxprepay1 Package:Sign=WXPay"));
        String query = request("/wxpay/fetch/unified-order").query;
        // The date parameter is matched by shape, four digits then two and two, because it depends
        // on the day of the run; doc_id=d1, title=t1, media_id=7 and fee=100 come from the extras
        // passed in open.
        assertTrue(query, query.matches("pay_uid=0&media_id=7&doc_id=d1&title=t1&fee=100&pay_name=null&app=1"
                + "&is_anonymous=0&date=\\d{4}-\\d\\d-\\d\\d"));
        assertFalse(server.isPaid("d1"));
    }

    @Test
    public void anOrderThePayServerRefusesEndsWithoutAPayRequest() throws Exception {
        PayTestActivity pay = open(0);
        pay.findViewById(R.id.pay_live).performClick();
        // request waits for the order call itself, and the fee of 0 given to open must appear in
        // its query.
        assertTrue(request("/Website/wemedia/wxpay-order").query.contains("&fee=0&"));
        // There is no event to wait for here, so the looper is idled for a fixed 500 ms to let any
        // late response post a toast before the test asserts that none did.
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; ) {
            idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) pay.findViewById(R.id.pay_info)).getText().toString());
    }

    private PayTestActivity open(int fee) {
        // Each extra shows up in the order query, as the first test checks, with fee becoming the
        // fee parameter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTestActivity.class).putExtra("docid", "d1")
                .putExtra("title", "t1").putExtra("media_id", 7L).putExtra("fee", fee);
        controller = Robolectric.buildActivity(PayTestActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The first request the server received on the path, waiting up to 10 s.
     */
    private ApiServer.Received request(String path) throws InterruptedException {
        // Re-reads the server's whole received list every 10 ms and returns the first entry in
        // list order whose path matches; the sleep sits in the loop's update part, so the first
        // check runs at once.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            List<ApiServer.Received> received = server.getReceived();
            for (ApiServer.Received request : received) {
                if (request.path.equals(path)) {
                    return request;
                }
            }
        }
        throw new AssertionError("no request on " + path);
    }

    private static void idle() {
        // Runs everything due on the main looper, then sleeps 10 ms so background work can post
        // more before the next call.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
