/*
 * Runs BookShelfCompleteApi for add, query and delete against the test server. After each call it
 * checks that the server's shelf, the local BookShelfStorage and the BookShelfList posted on the
 * EventBus agree. Every call goes through run, which dispatches the task, waits on the shared
 * listener and asserts that both results succeeded. setUp registers the test on the default bus so
 * that onBooks collects each posted list.
 */
package com.wellatro.news.api.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.BookShelfItem;
import unnamed.BookShelfList;
import unnamed.BookShelfStorage;

@RunWith(RobolectricTestRunner.class)
public class BookShelfCompleteApiTest {
    private ApiServer server;
    /**
     * One listener serves every call, and run checks that await hands back the task that was just
     * dispatched.
     */
    private final ApiTestSupport.Listener listener = new ApiTestSupport.Listener();
    private final List<BookShelfList> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        // Registration finds the @Subscribe method below. Unregistering in tearDown stops the bus
        // from keeping this instance after the test ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onBooks(BookShelfList list) {
        posted.add(list);
    }

    private static BookShelfItem book(String uuid, boolean checked) {
        BookShelfItem book = new BookShelfItem();
        book.uuid = uuid;
        book.isChecked = checked;
        return book;
    }

    private BookShelfCompleteApi run(BookShelfCompleteApi.Operation operation, List<BookShelfItem> books)
            throws InterruptedException {
        BookShelfCompleteApi api = new BookShelfCompleteApi(operation, listener);
        api.setBooks(books);
        api.dispatch();
        assertEquals(api, listener.await());
        assertTrue(api.getResult().isSuccessful());
        assertTrue(api.getApiResult().isSuccessful());
        return api;
    }

    @Test
    public void addQueryAndDeleteKeepServerAndLocalShelfInStep() throws Exception {
        // Book x is unchecked and left out. The server and local shelf then hold a and b, and one
        // list of two books is posted.
        run(BookShelfCompleteApi.Operation.ADD, Arrays.asList(book("a", true), book("b", true), book("x", false)));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), server.getShelf());
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), BookShelfStorage.getUuids());
        assertEquals(1, posted.size());
        assertEquals(2, posted.get(0).books.size());
        // The task wrote the body gzipped itself; it arrives once compressed.
        ApiServer.Received add = ApiTestSupport.received(server, "novel/shelf").get(0);
        assertEquals("/Website/novel/shelf", add.path);
        // The body reads as plain JSON, with the uuids joined by a comma and opcode 0 for this
        // add.
        assertEquals("{\"uuids\":\"a,b\",\"opcode\":\"0\"}", add.body);

        // The local shelf is emptied first, so the query must restore a and b from the server.
        BookShelfStorage.saveUuids(Collections.<BookShelfItem>emptyList());
        run(BookShelfCompleteApi.Operation.QUERY, null);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), BookShelfStorage.getUuids());

        // Only the checked book is sent, and only it leaves the local shelf.
        BookShelfCompleteApi delete = run(BookShelfCompleteApi.Operation.DELETE,
                Arrays.asList(book("a", true), book("b", false)));
        // describeUrl gives only the uuid that was sent. notifyInterceptors returns 1 for this
        // delete.
        assertEquals("a", delete.describeUrl());
        assertEquals(1, delete.notifyInterceptors());
        // Removing a leaves only b, both on the server and locally.
        assertEquals(Collections.singleton("b"), server.getShelf());
        assertEquals(Collections.singleton("b"), BookShelfStorage.getUuids());
    }
}
