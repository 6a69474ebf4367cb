package unnamed;

import com.torbedor.iReader.Platform.msg.channel.TaskCache;
import com.torbedor.iReader.tools.FILE;

/**
 * The reader's ranking of users (with their names and avatars), kept as task "ranking" in TaskCache once fetched. A
 * change of the account (a sign-in, a new avatar) makes it stale: the kept ranking is dropped, so it is fetched anew.
 */
public class RankingManager {
    public static final String RANKING_TASK = "ranking";
    private static final RankingManager INSTANCE = new RankingManager();

    public static RankingManager getInstance() {
        return INSTANCE;
    }

    /**
     * The account changed (true) or not: a change refreshes the ranking.
     */
    public void onAccountStateChanged(boolean changed) {
        // False keeps the stored ranking as it is.
        if (changed) {
            // Deleting the cached file is the whole refresh: the next fetch finds nothing kept and
            // loads the ranking anew.
            FILE.delete(TaskCache.getInstance().getFilePath(RANKING_TASK));
        }
    }
}
