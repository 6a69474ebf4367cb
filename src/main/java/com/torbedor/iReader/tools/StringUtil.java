package com.torbedor.iReader.tools;

/**
 * String helpers of the reader.
 */
public class StringUtil {
    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
