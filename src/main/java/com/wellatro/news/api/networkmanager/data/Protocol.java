/*
 * Maps a URL scheme prefix to one of three protocol constants, and each constant's toString
 * returns its scheme with "://" appended.
 */
package com.wellatro.news.api.networkmanager.data;

import android.text.TextUtils;

import java.io.IOException;

public enum Protocol {

    HTTP_1_1("http://"),
    HTTP_2("http2://"),
    HTTP_S("https://");

    private final String protocol;

    Protocol(String protocol) {
        this.protocol = protocol;
    }

    public static Protocol get(String protocol) throws IOException {
        Protocol result;
        if (TextUtils.isEmpty(protocol)) {
            throw new IOException("Unexpected protocol: " + protocol);
        }

        if (protocol.startsWith("http2")) {
            result = HTTP_2;
        } else if (protocol.startsWith("https")) {
            result = HTTP_S;
        } else if (protocol.startsWith("http")) {
            result = HTTP_1_1;
        } else {
            throw new IOException("Unexpected protocol: " + protocol);
        }

        return result;
    }

    @Override public String toString() {
        return protocol;
    }
}
