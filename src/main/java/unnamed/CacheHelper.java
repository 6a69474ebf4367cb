package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * The video cache's files on disk.
 */
public class CacheHelper {

    /**
     * The cache's directory: the app's cache directory of FileDeleter.
     */
    public static File getCacheRoot() {
        return FileDeleter.INSTANCE.getCacheDirectory(AppConfig.getInstance().getContext());
    }

    /**
     * Marks the file as used now.
     */
    public static void touch(File file) {
        file.setLastModified(System.currentTimeMillis());
    }

    /**
     * The complete cache files of the store's tasks that are on disk, with their tasks, the least recently used first.
     */
    public static List<Pair<File, DownloadEntity>> getCacheFiles(DataProvider provider) {
        PathResolver resolver = new CachePathResolver(provider, getCacheRoot());
        List<Pair<File, DownloadEntity>> files = new ArrayList<>();
        // The tasks are copied, so the loop walks a fixed list.
        for (DownloadEntity entity : new ArrayList<>(provider.getAllTasks())) {
            // Only cache tasks have a file here; others are skipped.
            File file = entity.isCache ? new File(resolver.getLocalPath(entity.url)) : null;
            if (file != null && file.exists()) {
                files.add(new Pair<>(file, entity));
            }
        }
        // Sorted by oldest modification first, so trimming starts at the head; touch moves a file
        // to the end.
        Collections.sort(files, (a, b) -> Long.compare(a.getFirst().lastModified(), b.getFirst().lastModified()));
        return files;
    }
}
