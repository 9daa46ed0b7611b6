/*
 * Describes one show request. The ad type, placement kind and substitution flags are fixed when
 * the object is built. The reward flag is set later by SDKAdPlatform, on the same object that
 * listeners receive.
 */
package com.lt.sdk.base.model;

/**
 * 一次广告展示的参数
 */
public class AdParams {
    private final AdType type;
    private final AdInstType instType;
    private final boolean videoAsInters;
    private final boolean intersAsVideo;
    /**
     * Set only by SDKAdPlatform on event 1004, and never when videoAsInters is true.
     */
    private boolean reward;

    public AdParams(AdType type, AdInstType instType, boolean videoAsInters, boolean intersAsVideo) {
        this.type = type;
        this.instType = instType;
        this.videoAsInters = videoAsInters;
        this.intersAsVideo = intersAsVideo;
    }

    public AdType getType() {
        return type;
    }

    public AdInstType getInstType() {
        return instType;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    /** 插屏没有准备好, 用视频代替 */
    public boolean isVideoAsInters() {
        return videoAsInters;
    }

    /** 视频没有准备好, 用插屏代替 */
    public boolean isIntersAsVideo() {
        return intersAsVideo;
    }
}
