package com.wellatro.ad.data;

import android.text.TextUtils;

import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.news.data.card.Card;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

/**
 * An ad card of the feed ("advertisement" ctype): the ad's ids and template, its texts and images, where a tap
 * leads (click URL, deeplink, app download), the monitor URLs of each event and the state of its app download. The
 * ad database keeps the cards whose app is downloaded (AdvertisementCardDao), with the download monitor URLs as
 * strings (the *MonitorUrlStr fields, a JSON array each).
 */
public class AdvertisementCard extends Card {
    private static final long serialVersionUID = 1L;

    /**
     * The ad's id; also the key of ADVERTISEMENT_CARD, so the table keeps one row per ad.
     */
    public long aid;
    public int template;
    public long eid;
    public long tid;
    public String ex;
    public int position;
    public String dspName;
    public String packageName;
    public long expireTime;
    public String adsFrom;
    public String deeplinkUrl;
    public int startAppStore;
    public int type;
    public String clickUrl;
    public String newDownloadId;
    /**
     * 0 means the ad has no view cap.
     */
    public int remainingViewNum;
    public String source;
    public String summary;
    public String adTag;
    public String flagColor;
    public boolean noAdTag;
    public String[] image_urls;
    public String huodongFormUrl;
    public String huodongIconUrl;
    public String huodongButtonName;
    public String actionUrl;
    public String docSource;
    public String mContentDocId;
    public String wemediaId;
    public String audioSrc;
    public String videoUrl;
    public int videoDuration;
    public int video_type;
    public String gifUrl;
    /**
     * The third-party network of the ad (ThirdAdData.getAdType): 0 none, 1 Tencent, 2 local, 3 360.
     */
    public int thirdAdType;
    public ThirdAdData thirdAdData;
    public boolean thirdAdHasExpose;
    /**
     * The raw third-party click URL, with its macros; clickUrl gets it filled on each click.
     */
    public String thirdAdClickUrl;
    public String conversionLink;
    /**
     * 1: a click first reports the download URL to the ad network, which answers the real download link.
     */
    public int interactType;
    public int session;
    public long viewId;
    public boolean shouldResetViewId;
    public int viewno;
    public int currentPosition;
    public long loadingTime;
    public int viewedNum;
    public int allNum;
    /**
     * The app store state recorded for an app event; -1 for none (getStartAppStore is used then).
     */
    public int startAppStoreStatus = -1;

    public String[] viewMonitorUrls;
    public String[] clickMonitorUrls;
    public String[] startDownloadMonitorUrls;
    public String[] finishDownloadMonitorUrls;
    public String[] startInstallMonitorUrls;
    public String[] finishInstallMonitorUrls;
    public String[] playMonitorUrls;
    public String[] finishMonitorUrls;
    public String[] firstMonitorUrls;
    public String[] midMonitorUrls;
    public String[] thirdMonitorUrls;
    public String[] s5MonitorUrls;
    public String[] s15MonitorUrls;
    public String[] s30MonitorUrls;
    /**
     * These four hold JSON array text, turned into arrays with convertStringArray; they are null
     * when the feed leaves them out.
     */
    public String stdMonitorUrlStr;
    public String fidMonitorUrlStr;
    public String stiMonitorUrlStr;
    public String fiiMonitorUrlStr;

    /**
     * Together with downloadProgress and downloadFinishTime, persisted in ADVERTISEMENT_CARD so a
     * download's state survives a restart.
     */
    public int downloadStatus;
    public int downloadProgress;
    public long downloadFinishTime;

    @Override
    public Card createFrom(JsonObject2 json) {
        AdvertisementCard card = new AdvertisementCard();
        fromJson(card, json);
        return card;
    }

