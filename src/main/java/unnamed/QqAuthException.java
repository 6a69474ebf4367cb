/*
 * Wraps the QQ SDK's UiError in a checked exception whose message is the error's message; the
 * getters read its code, message and detail straight from it.
 */
package unnamed;

import com.tencent.tauth.UiError;

/**
 * A QQ sign-in that failed, with QQ's error.
 */
public class QqAuthException extends Exception {
    private final UiError error;

    public QqAuthException(UiError error) {
        super(error.errorMessage);
        this.error = error;
    }

    public int getErrorCode() {
        return error.errorCode;
    }

    public String getErrorMsg() {
        return error.errorMessage;
    }

    public String getErrorDetail() {
        return error.errorDetail;
    }
}
