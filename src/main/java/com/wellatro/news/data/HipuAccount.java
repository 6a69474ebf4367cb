package com.wellatro.news.data;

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
}
