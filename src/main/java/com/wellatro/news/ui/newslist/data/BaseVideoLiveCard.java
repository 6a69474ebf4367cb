/*
 * Holds the shared state of a video feed card and fills it from server JSON through
 * parseCardFields, a static helper for subclass parsers. parseCardFields runs the base content
 * parsing first and then a fixed series of helpers, so later steps can read or overwrite fields
 * set by earlier ones. After parsing, the predicates decide which third-party player applies,
 * whether the card counts as complete, and how its media channel is shown; copyContent copies the
 * video fields when a deep copy is requested.
 */
package com.wellatro.news.ui.newslist.data;

import android.os.Build;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.VideoSource;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.message.PushMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;
import unnamed.ReviewStatus;
import unnamed.ReviewStatusImpl;
import unnamed.UgcInfoProvider;
import unnamed.WeMediaChannelProvider;

public abstract class BaseVideoLiveCard extends ContentCard  implements ReviewStatus, UgcInfoProvider, WeMediaChannelProvider {

    private static final long serialVersionUID = 2L;

    /**
     * Values of mDisplayMode, chosen in parseCardFields from the display_mode string; a new card
     * starts at PLAY_INLINE because the int field defaults to 0.
     */
    public static final int PLAY_INLINE = 0; // 内联播放
    public static final int PLAY_DETAIL = 1; // 跳转到详情页播放
    public static final int PLAY_IMMERSE = 2; // 跳转到沉浸式播放
    public static final int PLAY_VINE = 3;    // 跳转到vine播放

    // 定义标准类型与第三方SDK 的对应关系
    public static final String KUAISHOU_SDK = "kuaishou";
    /**
     * Provider names here and above are compared case-insensitively with mSdkProvider; the Youku,
     * 1905 and Keep checks also require youkuCard with a non-empty h5.
     */
    public static final String YOUKU_SDK = "youku";
    public static final String MEIPAI_SDK = "meipai";
    public static final String SDK_1905 = "m1905";
    public static final String SDK_KEEP = "keep";
    public static final String MOMO_SDK = "immomo";
    public static final String ZUIYOU_SDK = "zuiyou";

    /**
     * Values of finishMode, set from finish_play; any other string leaves finishMode unchanged.
     */
    public static final int FINISH_BASE = 0;
    public static final int FINISH_SHARE = 1; //播报完成播放分享

    public int videoDuration;
    public String videoUrl;
    //微媒体相关字段
    public String sourceId;
    public String sourcePic;
    public String sourceName;
    public String sourceSummary;
    public String sourceType;
    public String sourceFromId;
    public String description;
    public String srcDocId; //原生itemId

    /**
     * Raw sdk_provider string; because the comparisons ignore case, "Kuaishou" and "kuaishou"
     * match alike.
     */
    public String mSdkProvider;
    public String mSdkVideoId;

    public boolean isFromHot;
    /**
     * One of the PLAY_* values; this field, not mPlayPosition, is what getPlayPosition returns and
     * setPlayPosition writes.
     */
    public int mDisplayMode;
    public int specialSize;

    public List<String> mKeywords;
    public List<String> mVsctList;
    public List<String> mVsctShowList;

    /**
     * Starts as the empty string rather than null; parseCardFields does not set these two, only
     * copyContent does.
     */
    public String mashType = ""; // 默认为空
    public String actionSrc = "";

    public PushMeta pushMeta;

    public boolean mPlayInContent;

    public UgcInfo ugcInfo;

    public String mCoverPicture;
    /**
     * -1 marks an unknown size; parseCardFields overwrites both from v_width and v_height, and
     * every size-based predicate requires both to be above 0.
     */
    public int picWidth = -1;
    public int picHeight = -1;

    /**
     * Built only when youku_prmt is a non-empty object; otherwise it stays null, which makes the
     * Youku, 1905 and Keep checks false.
     */
    public YoukuVideoCard youkuCard; // 优酷1905,keep视频卡片内容
    /**
     * Stays null when video_urls has no object entries, so callers must handle null as well as a
     * filled list.
     */
    public List<VideoSource> videoUrls;

    public int playTimes;

    public int finishMode;

    public boolean isRecommended;

