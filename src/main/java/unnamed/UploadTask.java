package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads a file to an upload host: a multipart POST of the file under its field name; sliced, the file goes in
 * chunks (its length not given beforehand). The host answers JSON {"code": 0, "url": the uploaded file's URL}. The
 * listener is told on the main thread: EVENT_SUCCESS with the URL, or EVENT_FAILED (a bad URL, no answer, another
 * code); a cancelled upload tells nothing.
 */
public class UploadTask {
    public static final int EVENT_FAILED = 0;
    public static final int EVENT_SUCCESS = 5;
    /**
     * One client shared by every upload.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Every file is sent as JPEG, whatever it holds.
     */
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UploadListener mListener;
    private Request mRequest;
    private Call mCall;
    private volatile boolean mCancelled;

    public void setListener(UploadListener listener) {
        mListener = listener;
    }

    /**
     * Sets the upload of the file at the path to the URL under the field name, in chunks when sliced.
     */
    public void prepare(String filePath, String url, String field, boolean slice) {
        final File file = new File(filePath);
        // Unsliced, the body knows the file's length; sliced, it streams without one.
        RequestBody body = !slice ? RequestBody.create(JPEG, file) : new RequestBody() {
            @Override
            public MediaType contentType() {
                return JPEG;
            }

            @Override
            public long contentLength() {
                // -1 means the length is unknown, so the body is sent in chunks.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The file is read when the request is written, so it must still exist then; the
                // source is closed after each write.
                try (Source source = Okio.source(file)) {
                    sink.writeAll(source);
                }
            }
        };
        try {
            mRequest = new Request.Builder().url(url).post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(field, file.getName(), body).build()).build();
        } catch (IllegalArgumentException e) {
            mRequest = null;
        }
    }

    public void start() {
        if (mRequest == null) {
            // Posted through tell like the other outcomes, so it also arrives on the main thread.
            tell(EVENT_FAILED, null);
            return;
        }
        mCall = CLIENT.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers a cancelled call too, which tell then drops.
                tell(EVENT_FAILED, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // Success needs code 0 and a url; anything else is a failure.
                    url = json.optInt("code", -1) == 0 ? json.optString("url", null) : null;
                } catch (JSONException e) {
                    url = null;
                } finally {
                    // The response is closed even when parsing fails.
                    response.close();
                }
                tell(url != null ? EVENT_SUCCESS : EVENT_FAILED, url);
            }
        });
    }

    /**
     * Stops the upload; its listener is told nothing more.
     */
    public void cancel() {
        // Set first, so an event already posted is dropped.
        mCancelled = true;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private void tell(final int event, final Object result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the event is delivered on the main thread, not when it was posted.
                if (!mCancelled && mListener != null) {
                    mListener.onUploadEvent(event, result);
                }
            }
        });
    }
}
