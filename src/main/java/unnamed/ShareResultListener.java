package unnamed;

/**
 * Told how a WeChat sign-in ended: the token answer and the user's info, an error message, or a cancel.
 */
public interface ShareResultListener {
    void onSuccess(ShareResult result, ShareErrorInfo info);

    void onError(String errorMessage);

    /**
     * A cancel carries neither a result nor a message.
     */
    void onCancel();
}
