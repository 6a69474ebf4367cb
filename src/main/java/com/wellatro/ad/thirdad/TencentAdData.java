package com.wellatro.ad.thirdad;

import java.io.Serializable;

/**
 * The Tencent network's data of an ad: the touch of its last click, the play of its video, and the download link the
 * network answered for an app ad. Tencent's monitor URLs take these as macros (__DOWN_X__, __VIDEO_TIME__, ...).
 */
public class TencentAdData extends ThirdAdData {
    private static final long serialVersionUID = 1L;
    /**
     * Each of the three is null until its setter runs. A click, a play and a download are set
     * apart, so any of them may be missing when the others are there.
     */
    private ClickData clickData;
    private VideoPlayData videoData;
    private DownloadData downloadData;

    public ClickData getClickData() {
        return clickData;
    }

    public void setClickData(ClickData clickData) {
        this.clickData = clickData;
    }

    public VideoPlayData getVideoData() {
        return videoData;
    }

    public void setVideoData(VideoPlayData videoData) {
        this.videoData = videoData;
    }

    public DownloadData getDownloadData() {
        return downloadData;
    }

    public void setDownloadData(DownloadData downloadData) {
        this.downloadData = downloadData;
    }

    /**
     * Where a touch went down and up in the ad's view, and the view's size.
     */
    public static class ClickData implements Serializable {
        /**
         * Serializable because the card carrying this object is serialized with it; a part that
         * was not would fail with NotSerializableException.
         */
        private static final long serialVersionUID = 1L;
        /**
         * The down point, the up point and the view's size are ints, so each reads as 0 until its
         * setter runs.
         */
        private int downX;
        private int downY;
        private int upX;
        private int upY;
        private int width;
        private int height;

        public int getDownX() {
            return downX;
        }

        /**
         * Setters return this so a click fills in one chain, e.g. new
         * ClickData().setDownX(x).setDownY(y).setUpX(x2).setUpY(y2).setWidth(w).setHeight(h).
         */
        public ClickData setDownX(int downX) {
            this.downX = downX;
            return this;
        }

        public int getDownY() {
            return downY;
        }

        public ClickData setDownY(int downY) {
            this.downY = downY;
            return this;
        }

        public int getUpX() {
            return upX;
        }

        public ClickData setUpX(int upX) {
            this.upX = upX;
            return this;
        }

        public int getUpY() {
            return upY;
        }

        public ClickData setUpY(int upY) {
            this.upY = upY;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public ClickData setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public ClickData setHeight(int height) {
            this.height = height;
            return this;
        }
    }

    /**
     * How the ad's video played: its length, the play's start and end, first/last frame flags, scene, type,
     * behaviour and status, as Tencent's video macros take them.
     */
    public static class VideoPlayData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The same nine values, in the same order, as AllVideoParamData; each is 0 until set.
         */
        private int videoTime;
        private int beginTime;
        private int endTime;
        private int playFirstFrame;
        private int playLastFrame;
        private int scene;
        private int type;
        private int behavior;
        private int status;

        public int getVideoTime() {
            return videoTime;
        }

        public VideoPlayData setVideoTime(int videoTime) {
            this.videoTime = videoTime;
            return this;
        }

        public int getBeginTime() {
            return beginTime;
        }

        public VideoPlayData setBeginTime(int beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public int getEndTime() {
            return endTime;
        }

        public VideoPlayData setEndTime(int endTime) {
            this.endTime = endTime;
            return this;
        }

        public int getPlayFirstFrame() {
            return playFirstFrame;
        }

        public VideoPlayData setPlayFirstFrame(int playFirstFrame) {
            this.playFirstFrame = playFirstFrame;
            return this;
        }

        public int getPlayLastFrame() {
            return playLastFrame;
        }

        public VideoPlayData setPlayLastFrame(int playLastFrame) {
            this.playLastFrame = playLastFrame;
            return this;
        }

        public int getScene() {
            return scene;
        }

        public VideoPlayData setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public int getType() {
            return type;
        }

        public VideoPlayData setType(int type) {
            this.type = type;
            return this;
        }

        public int getBehavior() {
            return behavior;
        }

        public VideoPlayData setBehavior(int behavior) {
            this.behavior = behavior;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public VideoPlayData setStatus(int status) {
            this.status = status;
            return this;
        }
    }

    /**
     * The network's answer to a reported download URL: the real download link ("dstlink") and the click's id
     * ("clickid"), and the conversion action last reported (5 download started, 7 download done, 6 installed).
     */
    public static class DownloadData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * actionUrl and clickId are fixed by the constructor. Only actionId changes as later
         * conversions are reported.
         */
        private final String actionUrl;
        private final String clickId;
        /**
         * Stays 0 until setActionId runs; 0 is none of the codes 5, 7 and 6.
         */
        private int actionId;

        public DownloadData(String actionUrl, String clickId) {
            this.actionUrl = actionUrl;
            this.clickId = clickId;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public String getClickId() {
            return clickId;
        }

        public int getActionId() {
            return actionId;
        }

        public void setActionId(int actionId) {
            this.actionId = actionId;
        }
    }
}
