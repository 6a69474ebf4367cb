/*
 * Keeps a fixed table of remote images keyed by small ints, each paired with a local path under
 * the app's static_image folder, and downloads the files that are missing. initResources must run
 * first, since lookups, readiness checks and downloads only see the keys it stored. Network
 * callbacks either start downloads for files not on disk or pause them, depending on
 * LegacyUtilsFacade's value. A resource is ready only when its computed local file exists.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;

public final class ImageResourceManager {
    public static final String TAG = ImageResourceManager.class.getSimpleName();
    /**
     * Filled by initResources with keys 0 to 3 and 9 to 11; any other key maps to nothing.
     */
    private final SparseArray<ImageResource> resourceMap = new SparseArray<>();
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ImageResourceManager instance;

    private ImageResourceManager() {
    }

    /**
     * A repeat call replaces the entries under the same keys, so the close and back images can be
     * changed.
     */
    public void initResources(String back, String close) {
        resourceMap.put(0,
                new ImageResource("http://static.example/c/popup_beauty.png",
                        buildLocalPath("http://static.example/c/popup_beauty.png"), true));
        resourceMap.put(1, new ImageResource(close,
                buildLocalPath(close), true));
        resourceMap.put(2, new ImageResource(back,
                buildLocalPath(back), true));
        resourceMap.put(3,
                new ImageResource("http://static.example/c/card_weather_bg.png",
                        buildLocalPath("http://static.example/c/card_weather_bg.png"), true));
        resourceMap.put(9,
                new ImageResource("http://static.example/c/book_hint_in_content.png",
                        buildLocalPath("http://static.example/c/book_hint_in_content.png"), true));
        resourceMap.put(10,
                new ImageResource("http://static.example/c/tips_article_share.png",
                        buildLocalPath("http://static.example/c/tips_article_share.png"), true));
        resourceMap.put(11,
                new ImageResource("http://static.example/c/fenleiqipao.png",
                        buildLocalPath("http://static.example/c/fenleiqipao.png"), true));
    }

    /**
     * The local path is the static image directory plus the file name AppStorage derives from the
     * URL. With no directory the path is null, and that resource is never reported ready.
     */
    private static String buildLocalPath(String remoteUrl) {
        String staticImageDir = getStaticImageDir();
        return TextUtils.isEmpty(staticImageDir)
                ? null
                : (staticImageDir + File.separator + getFileName(remoteUrl));
    }

    @Nullable
    private static String getStaticImageDir() {
        // get image default path
        String staticImageDir = AppStorage.getRootDir() + File.separator + "static_image";
        return TextUtils.isEmpty(staticImageDir)
                ? null
                : FileHelper.ensureDirectory(new File(staticImageDir));
    }

    /**
     * The same naming call serves both the local path and the download name, so both sides use one
     * file name.
     */
    private static String getFileName(String remoteUrl) {
        return AppStorage.buildFileName(remoteUrl, 0, null);
    }

    public ImageResource getResource(int key) {
        return resourceMap.get(key);
    }

    public static ImageResourceManager getInstance() {
        if (instance == null) {
            synchronized (ImageResourceManager.class) {
                if (instance == null) {
                    instance = new ImageResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads start when LegacyUtilsFacade's value is 1; otherwise each registered resource's
     * download is paused by its URL.
     */
    public void onNetworkChanged() {
        DebugLog.log(false, "onNetworkChanged");
        if (1 == LegacyUtilsFacade.getIntValue()) {
            downloadInWifi();
        } else {
            for (int i = 0; i < resourceMap.size(); i++) {
                int key = resourceMap.keyAt(i);
                ImageResource resource = resourceMap.get(key);
                if (resource != null) {
                    DownloadManager3.Companion.getInstance().pause(resource.url);
                }
            }
        }
    }

    public void onWifiConnected() {
        downloadInWifi();
    }

    /**
     * Rechecks the same value, so onWifiConnected does nothing unless it is 1. Each resource whose
     * file is missing is queued for download with overwrite into the static directory, or with no
     * path set if the directory is unavailable.
     */
    private void downloadInWifi() {
        DebugLog.log(false, "downloadResourceInWifi");
        if (1 == LegacyUtilsFacade.getIntValue()) {
            DownloadEntity entity;
            for (int i = 0; i < resourceMap.size(); i++) {
                int key = resourceMap.keyAt(i);
                ImageResource resource = resourceMap.get(key);
                if (resource == null) {
                    continue;
                }
                if (TextUtils.isEmpty(resource.filePath) || !(new File(resource.filePath)).exists()) {
                    // Serializes the directory lookup and task creation between concurrent calls
                    // on this instance.
                    synchronized (this) {
                        String staticImageDir = getStaticImageDir();
                        DownloadInfoBuilder builder = new DownloadInfoBuilder().setUrl(resource.url).setName(getFileName(resource.url));
                        if (TextUtils.isEmpty(staticImageDir)) {
                            entity = builder.build();
                        } else {
                            entity = builder.setPath(staticImageDir).setOverwrite(true).build();
                        }
                        DownloadManager3.Companion.getInstance().addTask(entity, null);
                    }
                }
            }
        }
    }

    /**
     * Null or empty keys count as ready; otherwise every key needs an existing local file, e.g.
     * keys {0, 4} fail because key 4 is never registered.
     */
    public boolean areResourcesReady(int[] keys) {
        if (keys == null || keys.length == 0) {
            return true;
        }
        for (int key : keys) {
            if (getReadyLocalPath(key) == null) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    public String getReadyLocalPath(int key) {
        ImageResource resource = getResource(key);
        return resource != null && !TextUtils.isEmpty(resource.filePath) && new File(resource.filePath).exists() ? resource.filePath : null;
    }
}
