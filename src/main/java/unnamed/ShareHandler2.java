/*
 * Implements the common share flow: share stores the listener, announces the start, validates the
 * arguments, and only then hands off to the subclass's doShare. The subclass later reports through
 * notifySuccess, notifyFailure or notifyCancel. Each notify method delivers on the main thread,
 * calling the listener directly when already there and posting a Runnable otherwise.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.wellatro.share2.YdSocialMedia;

/**
 * Base implementation of {@link ShareHandler}.
 */
abstract public class ShareHandler2 implements ShareHandler {
    protected abstract void doShare(@NonNull Activity activity, @NonNull ShareConfig config,
                                    @NonNull ShareData shareData);
    protected abstract boolean canHandle(ShareData shareData);
    /**
     * Set at the start of each share call and read by every notify method, including posted
     * Runnables when they run, so a second share on the same instance redirects pending
     * notifications to the newer listener.
     */
    ShareListener listener;
    private YdSocialMedia socialMedia;

    /**
     * @param activity The share will execute with the activity.
     * @param config the share config.
     * @param shareData the data of share.
     * @param socialMedia the social media.
     * @param listener share will notify with this listener.
     */
    @Override
    public void share(Activity activity, ShareConfig config, ShareData shareData, YdSocialMedia socialMedia, ShareListener listener) {
        // Stored before notifyStart so that both the start notice and any validation failure reach
        // this call's listener.
        this.listener = listener;
        notifyStart();
        // These checks run in this order, and the first one that fails ends the call with code 1
        // and its message, after onStart has already fired.
        if (activity == null || activity.isFinishing()) {
            notifyFailure(1, "activity is null or finishing");
        } else if (config == null) {
            notifyFailure(1, "configuration cannot be null");
        } else if (shareData == null) {
            notifyFailure(1, "shareData cannot be null");
        } else if (socialMedia == null) {
            notifyFailure(1, "socialMedia cannot be null");
        } else if (!canHandle(shareData)) {
            notifyFailure(1, "invalid shareData");
        } else {
            this.socialMedia = socialMedia;
            doShare(activity, config, shareData);
        }
    }

    private void notifyStart() {
        // A null listener turns every notify method into a no-op.
        if (listener != null) {
            if (ThreadUtils.isMainThread()) {
                listener.onStart();
            } else {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }
        }
    }

    public void notifySuccess(final String message) {
        if (listener != null) {
            if (ThreadUtils.isMainThread()) {
                listener.onComplete(message);
            } else {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(message);
                    }
                });
            }
        }
    }

    public void notifyFailure(final int code, final String message) {
        if (listener != null) {
            if (ThreadUtils.isMainThread()) {
                listener.onError(code, message);
            } else {
                // Code and message are final, so the posted Runnable carries the values given at
                // call time.
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }
        }
    }

    public void notifyCancel() {
        if (listener != null) {
            if (ThreadUtils.isMainThread()) {
                listener.onCancel();
            } else {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel();
                    }
                });
            }
        }
    }
}