    public boolean hasGetRecommendVideo;

    /**
     * Starts at ReviewStatusImpl's pass code; parseCardFields never changes it, only copyContent
     * does.
     */
    public int mState= ReviewStatusImpl.getPassStatusCode();
    public boolean forceFetch =false;

    /**
     * Parsed from play_position with PLAY_INLINE as fallback and carried over by copyContent.
     */
    private int mPlayPosition;

    public List<ThemeVineInfo> themeVineInfos;

    /**
     * Requires a non-null object, since it is read directly after ContentCard.fromJSON. Order
     * matters: image must be set before extraKuiaShouInfo builds the fallback cover from it, and
     * related_wemedia is read after wemedia_info so its values replace those when both are
     * present.
     */
    protected static void parseCardFields(JsonObject2 object, BaseVideoLiveCard card) {
        ContentCard.fromJSON(card, object);
        card.playTimes = object.optInt("play_times", 0);
        card.image = object.optString("image");
        card.title = object.optString("title");
        card.videoUrl = object.optString("video_url");
        card.videoDuration = object.optInt("duration");
        card.description = object.optString("description");
        card.mSdkProvider = object.optString("sdk_provider");
        card.mSdkVideoId = object.optString("sdk_video_id");
        card.mPlayPosition = object.optInt("play_position", PLAY_INLINE);
        // Matched case-insensitively; an unknown or missing value leaves mDisplayMode as it was,
        // e.g. "Immersive" gives PLAY_IMMERSE but "fullscreen" changes nothing.
        String inline = object.optString("display_mode", "");
        if ("inline".equalsIgnoreCase(inline)){
            card.mDisplayMode = PLAY_INLINE;
        }else if ("detailpage".equalsIgnoreCase(inline)){
            card.mDisplayMode = PLAY_DETAIL;
        }else if ("immersive".equalsIgnoreCase(inline)){
            card.mDisplayMode = PLAY_IMMERSE;
        }else if ("full_screen_immersive".equalsIgnoreCase(inline)){
            card.mDisplayMode = PLAY_VINE;
        }

        card.specialSize = object.optInt("special_size", 0);
        String finishPlay = object.optString("finish_play");
        if ("base".equalsIgnoreCase(finishPlay)){
            card.finishMode = FINISH_BASE;
        }else if ("share".equalsIgnoreCase(finishPlay)){
            card.finishMode = FINISH_SHARE;
        }

        JsonObject2 wemediaInfo = object.optJsonObject("wemedia_info");
        // displayType is read after ContentCard.fromJSON has run; for type 21 the wemedia block is
        // applied here as well as in the general check below, and extraWemediaInfo ignores a null
        // or empty object either way.
        if (card.displayType == 21) {
            extraWemediaInfo(wemediaInfo, card);
        }

        extraKuiaShouInfo(object, card);

        if (wemediaInfo != null && wemediaInfo.length() > 0) {
            extraWemediaInfo(wemediaInfo, card);
        }

        JsonObject2 authorInfo = object.optJsonObject("author_info");
        if (authorInfo != null && authorInfo.length() > 0) {
            extraAuthorInfo(authorInfo, card);
        }

        JsonArray2 themeInfos = object.optJsonArray("theme_infos");
        if (themeInfos != null) {
            extraThemeInfo(themeInfos, card);
        }


        JsonObject2 youkuObject = object.optJsonObject("youku_prmt");
        extraYoukuInfo(youkuObject, card);

        extraSourceInfo(object, card);

        // A non-empty related_wemedia overwrites all six source fields, reading media_pic,
        // media_name and media_summary for the picture, name and summary.
        JsonObject2 wemediaObject = object.optJsonObject("related_wemedia");
        if (wemediaObject != null && wemediaObject.length() > 0) {
            card.sourceId = wemediaObject.optString("channel_id");
            card.sourceFromId = wemediaObject.optString("fromId");
            card.sourcePic = wemediaObject.optString("media_pic");
            card.sourceName = wemediaObject.optString("media_name");
            card.sourceSummary = wemediaObject.optString("media_summary");
            card.sourceType = wemediaObject.optString("type");
        }

        // Each list is non-null even when its key is missing.
        card.mKeywords = parseJsonArray(object, "keywords");
        card.mVsctList = parseJsonArray(object, "vsct");
        card.mVsctShowList = parseJsonArray(object, "vsct_show");
        // Copies the id already parsed by ContentCard.fromJSON.
        card.srcDocId = card.id;
    }

