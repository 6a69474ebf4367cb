package com.wellatro.news.data;

import com.google.gson.Gson;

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
    public String nickname;
    /**
     * The third party the account signed in through: 0 Weibo, 5 QQ, 8 WeChat; -1 none.
     */
    public int thirdPartyType = -1;
    /**
     * That third party's token, its expiry (seconds since 1970, as text) and the user's id there.
     */
    public String thirdPartyToken;
    public String thirdPartyExpire;
    public String thirdPartyUid;
    /**
     * The tokens of each third party bound to the account, one a party.
     */
    public List<ThirdPartyToken> thirdPartyTokens = new ArrayList<>();
    /**
     * The last account JSON loaded or saved; saveAccount writes this and the prefs together so
     * they agree.
     */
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
        // Only 0 counts as a guest; every other value, including unlisted ones, reads as signed
        // in.
        return accountType == 0;
    }

    /**
     * The token of the third party (a thirdPartyType), or null when that party is not bound.
     */
    public ThirdPartyToken getThirdPartyToken(int thirdPartyId) {
        // The first match wins. A second token of the same party, added to the list directly, is
        // never returned.
        for (ThirdPartyToken token : thirdPartyTokens) {
            if (token.thirdPartyId == thirdPartyId) {
                return token;
            }
        }
        return null;
    }

    /**
     * Binds the token's party to the account, in place of a token of that party it held.
     */
    public void addThirdPartyToken(ThirdPartyToken token) {
        // When the party is not bound yet this is remove(null), which removes nothing unless the
        // list holds a null. Adding only through here keeps one token per party.
        thirdPartyTokens.remove(getThirdPartyToken(token.thirdPartyId));
        thirdPartyTokens.add(token);
    }

    public boolean isThirdPartyBinded(int thirdPartyId) {
        return getThirdPartyToken(thirdPartyId) != null;
    }

    /**
     * Keeps the account (as JSON) for the next start, where init reads it.
     */
    public void saveAccount() {
        // Gson writes the public fields, thirdPartyTokens included; static fields such as
        // savedAccount are left out.
        savedAccount = new Gson().toJson(this);
        ConfigPrefs.putString("account", savedAccount);
    }

    /**
     * A third party's token: the party (thirdPartyId, as thirdPartyType), the token and its expiry, the user's id
     * (sid) and name there.
     */
    public static class ThirdPartyToken {
        public String access_token;
        public String expires_in;
        public String sid;
        public String name;
        public int thirdPartyId;
    }

    /**
     * Told when the signed-in account changes.
     */
    public interface AccountChangeListener {
    }
}
