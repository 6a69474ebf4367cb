package unnamed;

/**
 * Background work with a name: its thread carries the name while it runs.
 */
public abstract class NamedRunnable implements Runnable {
    private final String name;

    public NamedRunnable(String name) {
        this.name = name;
    }

    @Override
    public final void run() {
        // The old name is restored in finally, so a pooled thread gets its name back even when
        // execute throws.
        String old = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(old);
        }
    }

    protected abstract void execute();
}
