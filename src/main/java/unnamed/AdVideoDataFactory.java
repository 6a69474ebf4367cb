/*
 * Turns an ad card into playable video data or into button material for an ad view.
 * `createVideoData` picks the video source, optionally queues it with the download manager and
 * swaps in the local file name. It then copies the card's duration, title and flags into a new
 * `VideoDataImpl`. `createAdMaterial` fills an `AdCardInfoImpl` with the image, duration and
 * action label.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.news.data.card.Card;
import com.wellatro.video.model.IVideoData;

public class AdVideoDataFactory {

    /**
     * Defaults to no download; `like` then takes the value of `self`.
     */
    public static IVideoData createVideoData(final Card card, final IVideoData.VideoType videoType, final boolean self) {
        return createVideoData(card, videoType, self, false);
    }

    /**
     * Passes `self` again as `like`, so a favourite item is also marked liked.
     */
    public static IVideoData createVideoData(final Card card, final IVideoData.VideoType videoType, final boolean self, final boolean isDownload) {
        return createVideoData(card, videoType, self, isDownload, self);
    }

    /**
     * Only `AdvertisementCard` inputs are accepted; any other card throws
     * `IllegalArgumentException`. `setSourceName` receives the original source, while `setUrl` and
     * `setSummary` receive the possibly replaced one.
     */
    public static IVideoData createVideoData(final Card card, final IVideoData.VideoType videoType, final boolean self, final boolean isDownload, final boolean like) {
        IVideoData videoData = null;
        if (card instanceof AdvertisementCard) {
            videoData = new VideoDataImpl();
            final AdvertisementCard adCard = (AdvertisementCard) card;
            String sourceId;
            // A type-3 splash card plays its panorama URL; every other card plays `videoUrl`.
            if (adCard instanceof SplashScreenConfig && adCard.getType() == 3) {
                sourceId = ((SplashScreenConfig) adCard).getPanoramaUrl();
            } else {
                sourceId = adCard.videoUrl;
            }
            videoData.setSourceName(sourceId);
            // An empty or null source becomes "" and is never downloaded. Otherwise, with
            // `isDownload`, the URL is queued with its start offset set from the card's expire
            // time. The playback URL then becomes the download manager's file name for it.
            if (TextUtils.isEmpty(sourceId)) {
                sourceId = "";
            } else if (isDownload) {
                DownloadManager3 downloadManager3 = DownloadManager3.Companion.getInstance();
                DownloadEntity entity = new DownloadInfoBuilder()
                        .setUrl(sourceId)
                        .setStartOffset(((AdvertisementCard) card).getExpireTime())
                        .build();
                downloadManager3.addEntity(entity);
                sourceId = downloadManager3.getFileName(sourceId);
            }
            videoData.setUrl(sourceId);
            videoData.setFavorite(self);
            videoData.setLiked(like);
            videoData.setDuration(adCard.videoDuration);
            videoData.setDescription(card.title);
            videoData.setVideoType(videoType);
            videoData.setCard(card);
            videoData.setDownloaded(isDownload);
            videoData.setSummary(sourceId);
            videoData.setPlaying(true);
            videoData.setTitle(card.id);

            // These templates, or `video_type` 1, mark the video data completed.
            if (isVideoAdTemplate((AdvertisementCard) card)) {
                videoData.setCompleted(true);
            }
            // A GIF URL is attached as a separate `AdCardInfo` data source at position 2.
            if (!TextUtils.isEmpty(((AdvertisementCard) card).gifUrl)) {
                AdCardInfo adCardInfo = new AdCardInfoImpl();
                adCardInfo.setLabel(((AdvertisementCard) card).gifUrl);
                adCardInfo.setPosition(2);
                videoData.setDataSource(adCardInfo);
            }
        } else {
            throw new IllegalArgumentException();
        }
        return videoData;
    }

    private static boolean isVideoAdTemplate(AdvertisementCard card) {
        return card.getTemplate() == 7 ||
                card.getTemplate() == 41 ||
                card.getTemplate() == 207 ||
                card.getTemplate() == 241 ||
                card.getTemplate() == 127 ||
                card.getTemplate() == 141 ||
                card.getTemplate() == 63 ||
                card.video_type == 1;

    }

    /**
     * Returns null for non-ad cards. For ad cards, the link text is one of three fixed labels.
     * Download ads get the first label when `canHandleAd` is true, otherwise the second; every
     * other ad gets the third.
     */
    @Nullable
    public static AdCardInfo createAdMaterial(final Card card, final Context context) {
        AdCardInfo adCardInfo = null;
        if (card instanceof AdvertisementCard) {
            AdvertisementCard adCard = (AdvertisementCard) card;
            adCardInfo = new AdCardInfoImpl();
            adCardInfo.setLabel(adCard.getImageUrl());
            adCardInfo.setMaxCount(adCard.videoDuration);
            adCardInfo.setCard(adCard);
            adCardInfo.setSelected(ThirdAdData.isTencentAd(adCard));
            adCardInfo.setLink(AdActionHelper.isDownloadAd(adCard) ? AdActionHelper.canHandleAd(adCard, context) ? "打开" : "立即下载" : "查看详情");
        }
        return adCardInfo;
    }
}
