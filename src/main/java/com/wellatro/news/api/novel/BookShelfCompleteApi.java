/*
 * Builds a POST request to the novel shelf endpoint that adds, deletes or queries shelf books, as
 * fixed by the Operation given to the constructor. Callers set the uuids parameter through
 * setBooks or startsWithDigit before the body is written. writeBody then adds the opcode and
 * writes the params gzipped. setParsedResult handles the response: ADD and QUERY fill the books
 * list from the result array and update BookShelfStorage, while DELETE keeps the returned count
 * and removes the sent uuids from storage.
 */
package com.wellatro.news.api.novel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.wellatro.news.exception.DebugException;
import com.wellatro.news.tasks.TaskExecuteException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import unnamed.ApiUrlBuilder;
import unnamed.BaseApiTask;
import unnamed.BookShelfItem;
import unnamed.BookShelfList;
import unnamed.BookShelfStorage;
import unnamed.JsonArray2;
import unnamed.JsonObject2;
import unnamed.LegacyLogger;
import unnamed.TaskListener;

/**
 * 管理书架
 */
@NBSInstrumented
public class BookShelfCompleteApi extends BaseApiTask {

    /**
     * Set once in the constructor; it picks the opcode in writeBody and the branch in
     * setParsedResult.
     */
    private final Operation operation;
    /**
     * Set only from a DELETE response's "count" field and stays 0 otherwise.
     */
    private int count;
    /**
     * Holds the last uuids string put into params, which describeUrl returns.
     */
    private String uuids;
    /**
     * Starts empty; ADD and QUERY append the parsed response items, and DELETE replaces the list
     * with the items it sent.
     */
    private List<BookShelfItem> books;

    JsonObject2 params = new JsonObject2();

    public BookShelfCompleteApi(Operation operation, TaskListener listener) {
        super(listener);
        this.requestConfig = new ApiUrlBuilder("novel/shelf");
        this.requestConfig.setMethod("POST");
        this.requestConfig.setPersistent(true);
        this.apiName = "novel-shelf";
        this.retryable = true;

        this.operation = operation;
        this.books = new ArrayList<>();
    }

    /* 设置要操作的docid list */
    public void startsWithDigit(String uuids) {
        try {
            // Writes the given string as it is, with no filtering, and a later call to either
            // setter overwrites it.
            params.putString("uuids", uuids);
            this.uuids = uuids;
        } catch (JSONException e) {
            DebugException.throwIt(e.getMessage());
        }
    }

    /* 设置book list */
    public void setBooks(List<BookShelfItem> books) {
        // QUERY sends no uuids, so this method only logs a warning for it and leaves params
        // unchanged.
        if (this.operation == Operation.ADD || this.operation == Operation.DELETE) {
            try {
                // Null or empty input leaves params and uuids untouched.
                if (books != null && !books.isEmpty()) {
                    // DELETE keeps the items it sends so setParsedResult can remove those uuids
                    // locally. ADD keeps its empty list, which is filled from the response.
                    List<BookShelfItem> sent = new ArrayList<>();

                    StringBuilder sb = new StringBuilder();
                    for (BookShelfItem book : books) {
                        // Only items that are not the add button, are checked and have a uuid are
                        // sent. For example, checked items "a" and "b" build "a,b,", and the
                        // trailing comma is then cut to give "a,b".
                        if (!book.isAddButton && book.isChecked && !TextUtils.isEmpty(book.uuid)) {
                            sb.append(book.uuid).append(",");
                            sent.add(book);
                        }
                    }
                    if (this.operation == Operation.DELETE) {
                        this.books = sent;
                    }

                    String uuidParam = sb.toString();
                    if (uuidParam.endsWith(",")) {
                        uuidParam = uuidParam.substring(0, uuidParam.length() - 1);
                    }
                    params.putString("uuids", uuidParam);
                    this.uuids = uuidParam;
                }
            } catch (JSONException e) {
                DebugException.throwIt(e.getMessage());
            }
        } else {
            LegacyLogger.warn(apiName, "BookList is not necessary!");
        }
    }

    @Override
    protected int writeBody(OutputStream out) throws TaskExecuteException {
        try {
            // The opcode is added only at write time: ADD sends 0, DELETE sends 1 and QUERY sends
            // 2.
            switch (operation) {
                case ADD:
                    params.putString("opcode", "0");
                    break;
                case DELETE:
                    params.putString("opcode", "1");
                    break;
                case QUERY:
                    params.putString("opcode", "2");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            DebugException.throwIt(e.getMessage());
        }

        // The JSON text of params is gzip-written to the stream, and the int returned is whatever
        // writeGzip reports.
        return writeGzip(out, (params instanceof JsonObject2 ? NBSJSONObjectInstrumentation.toString(params)
                : params.toString()).getBytes());
    }

    @Override
    protected void setParsedResult(JsonObject2 o) {
        switch (operation) {
            case ADD:
            case QUERY:
                JsonArray2 result = o.optArray("result");
                // A missing or empty result array skips both the storage update and the event post
                // below.
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        try {
                            JsonObject2 item = result.getObject(i);
                            Gson gson = new Gson();
                            String json = item instanceof JsonObject2 ? NBSJSONObjectInstrumentation.toString(item)
                                    : item.toString();
                            BookShelfItem book = (BookShelfItem) (gson instanceof Gson
                                    ? NBSGsonInstrumentation.fromJson(gson, json, BookShelfItem.class)
                                    : gson.fromJson(json, BookShelfItem.class));
                            if (operation == Operation.ADD) {
                                // Each uuid returned for an ADD is registered in storage as soon
                                // as its item is parsed.
                                BookShelfStorage.addUuid(book.uuid);
                            }
                            // Parsed items are appended to whatever books already holds, so
                            // reusing this task keeps earlier results.
                            this.books.add(book);
                        } catch (JSONException e) {
                            DebugException.throwIt(e.getMessage());
                        }
                    }

                    // 如果是query操作，则发现其中有删除的同步到本地
                    if (operation == Operation.QUERY) {
                        BookShelfStorage.saveUuids(books);
                    } else { // 如果是add操作，则post event
                        EventBus.getDefault().post(new BookShelfList(this.books));
                    }
                }
                break;
            case DELETE:
                // Removal uses the items that were sent.
                this.count = o.readInt("count");
                BookShelfStorage.removeUuids(this.books);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the uuids string last set, or null if neither setter has run.
     */
    public String describeUrl() {
        return this.uuids;
    }

    /**
     * Returns the DELETE response count; it is 0 for ADD, for QUERY and before any response.
     */
    public int notifyInterceptors() {
        return count;
    }

    public List<BookShelfItem> getBooks() {
        return books;
    }

    public enum Operation {
        ADD, DELETE, QUERY
    }

}
