/*
 * Carries one report of an ad video's play: its length, the play's begin and end, first and last
 * frame flags, scene, type, behaviour and status. The constructor sets every value once, and the
 * getters and log only read them. Its fields mirror TencentAdData.VideoPlayData one to one.
 */
package com.wellatro.ad.thirdad;

import unnamed.LegacyLogger;

/**
 * The player's account of an ad video's play, handed to AdThirdDataFactory.attachVideoData for Tencent's macros.
 */
public class AllVideoParamData {
    /**
     * All nine fields are final, so a report cannot change after it is built; a new play needs a
     * new object.
     */
    private final int videoTime;
    private final int beginTime;
    private final int endTime;
    private final int playFirstFrame;
    private final int playLastFrame;
    private final int scene;
    private final int type;
    private final int behavior;
    private final int status;

    public AllVideoParamData(int videoTime, int beginTime, int endTime, int playFirstFrame, int playLastFrame,
                             int scene, int type, int behavior, int status) {
        this.videoTime = videoTime;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.playFirstFrame = playFirstFrame;
        this.playLastFrame = playLastFrame;
        this.scene = scene;
        this.type = type;
        this.behavior = behavior;
        this.status = status;
    }

    /**
     * Writes the values to the ad log.
     */
    public void log() {
        // Prints all nine values under the YdLogAdvertisement tag in constructor order. For
        // example, videoTime 15, beginTime 0, endTime 15 and the rest 0 give "video param: time=15
        // begin=0 end=15 first=0 last=0 scene=0 type=0 behavior=0 status=0".
        LegacyLogger.debug("YdLogAdvertisement", "video param: time=" + videoTime + " begin=" + beginTime + " end="
                + endTime + " first=" + playFirstFrame + " last=" + playLastFrame + " scene=" + scene + " type=" + type
                + " behavior=" + behavior + " status=" + status);
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getPlayFirstFrame() {
        return playFirstFrame;
    }

    public int getPlayLastFrame() {
        return playLastFrame;
    }

    public int getScene() {
        return scene;
    }

    public int getType() {
        return type;
    }

    public int getBehavior() {
        return behavior;
    }

    public int getStatus() {
        return status;
    }
}
