package com.wellatro.ad.data;

/**
 * A splash-screen ad: an ad card shown at the app's start until its end time. Its type tells what a tap opens: 0 its
 * click URL, 1 a channel, 2 a document, 3 a panorama video.
 */
public class SplashScreenConfig extends AdvertisementCard {
    /**
     * Changing it makes cards serialized with the old value fail to read back.
     */
    private static final long serialVersionUID = 1L;

    public boolean isPushSplash;
    /**
     * The channel, doc and panorama fields have no column in SplashScreenConfigDao, so the table
     * keeps only the other fields.
     */
    public String adChannelName;
    public String adChannelId;
    public String docId;
    public int displayType;
    public long endTime;
    public String panoramaUrl;

    public String getAdChannelName() {
        return adChannelName;
    }

    public String getAdChannelId() {
        return adChannelId;
    }

    public String getDocId() {
        return docId;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * When the splash stops showing, in milliseconds since the epoch.
     */
    public long getEndTime() {
        return endTime;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }
}
