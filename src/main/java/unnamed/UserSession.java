package unnamed;

import com.wellatro.news.data.HipuAccount;

import java.util.Collections;

/**
 * The signed-in user's session: the account and the cookie that API requests carry.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    private HipuAccount account;
    private String cookie;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * Null while nobody is signed in.
     */
    public HipuAccount getAccount() {
        return account;
    }

    /**
     * The session's account; it joins the account cache.
     */
    public void setAccount(HipuAccount account) {
        this.account = account;
        HipuAccountCache.getInstance().updateAccounts(Collections.singletonList(account), false);
    }

    public String getCookie() {
        return cookie;
    }
}
