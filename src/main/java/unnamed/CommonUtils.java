/*
 * Static helpers that close a Closeable while dropping its IOException, put plain text on the
 * clipboard through the app's context, and hide the soft keyboard for a view's window.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.Closeable;
import java.io.IOException;

public class CommonUtils {
    public static void closeQuietly(Closeable closeable) {
        // A null argument is accepted and does nothing.
        if (closeable != null) {
            try {
                // Only IOException is swallowed; runtime exceptions from close still propagate.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever primary clip was there.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Hides the soft keyboard from the view's window.
     */
    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the input method service the call is a no-op.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
