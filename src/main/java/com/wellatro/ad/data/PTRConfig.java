package com.wellatro.ad.data;

/**
 * A pull-to-refresh ad: which ad shows while the list refreshes, until when. Kept in the ad database (PTRConfigDao).
 */
public class PTRConfig {
    /**
     * Boxed so it can be null; it is the "_id" primary key column, not the ad's aid.
     */
    public Long recordId;
    public long aid;
    public long endTime;
}