    /**
     * Replaces ugcInfo with a new object only for a non-null, non-empty author_info; otherwise the
     * existing value stays.
     */
    private static void extraAuthorInfo(JsonObject2 authorInfo, BaseVideoLiveCard card) {
        if (authorInfo != null && authorInfo.length() > 0) {
            card.ugcInfo = new UgcInfo();
            card.ugcInfo.nikeName = authorInfo.optString("nickname");
            card.ugcInfo.profile = authorInfo.optString("profile");
            card.ugcInfo.utk = authorInfo.optString("utk");
        }
    }
    /**
     * Replaces themeVineInfos with a fresh list on every call, so an empty array yields an empty
     * list, not null; null or empty entries are skipped.
     */
    private static void extraThemeInfo(JsonArray2 themeArray, BaseVideoLiveCard card) {
        if (themeArray != null) {
            card.themeVineInfos = new ArrayList<>();
            for (int i = 0; i < themeArray.length(); ++i) {
                JsonObject2 obj = themeArray.optJsonObject(i);
                if (obj != null && obj.length() > 0) {
                    ThemeVineInfo themeVineInfo = new ThemeVineInfo();
                    themeVineInfo.name = obj.optString("name");
                    themeVineInfo.fromid = obj.optString("fromid");
                    themeVineInfo.channelName = obj.optString("channelName");
                    card.themeVineInfos.add(themeVineInfo);
                }
            }
        }
    }
    /**
     * Sets all six source fields from wemedia_info keys, leaving them untouched when the object is
     * null or empty.
     */
    private static void extraWemediaInfo(JsonObject2 wemediaInfo, BaseVideoLiveCard card) {
        if (wemediaInfo != null && wemediaInfo.length() > 0) {
            card.sourceId = wemediaInfo.optString("channel_id");
            card.sourceFromId = wemediaInfo.optString("fromId");
            card.sourceType = wemediaInfo.optString("type");
            card.sourcePic = wemediaInfo.optString("image");
            card.sourceName = wemediaInfo.optString("name");
            card.sourceSummary = wemediaInfo.optString("summary");
        }
    }
    /**
     * Maps the l_-prefixed keys of youku_prmt onto a new YoukuVideoCard; a null or empty object
     * leaves youkuCard as it was.
     */
    private static void extraYoukuInfo(JsonObject2 youkuObject, BaseVideoLiveCard card) {
        if (youkuObject != null && youkuObject.length() > 0) {
            card.youkuCard = new YoukuVideoCard();
            card.youkuCard.cover = youkuObject.optString("l_cover");
            card.youkuCard.duration = youkuObject.optString("l_duration");
            card.youkuCard.h5 = youkuObject.optString("l_h5");
            card.youkuCard.urlIos = youkuObject.optString("l_url_ios");
            card.youkuCard.title = youkuObject.optString("l_title");
            card.youkuCard.urlAndroid = youkuObject.optString("l_url_android");
            card.youkuCard.h5_inline = youkuObject.optString("l_h5_inline");
            card.youkuCard.urlAndroid_inline = youkuObject.optString("l_url_android_inline");
        }
    }

    /**
     * Always overwrites picWidth and picHeight from v_width and v_height. The cover is the first
     * entry of cover_pictures when that array is non-empty; otherwise a sized URL is built from
     * image if it is set, and with neither the cover stays as it was.
     */
    private static void extraKuiaShouInfo(JsonObject2 object, BaseVideoLiveCard card) {
        JsonArray2 covers = object.optJsonArray("cover_pictures");
        card.picWidth = object.optInt("v_width");
        card.picHeight = object.optInt("v_height");
        if (covers != null && covers.length() > 0) {
            card.mCoverPicture = covers.optString(0);
        } else if (!TextUtils.isEmpty(card.image)) {
            // 没有封面列表时，用图片加尺寸拼出封面地址
            card.mCoverPicture = addSizeToImage(card.image, card.picWidth, card.picHeight);
        }
    }

