package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Theme references in layout attributes.
 */
public class AttributeUtil {
    /**
     * The theme attribute that the attribute's value refers to ("?attr/..."), or -1 when it is not a theme reference.
     */
    public static int getThemeAttrId(Context context, AttributeSet attrs, int attr) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Only the first attribute with this resource id is looked at.
            if (attrs.getAttributeNameResource(i) == attr) {
                String value = attrs.getAttributeValue(i);
                if (value != null && value.startsWith("?")) {
                    try {
                        // A theme reference reads as "?" followed by the attribute's decimal id;
                        // any other value gives -1.
                        return Integer.parseInt(value.substring(1));
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
                return -1;
            }
        }
        return -1;
    }
}
