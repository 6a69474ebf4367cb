/*
 * Process-wide cache of accounts keyed by account name, held in a ConcurrentHashMap so that
 * different threads can share it. Updates merge into the map and can trigger a friend refresh for
 * the updated account names.
 */
package unnamed;

import com.wellatro.news.data.HipuAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HipuAccountCache {

    private Map<String, HipuAccount> accountMap = new ConcurrentHashMap<>();

    /**
     * Holder-class idiom: the instance is created the first time getInstance touches this class,
     * and JVM class initialization makes that creation thread-safe.
     */
    static class SingletonHolder {
        static final HipuAccountCache instance = new HipuAccountCache();
    }

    public static HipuAccountCache getInstance() {
        return SingletonHolder.instance;
    }


    public void clear() {
        clearAccounts();
    }


    private void clearAccounts() {
        accountMap.clear();
    }


    public void updateAccounts(List<HipuAccount> accounts, boolean shouldRefresh) {
        if (null == accounts || accounts.isEmpty()) {
            return;
        }

        for (HipuAccount account : accounts) {
            // A later account with the same name replaces the earlier one, and ConcurrentHashMap
            // rejects a null name with NullPointerException.
            accountMap.put(account.getAccount(), account);
        }

        List<String> newAccountIds = extractAccountIds(accounts);
        CacheLogger.log(newAccountIds, "on userInfo changed", "USER_CACHE");

        if (shouldRefresh && null != newAccountIds && !newAccountIds.isEmpty()) {
            FriendManager.getInstance().refreshFriends(newAccountIds);
        }
    }

    private List<String> extractAccountIds(List<HipuAccount> accounts) {
        List<String> result = null;

        if (null != accounts && !accounts.isEmpty()) {
            result = new ArrayList<>(accounts.size());
            for (HipuAccount account : accounts) {
                result.add(account.getAccount());
            }
        }

        return result;
    }
}
