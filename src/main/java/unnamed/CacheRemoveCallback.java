package unnamed;

/**
 * Takes a task that has gone idle out of its ReadOrderManager.
 */
class CacheRemoveCallback implements LoggingTask.Callback {
    final LoaderTask owner;

    CacheRemoveCallback(LoaderTask owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle(LoggingTask task) {
        // The task is removed by its key and by itself.
        owner.owner.removeTask(task.key, task);
    }
}
