package unnamed;

/**
 * Told how a Weibo sign-in ended: its token, an error, or a cancel.
 */
public interface WeiboAuthCallback {
    /**
     * The token may have no access token; check isValid before using it.
     */
    void onSuccess(WeiboAuthToken token);

    void onError(String message);

    void onCancel();
}
