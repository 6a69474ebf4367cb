package com.wellatro.news.exception;

import unnamed.AppContext;
import unnamed.LegacyLogger;

/**
 * A fault that a debug build stops at; a release build only logs it.
 */
public class DebugException extends RuntimeException {
    public DebugException(String message) {
        super(message);
    }

    public static void throwIt(String message) {
        if (AppContext.isDebug()) {
            throw new DebugException(message);
        }
        LegacyLogger.warn("DebugException", message);
    }
}
