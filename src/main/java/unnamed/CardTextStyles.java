package unnamed;

import java.util.Locale;

/**
 * Counts as the cards show them: as they are below ten thousand, else in tens of thousands ("1.2万").
 */
public class CardTextStyles {
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // This keeps one decimal with a dot in any locale: 12345 gives "1.2万" and 99999 gives
        // "10.0万". Negative counts stay plain.
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }
}
