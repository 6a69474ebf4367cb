/*
 * Checks that PerformanceDataSender writes one ActionReporter log line for a document only after
 * its record has been created and clicked and its article request has gone through the API layer,
 * and that the record is used up by that report. Reports are read from Robolectric's ShadowLog,
 * which setUp clears so that lines from earlier tests are not counted.
 */
package com.wellatro.news.api.performancereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.ApiUrlBuilder;
import unnamed.BaseApiTask;

@RunWith(RobolectricTestRunner.class)
public class PerformanceDataSenderTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> reports() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActionReporter")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void aViewAfterAClickAndTheArticleRequestIsReportedOnce() throws Exception {
        PerformanceDataSender sender = PerformanceDataSender.getInstance();
        sender.createRecord("d1", "title", "src", 0, "news");
        sender.recordClick("d1");
        // Leaves a few milliseconds between the click and the request.
        Thread.sleep(5);
        // The API layer records the request times of a request for a docid.
        ApiTestSupport.Listener listener = new ApiTestSupport.Listener();
        // An anonymous BaseApiTask whose instance initializer sets the request path, the docid d1,
        // the POST method and the API name article.
        BaseApiTask article = new BaseApiTask(listener) {
            {
                requestConfig = new ApiUrlBuilder("novel/shelf").putString("docid", "d1");
                requestConfig.setMethod("POST");
                apiName = "article";
            }

            @Override
            protected int writeBody(OutputStream out) {
                // The task gzips the body itself through writeGzip, and writeBody returns whatever
                // writeGzip returns.
                return writeGzip(out, "{\"opcode\":\"2\"}".getBytes());
            }
        };
        article.dispatch();
        // Waits for the request to finish, so its times are recorded before recordView runs.
        listener.await();
        sender.recordView("d1");
        assertEquals(1, reports().size());
        // The line must begin with action 40, page 0, docId d1 and actionId notPreload. The whole
        // line is the failure message.
        assertTrue(reports().get(0), reports().get(0).startsWith("action=40 page=0 docId=d1 actionId=notPreload"));

        // The record is gone: a second view, or one with no click, reports nothing.
        sender.recordView("d1");
        // d2 has a record but no click, so viewing it adds no report.
        sender.createRecord("d2", "t", "s", 0, "news");
        sender.recordView("d2");
        assertEquals(1, reports().size());
    }
}
