package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * Where the app keeps its files: its private files directory, with file names built from URLs.
 */
public class AppStorage {

    public static String getRootDir() {
        return AppConfig.getInstance().getContext().getFilesDir().getPath();
    }

    /**
     * The MD5 of the URL, "_" and the valid time when it is positive, then "." and the extension given, or else that
     * of the URL ("png" for ".../a.png"; none when the URL has none).
     */
    public static String buildFileName(String url, long validTime, String extension) {
        // For validTime 3600 and ".../a.png": "<md5>_3600.png". With validTime 0 or less there is
        // no "_" part.
        String name = CryptoUtils.md5(url) + (validTime > 0 ? "_" + validTime : "");
        // Only null falls back to the URL's extension; "" means no extension and no dot.
        String ext = extension != null ? extension : MimeTypeMap.getFileExtensionFromUrl(url);
        return TextUtils.isEmpty(ext) ? name : name + "." + ext;
    }
}
