package unnamed;

import android.text.TextUtils;

public class StringUtils3 {
    public static boolean isEmpty(String s) {
        // True for null as well as for the empty string.
        return TextUtils.isEmpty(s);
    }

    /**
     * True when both are null, or both hold the same text.
     */
    public static boolean isContentEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
