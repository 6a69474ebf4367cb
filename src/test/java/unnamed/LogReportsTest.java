/*
 * Starts a local ApiServer for each test and checks that action reports, the privacy-consent
 * dialog and API requests each reach it as parsed log protos. Reports are sent off the test
 * thread, so the helpers poll the server's received list for up to 10 seconds before asserting.
 * Action and consent logs arrive under log/online as OnlineLog, and request records arrive under
 * log/communication as CommunicationLog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.wellatro.news.R;
import com.wellatro.news.api.novel.BookShelfCompleteApi;
import com.wellatro.news.report.protoc.CommunicationLog;
import com.wellatro.news.ui.guide.UserGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import wellatro.data.rawlog.online.nano.OnlineLog;

@RunWith(RobolectricTestRunner.class)
public class LogReportsTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls every 10 ms until at least count online logs have arrived or 10 s have passed. It
     * reparses the whole received list each round, so no log is counted twice. The final assert
     * fails on any mismatch, for example 3 logs arriving when 2 were expected.
     */
    private List<OnlineLog> onlineLogs(int count) throws Exception {
        List<OnlineLog> logs = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (logs.size() < count && System.currentTimeMillis() < end) {
            logs.clear();
            for (ApiServer.Received received : ApiTestSupport.received(server, "log/online")) {
                logs.add(OnlineLog.parseFrom(received.bytes));
            }
            Thread.sleep(10);
        }
        assertEquals(count, logs.size());
        return logs;
    }

    @Test
    public void anActionReportReachesTheLogServerAsAnOnlineLog() throws Exception {
        // The builder's action, page, doc id and context pair come out as context.action,
        // context.page, entities[0].docId and transInfo[0]. The app id and the positive request
        // time are added by the sending side, not by the builder.
        new ActionReporter.Builder(1906).setPage(128).setDocId("d1").putContext("back_type", "skip").report();
        OnlineLog log = onlineLogs(1).get(0);
        assertEquals(1906, log.context.action);
        assertEquals(128, log.context.page);
        assertEquals("d1", log.entities[0].docId);
        assertEquals("back_type", log.transInfo[0].key);
        assertEquals("skip", log.transInfo[0].value);
        assertEquals("com.wellatro.news", log.appMeta.appId);
        assertTrue(log.requestTimeMs > 0);
    }

    @Test
    public void theConsentIsReportedWhenShownAndAnswered() throws Exception {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        // Idling runs the posted work that shows the privacy dialog, so the fragment can be found
        // by its tag before its right button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) guide.getSupportFragmentManager().findFragmentByTag("PrivacyDialog"))
                .getDialog().findViewById(R.id.txv_right_btn).performClick();
        List<String> choices = new ArrayList<>();
        // Two logs are expected, one for showing the dialog and one for the answer. Their order is
        // not assumed, so only membership is checked.
        for (OnlineLog log : onlineLogs(2)) {
            assertEquals("privacy", log.userActionReport.widgetName);
            choices.add(log.userActionReport.widgetChoose);
        }
        assertTrue(choices.contains("show"));
        assertTrue(choices.contains("yes"));
    }

    @Test
    public void eachApiRequestIsLoggedAsACommunicationLog() throws Exception {
        ApiTestSupport.Listener listener = new ApiTestSupport.Listener();
        new BookShelfCompleteApi(BookShelfCompleteApi.Operation.QUERY, listener).dispatch();
        listener.await();
        // This first record is read right after the listener fires, without the polling used below
        // for the second one.
        CommunicationLog log = CommunicationLog.parseFrom(
                ApiTestSupport.received(server, "log/communication").get(0).bytes);
        // The logged URL keeps the signature query, and the alias is the local host address.
        assertTrue(log.url, log.url.startsWith(server.getBaseUrl() + "novel/shelf?signature="));
        assertEquals("127.0.0.1", log.alias);
        assertEquals(CommunicationLog.HttpMethod.POST, log.httpMethod);
        assertEquals(0, log.apiResCode);
        assertEquals(200, log.httpResCode);
        assertTrue(log.resLength > 0);

        // A failed request's record carries its host and status too.
        new NetworkGraphTest.GetTask("no/such/api", listener).dispatch();
        listener.await();
        List<ApiServer.Received> records = ApiTestSupport.received(server, "log/communication");
        // The second record can arrive after the listener has fired, so this polls up to 10 s for
        // two records and reads the one at index 1 as the failed request's.
        for (long end = System.currentTimeMillis() + 10000; records.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            records = ApiTestSupport.received(server, "log/communication");
        }
        CommunicationLog failed = CommunicationLog.parseFrom(records.get(1).bytes);
        assertTrue(failed.isErrorLog);
        assertEquals("127.0.0.1", failed.alias);
        // The unknown path yields HTTP 404 with api code 4, the same code GetTask ends with for
        // this path in NetworkGraphTest.
        assertEquals(4, failed.apiResCode);
        assertEquals(404, failed.httpResCode);
    }
}
