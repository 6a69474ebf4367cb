package unnamed;

/**
 * The chapters (or chapter packs) whose fee is being asked, until it is paid or their download is queued. Nothing
 * asks which they are, so the manager keeps none.
 */
public class ChargeManager {
    private static final ChargeManager INSTANCE = new ChargeManager();

    public static ChargeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps nothing, so there is nothing to remove.
     */
    public void removeChapter(String chapter) {
    }
}
