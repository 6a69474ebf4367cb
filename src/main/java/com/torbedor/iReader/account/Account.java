package com.torbedor.iReader.account;

import com.wellatro.news.data.HipuAccount;

import unnamed.UserSession;

/**
 * The reader's user: the app's signed-in account.
 */
public class Account {
    private static final Account INSTANCE = new Account();

    public static Account getInstance() {
        return INSTANCE;
    }

    /**
     * The name of the account's avatar file: "<user id>.jpg".
     */
    public String getAvatar() {
        HipuAccount account = UserSession.getInstance().getAccount();
        // With nobody signed in this gives "0.jpg", so every signed-out user shares one file name.
        return (account == null ? 0 : account.userid) + ".jpg";
    }

    /**
     * The account's name, or "" when nobody is signed in.
     */
    public String getUserName() {
        HipuAccount account = UserSession.getInstance().getAccount();
        return account == null || account.account == null ? "" : account.account;
    }
}
