/*
 * Checks the app's HTTP stack against a local ApiServer. It covers the interceptor chain of the
 * shared client, what a request looks like on the wire, the result code a task ends with for each
 * kind of failure, how a failed shelf write is retried and later delivered, and BaseTask's
 * dispatch-queue rules. Tasks are dispatched and then awaited on one shared listener, so codeOf
 * handles one task at a time. Metrics lines are checked through ShadowLog under the NetworkMetrics
 * tag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.api.novel.BookShelfCompleteApi;
import com.wellatro.news.tasks.BaseTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkGraphTest {
    private ApiServer server;
    private final ApiTestSupport.Listener listener = new ApiTestSupport.Listener();

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A GET of the given URL, relative to the API base unless whole.
     */
    static class GetTask extends BaseApiTask {
        /**
         * requestConfig and apiName are fields the base task reads when dispatched, so they are
         * set here in the constructor, before dispatch() can be called.
         */
        GetTask(String url, TaskListener listener) {
            super(listener);
            requestConfig = new ApiUrlBuilder(url);
            apiName = "get";
        }
    }

    /**
     * Dispatches the task, waits on the shared listener, checks that this task is the one that
     * finished, and returns its result code. The QUERY case below shows that 0 means success.
     */
    private int codeOf(BaseApiTask task) throws InterruptedException {
        task.dispatch();
        assertEquals(task, listener.await());
        return task.getResult().getCode();
    }

    /**
     * Returns every message under the tag that contains part anywhere in it, not only at the
     * start, so size() gives the count.
     */
    private static List<String> logged(String tag, String part) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void theStartBuildsTheClientThatApiTasksUse() {
        // build() must throw IllegalStateException at this point; reaching fail() means it did not
        // throw.
        try {
            AppComponent2.builder().build();
            fail();
        } catch (IllegalStateException expected) {
        }
        HipuApplication app = (HipuApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.lifecycleModuleManager);
        List<Interceptor> interceptors = NetworkRepository.getInstance().getClient().interceptors();
        // The client has six interceptors, and positions 2, 4 and 5 are pinned, so reordering the
        // chain breaks this test.
        assertEquals(6, interceptors.size());
        assertTrue(interceptors.get(2) instanceof GzipRequestInterceptor);
        assertTrue(interceptors.get(4) instanceof RequestMetricsInterceptor);
        assertTrue(interceptors.get(5) instanceof DelegatingInterceptor);
    }

    @Test
    public void requestsAreGzippedSignedNamedAndMeasured() throws Exception {
        ShadowLog.clear();
        NetworkRepository repository = NetworkRepository.getInstance();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"opcode\":\"2\"}");
        Request request = new Request.Builder().url(repository.resolve("novel/shelf")).header("ApiName", "shelf")
                .post(body).build();
        try (Response response = repository.execute(request)) {
            assertEquals(200, response.code());
        }
        ApiServer.Received received = ApiTestSupport.received(server, "novel/shelf").get(0);
        // The request arrives with Content-encoding gzip, while the server's recorded body equals
        // the original JSON.
        assertEquals("gzip", received.headers.get("Content-encoding").get(0));
        assertEquals("{\"opcode\":\"2\"}", received.body);
        assertEquals("127.0.0.1", received.headers.get("Host").get(0));
        // The whole query string is the signature, computed from the app id and the path
        // /Website/novel/shelf.
        assertEquals("signature=" + SignUtil2.sign("com.wellatro.news", "/Website/novel/shelf"), received.query);
        // Exactly one metrics line is logged, made of the method followed by the full URL.
        assertEquals(1, logged("NetworkMetrics", "POST " + server.getBaseUrl() + "novel/shelf").size());

        // A DisableGzip header on one request turns compression off for that request alone.
        try (Response response = repository.execute(request.newBuilder().header("DisableGzip", "1").build())) {
            assertEquals(200, response.code());
        }
        assertFalse(ApiTestSupport.received(server, "novel/shelf").get(1).headers.containsKey("Content-encoding"));
    }

    @Test
    public void failuresEndInTheirCodes() throws Exception {
        ShadowLog.clear();
        // An unknown path ends in code 4 and logs one failed-code line, and an unresolvable host
        // ends in code 10.
        assertEquals(4, codeOf(new GetTask("no/such/api", listener)));
        assertEquals(1, logged("NetworkMetrics", "failed code=4").size());
        assertEquals(10, codeOf(new GetTask("http://no-such-host.invalid/x", listener)));

        // A throwaway server on a free port answers 200 with the plain text abc, which shows that
        // a body the task cannot use ends in ErrorCodes.BAD_REPLY.
        HttpServer text = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        text.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("abc".getBytes());
            }
        });
        text.start();
        assertEquals(ErrorCodes.BAD_REPLY,
                codeOf(new GetTask("http://127.0.0.1:" + text.getAddress().getPort() + "/", listener)));
        text.stop(0);

        // Cancelling before dispatch raises the listener's cancelled count to 1 at once, and the
        // later dispatch still finishes, with code 1.
        GetTask cancelled = new GetTask("novel/shelf", listener);
        cancelled.cancel();
        assertEquals(1, listener.cancelled);
        assertEquals(1, codeOf(cancelled));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the task ends in code 3.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(3, codeOf(new GetTask("novel/shelf", listener)));
    }

    @Test
    public void aRetryableTaskTriesTwiceAndAFailedPersistentOneIsSentWhenTheHostAnswers() throws Exception {
        // The port is kept so the restarted server answers at the same address the client already
        // uses.
        int port = server.getPort();
        server.stop();
        ShadowLog.clear();
        BookShelfCompleteApi add = new BookShelfCompleteApi(BookShelfCompleteApi.Operation.ADD, listener);
        BookShelfItem book = new BookShelfItem();
        book.uuid = "p";
        book.isChecked = true;
        add.setBooks(Collections.singletonList(book));
        // With the server down, the ADD ends in code 8 after two attempts, which show up as two
        // failed code=8 metrics lines.
        assertEquals(8, codeOf(add));
        assertEquals(2, logged("NetworkMetrics", "failed code=8").size());

        server = ApiServer.start(port);
        // After the restart a QUERY succeeds with code 0. The earlier ADD of uuid p reaches the
        // server separately, so the shelf is polled for up to 10 s until it contains p.
        assertEquals(0, codeOf(new BookShelfCompleteApi(BookShelfCompleteApi.Operation.QUERY, listener)));
        long end = System.currentTimeMillis() + 10000;
        while (!server.getShelf().contains("p") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(Collections.singleton("p"), server.getShelf());
    }

    @Test
    public void theBaseTaskReportsAnUnexpectedErrorAsCodeTwoAndQueuesOnceUntilReset() throws Exception {
        // doExecute throws, and the base task turns that unexpected exception into result code 2.
        BaseTask task = new GetTask("novel/shelf", listener) {
            @Override
            public void doExecute() {
                throw new IllegalStateException("boom");
            }
        };
        List<TaskRunnable> queue = new ArrayList<>();
        // Adding the same task twice queues it only once. After reset() it can be added again,
        // which makes two entries.
        task.addToDispatchList(queue, 5);
        task.addToDispatchList(queue, 5);
        assertEquals(1, queue.size());
        queue.get(0).run();
        assertEquals(task, listener.await());
        assertEquals(2, task.getResult().getCode());
        task.reset();
        task.addToDispatchList(queue, 5);
        assertEquals(2, queue.size());
    }
}
