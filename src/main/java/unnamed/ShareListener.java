package unnamed;

/**
 * Hears how a share went, on the main thread: onStart first, then one of the others. The messages may be null.
 */
public interface ShareListener {
    void onStart();

    /**
     * message may be null, and SharePanel then shows no toast.
     */
    void onComplete(String message);

    /**
     * code 1: the share could not be made (bad input, no app); 2: the target refused it; 3: the target app is not
     * installed; 4: the installed app takes no shares; 5: the Weibo sign-in has run out.
     */
    void onError(int code, String message);

    /**
     * Ends the share with nothing to report, and SharePanel ignores it.
     */
    void onCancel();
}
