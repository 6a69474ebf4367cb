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

    /**
     * Stops a debug build, and logs in a release build, where the condition does not hold.
     */
    public static void assertIt(boolean condition, String message) {
        if (!condition) {
            // The message is built by the caller even when the condition holds.
            throwIt(message);
        }
    }

    public static void throwIt(String message) {
        // Debug builds throw so the fault shows at once. Release builds log and go on, so callers
        // still face the bad state.
        if (AppContext.isDebug()) {
            throw new DebugException(message);
        }
        LegacyLogger.warn("DebugException", message);
    }
}
