package com.wellatro.news.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigPrefs;

/**
 * The user's account.
 */
public class HipuAccount {
    public long userid;
    /**
     * The account's id, such as its user name.
     */
    public String account;
    /**
     * How the account signed in: 0 not at all (a guest), 2 through a third party.
     */
    public int accountType;
    private static String savedAccount = "";

    /**
     * Loads the account saved by an earlier session; "" when there is none.
     */
    public static void init() {
        savedAccount = ConfigPrefs.getString("account");
    }

    public String getAccount() {
        return account;
    }

    public boolean isGuestAccount() {
        return accountType == 0;
    }

    /**
     * Told when the signed-in account changes.
     */
    public interface AccountChangeListener {
    }

    private final List<ThirdPartyToken> thirdPartyTokens = new ArrayList<>();

    /**
     * A sign-in at a third party (thirdPartyId 0 is Weibo): its access token.
     */
    public static class ThirdPartyToken {
        public String access_token;
        public int thirdPartyId;
    }

    /**
     * Keeps the token, in place of the one the account had from the same third party.
     */
    public void addThirdPartyToken(ThirdPartyToken token) {
        thirdPartyTokens.remove(getThirdPartyToken(token.thirdPartyId));
        thirdPartyTokens.add(token);
    }

    /**
     * The token from the third party, or null.
     */
    public ThirdPartyToken getThirdPartyToken(int thirdPartyId) {
        for (ThirdPartyToken token : thirdPartyTokens) {
            if (token.thirdPartyId == thirdPartyId) {
                return token;
            }
        }
        return null;
    }
}
