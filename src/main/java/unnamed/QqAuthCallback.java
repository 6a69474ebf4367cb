package unnamed;

import android.support.annotation.Nullable;

/**
 * Told how a QQ sign-in ended: its token (null when QQ's answer holds none), an error, or a cancel.
 */
public interface QqAuthCallback {
    /**
     * A null token is a finished sign-in without one, which is distinct from onError and onCancel.
     */
    void onComplete(@Nullable QqAuthToken result);

    void onError(QqAuthException error);

    void onCancel();
}
