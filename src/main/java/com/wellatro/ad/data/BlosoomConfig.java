package com.wellatro.ad.data;

/**
 * A blossom ad: which ad blossoms over the page, until when. Kept in the ad database (BlosoomConfigDao).
 */
public class BlosoomConfig {
    /**
     * Boxed so it can be null before insert; the insert then fills in the new row's id.
     */
    public Long recordId;
    public long aid;
    public long endTime;
}
