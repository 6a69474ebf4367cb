package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * What the card views report of themselves.
 */
public class CardStatistics {
    /**
     * A card view that shows images.
     */
    public interface DisplayImagesProvider {
        boolean hasDisplayImages();

        List<String> getDisplayesImages();
    }

    /**
     * The view's images, comma-separated; "" for a view without images.
     */
    public static String joinDisplayImages(DisplayImagesProvider provider) {
        // The images are read only when the view says it has some. An empty list gives "".
        return provider.hasDisplayImages() ? TextUtils.join(",", provider.getDisplayesImages()) : "";
    }
}