    /**
     * Builds the image URL with a format and size suffix: WebP from API 17 (JELLY_BEAN_MR1) on,
     * JPEG below it. Example: image "abc" at 300 by 200 on API 21 ends in "abc?type=webp_300x200".
     * Sizes are not checked, so -1 or 0 goes into the string as is.
     */
    private static String addSizeToImage(String image, int width, int height) {
        String size = width + "x" + height;
        StringBuilder sb = new StringBuilder("http://i3.go2yd.com/image/").append(image).append("?");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sb.append("type=webp_");
        } else {
            sb.append("type=jpeg_");
        }
        return sb.append(size).toString();
    }

    /**
     * Appends one VideoSource per object entry of video_urls, creating the list on the first such
     * entry; missing fields fall back to quality -1, not default, size 0 and an empty url.
     */
    private static void extraSourceInfo(JsonObject2 object, BaseVideoLiveCard card) {
        JsonArray2 videoUrlsObject = object.optJsonArray("video_urls");
        if (videoUrlsObject != null) {
            for (int i = 0; i < videoUrlsObject.length(); ++i) {
                JsonObject2 item = videoUrlsObject.optJsonObject(i);
                if (item != null) {
                    if (card.videoUrls == null) {
                        card.videoUrls = new ArrayList<>();
                    }
                    VideoSource source = new VideoSource();
                    source.quality = item.optInt("quality", -1);
                    source.isDefault = item.optBoolean("default", false);
                    source.size = item.optLong("size", 0L);
                    source.url = item.optString("url", "");
                    card.videoUrls.add(source);
                }
            }
        }
    }

    /**
     * Returns a mutable, non-null list of the array's non-empty strings, e.g. ["a", "", "b"] gives
     * ["a", "b"]; a missing or empty array gives an empty list.
     */
    private static List<String> parseJsonArray(JsonObject2 jsonObject, String key) {
        List<String> result = new ArrayList<>();
        JsonArray2 items = jsonObject.optJsonArray(key);
        if (items !=null) {
            int length = items.length();
            if (length > 0) {
                result = new ArrayList<>(length);
                for (int i = 0; i < length; ++i) {
                    String node = items.optString(i);
                    if (!TextUtils.isEmpty(node)) {
                        result.add(node);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public PageType getPageType() {
        return PageType.Video;
    }

    // 根据不同的开关值，返回isIntegral的返回值
    @Override
    public boolean isIntegral() {
        if (forceFetch){
            return false;
        } else {
            // Outside displayType 25, or without special size, the card is complete; otherwise
            // isSpecialIntegral decides, and since isSpecialSize already required positive
            // dimensions, only an empty videoUrl can fail it. Example: type 25, kuaishou,
            // 720x1280, empty videoUrl gives false.
            if (!isSpecialSize() || displayType != 25) {
                return true;
            } else {
                return isSpecialIntegral();
            }
        }
    }

    private boolean isSpecialIntegral() {
        return picWidth > 0 && picHeight > 0 && !TextUtils.isEmpty(videoUrl);
    }

    /**
     * True for specialSize 1 or a kuaishou provider, and only with both dimensions above 0, so the
     * -1 defaults never qualify.
     */
    public boolean isSpecialSize() {
        return (specialSize == 1 || KUAISHOU_SDK.equalsIgnoreCase(mSdkProvider)) && picWidth > 0 && picHeight > 0;
    }

    /**
     * Stricter than the provider test in isSpecialSize: it also needs a positive size and a
     * non-empty cover picture.
     */
    public boolean isKuaishou() {
       return KUAISHOU_SDK.equalsIgnoreCase(mSdkProvider) && picWidth > 0 && picHeight > 0 && !TextUtils.isEmpty(mCoverPicture);
    }

    /**
     * The Youku, 1905 and Keep checks differ only in provider name; all read the shared youkuCard
     * and need its h5 link.
     */
    public boolean isYoukuCard() {
        return YOUKU_SDK.equalsIgnoreCase(mSdkProvider) && youkuCard != null && !TextUtils.isEmpty(youkuCard.h5);
    }
    public boolean is1905Card() {
        return SDK_1905.equalsIgnoreCase(mSdkProvider) && youkuCard != null && !TextUtils.isEmpty(youkuCard.h5);
    }

    public boolean isKeepCard() {
        return SDK_KEEP.equalsIgnoreCase(mSdkProvider) && youkuCard != null && !TextUtils.isEmpty(youkuCard.h5);
    }

    /**
     * Reads mDisplayMode, so the values seen here are the PLAY_* constants parsed from
     * display_mode.
     */
    public int getPlayPosition() {
        return mDisplayMode;
    }

    public void setPlayPosition(int position) {
        mDisplayMode = position;
    }

    /**
     * Each review check wraps mState in a new ReviewStatusImpl and delegates to it; nothing is
     * cached.
     */
    @Override
    public boolean isUnderReview() {
        return new ReviewStatusImpl(mState).isUnderReview();
    }

    @Override
    public boolean isPassReview() {
        return new ReviewStatusImpl(mState).isPassReview();
    }

    @Override
    public boolean isReviewFailed() {
        return new ReviewStatusImpl(mState).isReviewFailed();
    }

    @Override
    public UgcInfo getUgcInfo() {
        return ugcInfo;
    }

    /**
     * The name prefers sourceName, then the inherited source field, else the empty string; a new
     * Channel is built on each call, so changes to it do not reach this card.
     */
    @Override
    public Channel getWeMediaChannel() {
        String name = "";
        if (!TextUtils.isEmpty(sourceName)) {
            name = sourceName;
        } else if (!TextUtils.isEmpty(source)) {
            name = source;
        }
        Channel mediaChannel = new Channel();
        mediaChannel.name = name;
        mediaChannel.image = sourcePic;
        mediaChannel.id = sourceId;
        mediaChannel.fromId = sourceFromId;
        mediaChannel.type = sourceType;
        mediaChannel.summary = sourceSummary;
        return mediaChannel;
    }

    /**
     * Returns the first theme, or null when the list is null or empty.
     */
    public ThemeVineInfo getSingleThemeVineInfo() {
        if (themeVineInfos != null && themeVineInfos.size() != 0) {
            return themeVineInfos.get(0);
        } else {
            return null;
        }
    }

    public List<ThemeVineInfo> getAllThemeVineInfos() {
        return themeVineInfos;
    }

    /**
     * Common fields go through the superclass first. The cast throws ClassCastException when from
     * is not a BaseVideoLiveCard, even when deep is false. Lists and objects such as videoUrls,
     * ugcInfo and youkuCard are assigned by reference, so both cards share them afterwards.
     */
    @Override
    public void copyContent(Card from, boolean deep) {
        super.copyContent(from, deep);
        BaseVideoLiveCard card = (BaseVideoLiveCard)from;
        if (deep) {
            videoDuration = card.videoDuration;
            videoUrl = card.videoUrl;
            sourceId = card.sourceId;
            sourceFromId = card.sourceFromId;
            sourcePic = card.sourcePic;
            sourceType = card.sourceType;
            sourceName = card.sourceName;
            sourceSummary = card.sourceSummary;
            description = card.description;
            srcDocId = card.srcDocId;
            mSdkProvider = card.mSdkProvider;
            mSdkVideoId = card.mSdkVideoId;
            isFromHot = card.isFromHot;
            mPlayPosition = card.mPlayPosition;
            mDisplayMode = card.mDisplayMode;
            specialSize = card.specialSize;
            mKeywords = card.mKeywords;
            mVsctList = card.mVsctList;
            mVsctShowList = card.mVsctShowList;
            mashType = card.mashType;
            actionSrc = card.actionSrc;
            pushMeta = card.pushMeta;
            mPlayInContent = card.mPlayInContent;
            mCoverPicture = card.mCoverPicture;
            picWidth = card.picWidth;
            picHeight = card.picHeight;
            youkuCard = card.youkuCard;
            videoUrls = card.videoUrls;
            playTimes = card.playTimes;
            finishMode = card.finishMode;
            mState = card.mState;
            isRecommended = card.isRecommended;
            hasGetRecommendVideo = card.hasGetRecommendVideo;
            ugcInfo = card.ugcInfo;
            themeVineInfos = card.themeVineInfos;
        }
    }
}
