/*
 * Tracks how many views each ad has left, in a static map keyed by ad id that is mirrored in the
 * expose table of the ad database reached through AdDaoHelper. refreshExposeCache purges rows
 * whose expiry is below the day cutoff and loads the remaining rows into the map. insertCards and
 * insertSplashConfigs seed a row and an entry for each ad not yet in the map. insertExpose and
 * decrementExpose change the map at once and queue their row writes on a background thread.
 * hasRemainingViews and getRemainingViews read only the map.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.AdvertisementExposeDao;
import com.wellatro.ad.data.SplashScreenConfig;

import java.util.HashMap;
import java.util.List;

public class AdCardProcessor {

	/**
	 * Remaining view count per ad id. Having an entry is what makes insertCards and
	 * insertSplashConfigs skip an ad. An absent id reads as 0 in getRemainingViews, but as the
	 * card's own cap in hasRemainingViews and decrementExpose.
	 */
	private static HashMap<Long, Integer> remainingViewNums = new HashMap<>();

	public static void refreshExposeCache() {
		// When this is reached from AdDaoHelper.initDatabase, the session is already assigned, so
		// this call returns a wrapper without starting initialization again.
		SafeDao adCardWrapper = AdDaoHelper.getAdvertisementExposeWrapper();

		if (adCardWrapper != null) {
            // Expired rows are purged first so they are not copied into the cache. The map is
            // added to, not replaced: a count it holds already (counted since) is newer, and kept.
            removeExpiredExposes();

            List<TimedRecord> exposeRecords = adCardWrapper.queryBuilder().list();

            if (exposeRecords != null && !exposeRecords.isEmpty()) {
                for (TimedRecord exposeRecord : exposeRecords) {
                    if (!remainingViewNums.containsKey(exposeRecord.getId())) {
                        // A row's id holds the ad id and its status holds the remaining count, as
                        // the insert methods write them.
                        remainingViewNums.put(exposeRecord.getId(), exposeRecord.getStatus());
                    }
                }
            }
		}
	}

	/**
	 * 删除过期的广告记录
	 */
	private static void removeExpiredExposes() {
	    SafeDao adCardWrapper = AdDaoHelper.getAdvertisementExposeWrapper();

	    if (adCardWrapper != null) {
	        // Rows whose ExpireTime is strictly below this cutoff are removed; a row equal to the
	        // cutoff, or later, is kept.
	        long startTimeInToday = TimeUtil.getDayStart(System.currentTimeMillis());

	        List<TimedRecord> expiredExposes =
                    adCardWrapper.queryBuilder()
                            .where(AdvertisementExposeDao.Properties.ExpireTime.lt(startTimeInToday))
	                        .list();

	        if (expiredExposes != null && !expiredExposes.isEmpty()) {
	            adCardWrapper.deleteAll(expiredExposes);
	        }
        }
    }

	/**
	 * 添加之前，先删除老的广告记录
	 * @param vipCards 广告列表
	 */
	public static void insertCards(List<AdvertisementCard> vipCards) {
	    // Runs on the calling thread. A card whose count is kept (read back from ad.db as it
	    // opened, or counted since) keeps it; for another, the rows selected for its aid are
	    // deleted before the new row is inserted. A null or empty list, or no database, changes
	    // nothing, including the cache.
	    SafeDao wrapper = AdDaoHelper.getAdvertisementExposeWrapper();

	    if (wrapper != null) {
            if (vipCards != null && !vipCards.isEmpty()) {
                for (AdvertisementCard vipCard : vipCards) {
                    if (remainingViewNums.containsKey(vipCard.getAid())) {
                        continue;
                    }
                    List<TimedRecord> oldRecords = wrapper.queryBuilder()
                            .where(AdvertisementExposeDao.Properties.Aid.eq(vipCard.getAid()))
                            .list();

                    if (oldRecords != null && !oldRecords.isEmpty()) {
                        wrapper.deleteAll(oldRecords);
                    }

                    TimedRecord record = new TimedRecord();
                    record.setId(vipCard.getAid());
                    record.setStatus(vipCard.getRemainingViewNum());
                    record.setEndTime(vipCard.getExpireTime());

                    wrapper.insert(record);

                    // Putting the entry here also makes a repeated aid later in the same list
                    // skip, so only its first card is stored.
                    remainingViewNums.put(vipCard.getAid(), vipCard.getRemainingViewNum());
                }
            }
        }
	}

	/**
	 * Unlike insertCards, this replaces a cached count unconditionally. The map holds the new
	 * count before the background task has rewritten the row.
	 */
	public static void insertExpose(@NonNull final AdvertisementCard vipCard) {
		final TimedRecord record = new TimedRecord();
		record.setId(vipCard.getAid());
		record.setStatus(vipCard.getRemainingViewNum());
		record.setEndTime(vipCard.getExpireTime());

		remainingViewNums.put(vipCard.getAid(), vipCard.getRemainingViewNum());

		ThreadUtils.executeOnBackground(new NamedRunnable("insertAdExpose") {
			@Override
			protected void execute() {
				SafeDao wrapper = AdDaoHelper.getAdvertisementExposeWrapper();

				if (wrapper != null) {
				    List<TimedRecord> oldRecords = wrapper.queryBuilder()
                            .where(AdvertisementExposeDao.Properties.Aid.eq(vipCard.getAid()))
                            .list();
                    if (oldRecords != null && !oldRecords.isEmpty()) {
                        wrapper.deleteAll(oldRecords);
                    }
                    wrapper.insert(record);
				}
			}
		});

	}

	/**
	 * Same steps as insertCards, run on the calling thread, except that the end time comes from
	 * getEndTime.
	 */
	public static void insertSplashConfigs(List<SplashScreenConfig> splashCards) {
        SafeDao wrapper = AdDaoHelper.getAdvertisementExposeWrapper();

        if (wrapper != null) {
            if (splashCards != null && !splashCards.isEmpty()) {
                for (SplashScreenConfig splashCard : splashCards) {
                    if (remainingViewNums.containsKey(splashCard.getAid())) {
                        continue;
                    }
                    List<TimedRecord> oldRecords = wrapper.queryBuilder()
                            .where(AdvertisementExposeDao.Properties.Aid.eq(splashCard.getAid()))
                            .list();

                    if (oldRecords != null && !oldRecords.isEmpty()) {
                        wrapper.deleteAll(oldRecords);
                    }

                    TimedRecord record = new TimedRecord();
                    record.setId(splashCard.getAid());
                    record.setStatus(splashCard.getRemainingViewNum());
                    record.setEndTime(splashCard.getEndTime());

                    wrapper.insert(record);

                    remainingViewNums.put(splashCard.getAid(), splashCard.getRemainingViewNum());
                }
            }
        }
    }

	/**
	 * 曝光+1
	 */
	public static void decrementExpose(@NonNull final AdvertisementCard vipCard) {
		final long aid = vipCard.getAid();
		// Example: with no entry and a cap of 5 the map gets 4, and the next call makes it 3. The
		// count can go below zero; hasRemainingViews reads any value of 0 or less as none left.
		if (remainingViewNums.get(aid) != null) {
			remainingViewNums.put(aid, remainingViewNums.get(aid) - 1);
		} else {
			remainingViewNums.put(aid, vipCard.getRemainingViewNum() - 1);
		}

		ThreadUtils.executeOnBackground(new NamedRunnable("updateExpose") {
			@Override
			protected void execute() {
				SafeDao wrapper = AdDaoHelper.getAdvertisementExposeWrapper();

				if (wrapper != null) {
					List<TimedRecord> card = wrapper.queryBuilder()
							.where(AdvertisementExposeDao.Properties.Aid.eq(aid))
							.list();

					// With no row yet, the new row's count is the card's cap minus one, taken from
					// the card and not from the map.
					if (card == null || card.isEmpty()) {
						TimedRecord record = new TimedRecord();
						record.setId(vipCard.getAid());
						record.setStatus(vipCard.getRemainingViewNum() - 1);

						// Splash configs keep their end time in getEndTime and other cards in
						// getExpireTime, matching insertSplashConfigs and insertCards.
						if(vipCard instanceof SplashScreenConfig){
							record.setEndTime(((SplashScreenConfig)vipCard).getEndTime());
						}else{
							record.setEndTime(vipCard.getExpireTime());
						}

						wrapper.insert(record);
					} else {
						// Every row found for the aid is lowered by one, and all of them are
						// written back in one updateAll.
						for (TimedRecord record : card) {
							record.setStatus(record.getStatus() - 1);
						}
						wrapper.updateAll(card);
					}
				}
			}
		});
	}

	/**
	 * Counts a view whose monitors went out against the ad's view cap.
	 */
	public static void handleViewMonitor(@NonNull AdvertisementCard ad) {
		decrementExpose(ad);
	}

	/**
	 * Whether the ad has views left under its cap: the count kept for it, or the ad's own cap before any view of it
	 * was counted.
	 */
	public static boolean hasRemainingViews(@NonNull AdvertisementCard ad) {
		Integer left = remainingViewNums.get(ad.getAid());
		// Example: an entry of 0 gives false even when the card's cap is 5; with no entry and a
		// cap of 2 it gives true.
		return (left != null ? left : ad.getRemainingViewNum()) > 0;
	}

	/**
	 * 获取剩余的曝光数目
	 * @param vipCardId 广告id
	 * @return 剩余曝光数目
	 */
	public static int getRemainingViews(long vipCardId) {
		// An unknown id reads as 0, not as the card's cap. The containsKey check also keeps a null
		// from being unboxed below.
		if (!remainingViewNums.containsKey(vipCardId)) {
			return 0;
		}
		return remainingViewNums.get(vipCardId);
	}
}
