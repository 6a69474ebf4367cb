/*
 * Keeps an image-enhance flag, loaded once from SharedPrefsUtil when the class loads, and adds an
 * enhance=1 query parameter to image URLs while the flag is on.
 */
package unnamed;

public class ImageEnhanceConfig {
    private static boolean imageEnhanceEnabled = (Boolean) SharedPrefsUtil.getShareData("image_enhance", Boolean.valueOf(false));

    public static boolean isImageEnhanceEnabled() {
        return imageEnhanceEnabled;
    }

    public static void setImageEnhanceEnabled(boolean isImageEnhanceEnabled) {
        // Preferences are written only when the value actually changes.
        if(isImageEnhanceEnabled != imageEnhanceEnabled) {
            SharedPrefsUtil.putShareData("image_enhance", Boolean.valueOf(isImageEnhanceEnabled));
            imageEnhanceEnabled = isImageEnhanceEnabled;
        }
    }

    public static String appendEnhanceParam(String url) {
        // 63 is the char code of '?'. "a.jpg?w=1" becomes "a.jpg?w=1&enhance=1", and "a.jpg"
        // becomes "a.jpg?enhance=1".
        return isImageEnhanceEnabled() ? (url.lastIndexOf(63) != -1 ? url + "&enhance=1" : url + "?enhance=1") : url;
    }
}
