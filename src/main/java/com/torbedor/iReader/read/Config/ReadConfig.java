package com.torbedor.iReader.read.Config;

/**
 * The reader's reading settings.
 */
public class ReadConfig {
    /**
     * Whether the book's text shows in traditional Chinese script.
     */
    public boolean mLanguage;
}
