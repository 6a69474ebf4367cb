/*
 * Runnable that attaches a CacheRemoveCallback bound to this task to the loader, then marks the
 * loader idle.
 */
package unnamed;

class LoaderTask implements Runnable {
    final ReadOrderManager owner;
    final LoggingTask loader;

    LoaderTask(ReadOrderManager owner, LoggingTask loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.addCallback(new CacheRemoveCallback(this));
        loader.markIdle();
    }
}