    /**
     * The card's base fields, then the ad's: its ids ("aid", "eid", "tid", "ex", "pos", "dsp"), "template", texts,
     * images, targets, the third-party network ("third_ad_type", with "interact_type" and "conversion_link") and the
     * monitor URL arrays ("viewmonitor_urls", "clickmonitor_urls", ...). A card without its own docid takes its aid.
     */
    public static void fromJson(AdvertisementCard card, JsonObject2 json) {
        // The base fields come first so card.id already holds the docid before the aid fallback
        // below.
        Card.fromJson(card, json);
        card.aid = json.optLong("aid");
        // With no docid and aid 12345 the id becomes "12345"; with neither, it becomes "0".
        if (TextUtils.isEmpty(card.id)) {
            card.id = String.valueOf(card.aid);
        }
        card.template = json.optInt("template");
        card.eid = json.optLong("eid");
        card.tid = json.optLong("tid");
        card.ex = json.optString("ex");
        card.position = json.optInt("pos");
        card.dspName = json.optString("dsp");
        card.packageName = json.optString("package_name");
        card.expireTime = json.optLong("expire_time");
        card.adsFrom = json.optString("adsfrom");
        card.deeplinkUrl = json.optString("deeplink_url");
        card.startAppStore = json.optInt("start_app_store");
        card.type = json.optInt("type");
        card.clickUrl = json.optString("click_url");
        // Keeps the raw URL with its macros, because clickUrl is overwritten with the filled-in
        // URL on each click.
        card.thirdAdClickUrl = card.clickUrl;
        card.actionUrl = json.optString("action_url");
        card.newDownloadId = json.optString("download_id");
        card.remainingViewNum = json.optInt("remaining_view_num");
        card.source = json.optString("source");
        card.summary = json.optString("summary");
        card.adTag = json.optString("tag");
        card.flagColor = json.optString("flag_color");
        card.noAdTag = json.optBoolean("no_ad_tag");
        // Image entries are kept even when empty, unlike the monitor arrays below.
        card.image_urls = extractStringArray(json, "image_urls", false);
        card.huodongFormUrl = json.optString("huodong_form_url");
        card.huodongIconUrl = json.optString("huodong_icon_url");
        card.huodongButtonName = json.optString("huodong_button_name");
        card.docSource = json.optString("doc_source");
        card.videoUrl = json.optString("video_url");
        card.videoDuration = json.optInt("video_duration");
        card.video_type = json.optInt("video_type");
        card.gifUrl = json.optString("gif_url");
        card.thirdAdType = json.optInt("third_ad_type");
        card.interactType = json.optInt("interact_type");
        card.conversionLink = json.optString("conversion_link");
        // Monitor arrays drop empty entries; an array whose entries are all empty becomes a
        // zero-length array, not null.
        card.viewMonitorUrls = extractStringArray(json, "viewmonitor_urls", true);
        card.clickMonitorUrls = extractStringArray(json, "clickmonitor_urls", true);
        card.playMonitorUrls = extractStringArray(json, "playmonitor_urls", true);
        card.finishMonitorUrls = extractStringArray(json, "finishmonitor_urls", true);
        card.firstMonitorUrls = extractStringArray(json, "firstmonitor_urls", true);
        card.midMonitorUrls = extractStringArray(json, "midmonitor_urls", true);
        card.thirdMonitorUrls = extractStringArray(json, "thirdmonitor_urls", true);
        card.s5MonitorUrls = extractStringArray(json, "s5monitor_urls", true);
        card.s15MonitorUrls = extractStringArray(json, "s15monitor_urls", true);
        card.s30MonitorUrls = extractStringArray(json, "s30monitor_urls", true);
        // The null fallback keeps a missing key null rather than an empty string, so "absent" and
        // "empty" stay apart.
        card.stdMonitorUrlStr = json.optString("std_monitor_urls", null);
        card.fidMonitorUrlStr = json.optString("fid_monitor_urls", null);
        card.stiMonitorUrlStr = json.optString("sti_monitor_urls", null);
        card.fiiMonitorUrlStr = json.optString("fii_monitor_urls", null);
    }

    /**
     * The strings of a JSON array text, such as "[\"a\",\"b\"]"; null for null, empty or bad text.
     */
    public static String[] convertStringArray(String text) {
        // Null or "" gives null, while "[]" gives a zero-length array.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(text);
            String[] strings = new String[array.length()];
            for (int i = 0; i < strings.length; i++) {
                // Entries that are not strings come out as their text, so "[\"a\",1]" gives {"a",
                // "1"}.
                strings[i] = array.optString(i);
            }
            return strings;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The strings of the json's array under the name, null when it has none; skipEmpty leaves out empty entries.
     */
    public static String[] extractStringArray(JsonObject2 json, String name, boolean skipEmpty) {
        // A missing array gives null; an empty one gives a zero-length array.
        JsonArray2 array = json.optJsonArray(name);
        if (array == null) {
            return null;
        }
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String value = array.optString(i);
            if (!skipEmpty || !TextUtils.isEmpty(value)) {
                strings.add(value);
            }
        }
        return strings.toArray(new String[0]);
    }

    public int getTemplate() {
        return template;
    }

    public long getAid() {
        return aid;
    }

    public long getEid() {
        return eid;
    }

    public long getTid() {
        return tid;
    }

    public String getEx() {
        return ex;
    }

    public int getPosition() {
        return position;
    }

    public String getDspName() {
        return dspName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * When the ad ends, in milliseconds since the epoch.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public String getAdsFrom() {
        return adsFrom;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public int getStartAppStore() {
        return startAppStore;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the base card's image, not an entry of image_urls.
     */
    public String getImageUrl() {
        return image;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getSource() {
        return source;
    }

    public String getNewDownloadId() {
        return newDownloadId;
    }

    /**
     * How many more times the ad's view monitors may be sent (the view cap); 0 for an ad without a cap.
     */
    public int getRemainingViewNum() {
        return remainingViewNum;
    }

    /**
     * The start-download monitor URLs as stored.
     */
    public String getStdMonitorUrlStr() {
        return stdMonitorUrlStr;
    }

    /**
     * The finish-download monitor URLs as stored.
     */
    public String getFidMonitorUrlStr() {
        return fidMonitorUrlStr;
    }

    /**
     * The start-install monitor URLs as stored.
     */
    public String getStiMonitorUrlStr() {
        return stiMonitorUrlStr;
    }

    /**
     * The finish-install monitor URLs as stored.
     */
    public String getFiiMonitorUrlStr() {
        return fiiMonitorUrlStr;
    }

    /**
     * The app download's state, as DownloadManager's statuses (2 running, 4 paused, 8 done, 16 failed; 0 none), or
     * the queued path's 101 installing and 102 opening.
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * The download's percent, -1 when unknown.
     */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getDownloadFinishTime() {
        return downloadFinishTime;
    }
}
