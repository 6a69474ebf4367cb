/*
 * Checks how AdCardProcessor keeps each ad's remaining views: an in-memory cache read by
 * getRemainingViews, and rows in the ad database written in the background. insertCards,
 * insertExpose and insertSplashConfigs store counts, decrementExpose lowers one, and
 * refreshExposeCache reloads the cache from the database and removes expired rows. Row checks poll
 * through rows(), since writes land later; AdTestSupport.reset between and inside tests empties
 * the cache as a new process would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.AdvertisementExposeDao;
import com.wellatro.ad.data.SplashScreenConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The view cap kept in the ad database (ad.db): each ad's remaining views, counted down per view and purged once
 * the ad expired.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewCapTest {
    /**
     * One day in milliseconds, 86,400,000, used to set expiry a day ahead or two days back.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @After
    public void tearDown() throws Exception {
        AdTestSupport.reset();
    }

    /**
     * Only aid, remaining view count and expiry are set on the card.
     */
    private static AdvertisementCard ad(long aid, int views, long expireTime) {
        AdvertisementCard ad = new AdvertisementCard();
        ad.aid = aid;
        ad.remainingViewNum = views;
        ad.expireTime = expireTime;
        return ad;
    }

    /**
     * The stored rows as "aid:remaining", once the background writes have made them the expected ones (or after 5 s).
     */
    @SuppressWarnings("unchecked")
    private static String rows(String expected) throws Exception {
        // Returns the last text seen even when it never matches, so assertEquals shows the actual
        // rows.
        String found = "";
        for (long end = System.currentTimeMillis()
                + 5000; !found.equals(expected) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            StringBuilder text = new StringBuilder();
            for (TimedRecord record : (List<TimedRecord>) AdDaoHelper.getAdvertisementExposeWrapper().queryBuilder()
                    .orderAsc(AdvertisementExposeDao.Properties.Aid).list()) {
                // Each row prints as its id, the aid, then its status, the remaining views.
                text.append(text.length() > 0 ? " " : "").append(record.getId()).append(':').append(record.getStatus());
            }
            found = text.toString();
        }
        return found;
    }

    @Test
    public void viewsAreCountedDownPerAdInTheDatabaseAndReloadedByAid() throws Exception {
        long tomorrow = System.currentTimeMillis() + DAY;
        AdCardProcessor.insertCards(Arrays.asList(ad(7, 3, tomorrow), ad(8, 5, tomorrow)));
        assertEquals(3, AdCardProcessor.getRemainingViews(7));
        // Aid 7's count goes from 3 to 2 in the cache, and later in its row.
        AdCardProcessor.decrementExpose(ad(7, 3, tomorrow));
        assertEquals(2, AdCardProcessor.getRemainingViews(7));
        assertEquals("7:2 8:5", rows("7:2 8:5"));

        AdTestSupport.reset();
        // After reset the cache is empty, so every aid reads 0 until refreshExposeCache reloads
        // 7:2 and 8:5; aid 9 has no row and stays 0.
        assertEquals(0, AdCardProcessor.getRemainingViews(7));
        AdCardProcessor.refreshExposeCache();
        assertEquals(2, AdCardProcessor.getRemainingViews(7));
        assertEquals(5, AdCardProcessor.getRemainingViews(8));
        assertEquals(0, AdCardProcessor.getRemainingViews(9));
    }

    @Test
    public void anAdsRowIsReplacedOnInsertAndExpiredRowsArePurged() throws Exception {
        long tomorrow = System.currentTimeMillis() + DAY;
        // Ad 8 expired two days ago but is still stored at insert; it is only purged by the
        // refresh below.
        AdCardProcessor.insertCards(Arrays.asList(ad(7, 3, tomorrow), ad(8, 5, System.currentTimeMillis() - 2 * DAY)));
        // Replaces ad 7's row, taking it from 3 to 1.
        AdCardProcessor.insertExpose(ad(7, 1, tomorrow));
        SplashScreenConfig splash = new SplashScreenConfig();
        splash.aid = 9;
        splash.remainingViewNum = 4;
        splash.endTime = tomorrow;
        AdCardProcessor.insertSplashConfigs(Collections.singletonList(splash));
        assertEquals("7:1 8:5 9:4", rows("7:1 8:5 9:4"));

        // Drops ad 8, whose expiry is past, and keeps 7 and the splash 9, which run until
        // tomorrow.
        AdCardProcessor.refreshExposeCache();
        assertEquals("7:1 9:4", rows("7:1 9:4"));
        // A splash fetched again keeps the count it has.
        splash.remainingViewNum = 6;
        AdCardProcessor.insertSplashConfigs(Collections.singletonList(splash));
        assertEquals(4, AdCardProcessor.getRemainingViews(9));
        assertEquals("7:1 9:4", rows("7:1 9:4"));
    }
}
