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

    /**
     * Told when the signed-in account changes.
     */
    public interface AccountChangeListener {
    }
}
