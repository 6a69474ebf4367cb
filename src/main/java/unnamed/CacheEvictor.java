package unnamed;

import java.io.File;

/**
 * Keeps a cache within its limits.
 */
public interface CacheEvictor {
    /**
     * The file was added or used: trims the cache, in the background.
     */
    void enqueue(File file);
}
