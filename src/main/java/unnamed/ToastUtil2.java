package unnamed;

import android.widget.Toast;

import com.wellatro.news.R;

/**
 * Toasts of the app: a success is shown briefly, a failure longer.
 */
public class ToastUtil2 {
    public static void showToast(String text, boolean success) {
        // Same as show.
        show(text, success);
    }

    public static void show(String text, boolean success) {
        // Uses AppContext's context, so callers need not pass one.
        Toast.makeText(AppContext.getContext(), text, success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showToast(int textRes, boolean success) {
        show(textRes, success);
    }

    public static void show(int textRes, boolean success) {
        show(ResourceUtil.getString3(textRes), success);
    }

    /**
     * The failure of an action that needs the network, when there is none.
     */
    public static void showDefault() {
        show(R.string.network_unavailable, false);
    }

    /**
     * The failure of a request that the server answered with the code.
     */
    public static void showErrorCode(int code) {
        // The code fills the error text's format argument.
        show(AppContext.getContext().getString(R.string.error_code_text, code), false);
    }
}
