package unnamed;

/**
 * Told how an upload (UploadTask) ended: UploadTask.EVENT_SUCCESS with the uploaded file's URL, or
 * UploadTask.EVENT_FAILED with null.
 */
public interface UploadListener {
    /**
     * Called on the main thread, and never after the upload is cancelled.
     */
    void onUploadEvent(int resultCode, Object result);
}
