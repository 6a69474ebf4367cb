package unnamed;

import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.UserDataCache;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * The signed-in user's session: the account and the cookie that API requests carry.
 */
public class UserSession {
    /**
     * Built when the class loads, so every caller shares this one session.
     */
    private static final UserSession INSTANCE = new UserSession();
    private HipuAccount account = new HipuAccount();
    /**
     * Null until setCookie is called.
     */
    private String cookie;
    private final UserDataCache userDataCache = new UserDataCache();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * A guest account until someone signs in.
     */
    public HipuAccount getAccount() {
        return account;
    }

    /**
     * The session's account; it joins the account cache, and the sign-in is posted (LoginEvent).
     */
    public void setAccount(HipuAccount account) {
        this.account = account;
        // The account is cached before the event is posted.
        HipuAccountCache.getInstance().updateAccounts(Collections.singletonList(account), false);
        // Posted last, so subscribers already read the new account and the updated cache.
        EventBus.getDefault().post(new LoginEvent());
    }

    public UserDataCache getUserDataCache() {
        return userDataCache;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * The session cookie ("JSESSIONID=..."), as the account server's answer to a sign-in sets it.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
