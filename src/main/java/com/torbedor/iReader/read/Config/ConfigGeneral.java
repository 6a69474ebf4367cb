package com.torbedor.iReader.read.Config;

/**
 * The reader's general settings.
 */
public class ConfigGeneral {
    /**
     * Night mode: the reader's screens are drawn under a dark shadow.
     */
    public boolean mEnableNight;
}
