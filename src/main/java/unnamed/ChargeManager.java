package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The chapters (or chapter packs) whose fee is being asked, until it is paid or their download is queued.
 */
public class ChargeManager {
    private static final ChargeManager INSTANCE = new ChargeManager();
    private final Set<String> mChapters = new HashSet<String>();

    public static ChargeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addChapter(String chapter) {
        mChapters.add(chapter);
    }

    public synchronized void removeChapter(String chapter) {
        mChapters.remove(chapter);
    }
}
