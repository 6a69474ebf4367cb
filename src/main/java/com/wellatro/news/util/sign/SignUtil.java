package com.wellatro.news.util.sign;

import android.content.Context;

import unnamed.SignUtil2;

/**
 * Request signatures, made by the salted signature of SignUtil2.
 */
public class SignUtil {

    /**
     * Signs data with the app's package name as the salt.
     */
    public static String sign(Context context, String data) {
        // The salt is the package name, so a build under another package name makes different
        // signatures.
        return SignUtil2.sign(context.getPackageName(), data);
    }

    /**
     * A credential (such as a password) signed with its owner (such as the user name) as the salt.
     */
    public static String encryptCredential(Context context, String owner, String credential) {
        return SignUtil2.sign(owner, credential);
    }
}
