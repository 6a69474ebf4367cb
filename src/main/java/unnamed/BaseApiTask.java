package unnamed;

import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.exception.NetworkNonIOException;
import com.wellatro.news.api.performancereport.PerformanceDataSender;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.TaskCancelException;
import com.wellatro.news.tasks.TaskExecuteException;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to the API server, run as a task: doExecute sends requestConfig's request through the app's network
 * repository and hands the JSON reply to setParsedResult. A failed request ends the task with its NetworkException
 * code, a reply that is not JSON with ErrorCodes.BAD_REPLY; getApiResult() holds the reply's own "code" (0 is
 * success). A retryable task tries a failed request once more.
 */
public abstract class BaseApiTask extends BaseTask {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    protected ApiUrlBuilder requestConfig;
    protected String apiName;
    protected boolean retryable;
    /**
     * Whether the reply is JSON, handed to setParsedResult; otherwise parseBody reads it.
     */
    protected boolean expectJson = true;
    /**
     * Whether the session's cookie goes with the request.
     */
    protected boolean sendCookie = true;
    /**
     * The layout of the reply, for subclasses that read more than one.
     */
    protected int responseFormat;
    /**
     * Set only by writeGzip, and only after the compressed body was written; nothing here clears
     * it.
     */
    private boolean bodyGzipped;
    private TaskResult apiResult;

    public BaseApiTask(TaskListener listener) {
        super(AppContext.getContext(), listener);
    }

    public static boolean isDebugMode() {
        return AppContext.isDebug();
    }

    public void dispatch() {
        TaskDispatcher.getInstance(getAppContext()).dispatch(this);
    }

    /**
     * The reply's code; null until a reply has been read.
     */
    public TaskResult getApiResult() {
        return apiResult;
    }

    @Override
    public synchronized void cancel() {
        // The callback, if any, hears of the cancel only after the task is marked cancelled.
        super.cancel();
        if (getCallback() != null) {
            getCallback().onCancel();
        }
    }

    @Override
    public void doExecute() throws TaskExecuteException, TaskCancelException {
        NetworkRepository repository = NetworkRepository.getInstance();
        Request.Builder builder = new Request.Builder().url(repository.resolve(requestConfig.getUrl()))
                .header("ApiName", apiName);
        if (!sendCookie) {
            builder.header("DisableCookie", "1");
        }
        if ("POST".equals(requestConfig.getMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // This must run before the check below, because writeGzip, called from writeBody, is
            // what sets bodyGzipped.
            writeBody(body);
            if (bodyGzipped) {
                // Already compressed by writeGzip: the gzip interceptor leaves it.
                builder.header("Content-Encoding", "gzip").header("DisableGzip", "1");
            }
            builder.post(RequestBody.create(JSON, body.toByteArray()));
        }
        Request request = builder.build();
        // This is built after request, so only lastTry carries the Persistent header; the first
        // try of a retryable task goes without it.
        Request lastTry = requestConfig.isPersistent() ? builder.header("Persistent", "1").build() : request;
        String docId = requestConfig.getParam("docid");
        long send = System.currentTimeMillis();
        String reply = null;
        // A retryable task starts at 2, so a NetworkException on the first try sends the request
        // once more. Otherwise there is one try. The loop ends as soon as a body has been read.
        for (int attempt = retryable ? 2 : 1; reply == null; attempt--) {
            // Only the last try of a persistent request is kept to be sent again.
            try (Response response = repository.execute(attempt > 1 ? request : lastTry)) {
                reply = response.body().string();
            } catch (NetworkException e) {
                // A failure is retried only while a try remains and the task is not cancelled; the
                // last try's error code ends the task.
                if (attempt <= 1 || isCanceled()) {
                    throw new TaskExecuteException(e.getMessage(), e.errorCode);
                }
            } catch (NetworkNonIOException e) {
                // Non-I/O failures end the task at once, even when a retry remains.
                throw new TaskExecuteException(e.getMessage(), e.errorCode);
            } catch (IOException e) {
                // Any other I/O failure, such as reading the body, ends the task with code 8 and
                // no retry.
                throw new TaskExecuteException(e.getMessage(), 8);
            }
        }
        // The time runs from before the first try to the reply, so it includes a retry.
        if (docId != null) {
            PerformanceDataSender.getInstance().recordApiTimes(docId, send, System.currentTimeMillis());
        }
        // A task cancelled while waiting is not parsed, so apiResult stays null.
        if (isCanceled()) {
            throw new TaskCancelException(1);
        }
        apiResult = new TaskResult(expectJson ? parseJson(reply) : parseBody(reply));
    }

    /**
     * A reply that is not JSON: gives its code, 0 (success) unless a subclass reads otherwise.
     */
    protected int parseBody(String body) throws TaskExecuteException {
        return 0;
    }

    /**
     * Parses the JSON reply, hands it to setParsedResult and gives its "code".
     */
    private int parseJson(String body) throws TaskExecuteException {
        try {
            JsonObject2 json = new JsonObject2(body);
            setParsedResult(json);
            // A reply without "code" counts as 0, success.
            return json.optInt("code", 0);
        } catch (JSONException e) {
            throw new TaskExecuteException(e.getMessage(), ErrorCodes.BAD_REPLY);
        }
    }

    /**
     * Writes a POST request's body; gives its length.
     */
    protected int writeBody(OutputStream out) throws TaskExecuteException {
        return 0;
    }

    protected void setParsedResult(JsonObject2 json) {
    }

    /**
     * Writes the data gzip-compressed; gives the compressed length, or 0 when writing fails.
     */
    protected int writeGzip(OutputStream out, byte[] data) {
        // The data is compressed into a buffer first, so a failure while compressing writes
        // nothing to out and leaves the body unmarked.
        try {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(compressed);
            gzip.write(data);
            gzip.close();
            compressed.writeTo(out);
            bodyGzipped = true;
            return compressed.size();
        } catch (IOException e) {
            LegacyLogger.warn(apiName, "gzip failed: " + e.getMessage());
            return 0;
        }
    }
}
