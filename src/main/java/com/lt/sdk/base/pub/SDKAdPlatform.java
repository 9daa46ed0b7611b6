/*
 * Routes the game's ad requests to AdNetwork by AdType name and sends ad events out to the
 * registered listeners. Each show call builds a fresh AdParams and gives AdNetwork a callback
 * bound to it, so every event carries the request that caused it. Interstitial and video requests
 * fall back to each other when the first show returns false, and the substitute is marked with
 * videoAsInters or intersAsVideo. After a close event, the ad type that was shown is loaded again.
 */
package com.lt.sdk.base.pub;

import com.lt.ad.network.AdNetwork;
import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.listener.IAdListener;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;

import java.util.ArrayList;
import java.util.List;

public class SDKAdPlatform {
    private static final String TAG = "LTSDK-SDKAdPlatform";

    private static SDKAdPlatform instance;

    /**
     * This class has no removal, so every added listener, duplicates included, gets every event.
     */
    private final List<IAdListener> adListeners = new ArrayList<>();

    public static SDKAdPlatform getInstance() {
        if (instance == null) {
            instance = new SDKAdPlatform();
        }
        return instance;
    }

    public void addAdListener(IAdListener listener) {
        adListeners.add(listener);
    }

    /**
     * Called by AdControl after the ad params arrive; requests a load for each AdType value.
     */
    public void loadAds() {
        for (AdType type : AdType.values()) {
            AdNetwork.getInstance().load(type.name());
        }
    }

    public void showBanner(int pos) {
        // The banner position is passed as its decimal text, so 2 becomes "2".
        show(new AdParams(AdType.Banner, AdInstType.Banner, false, false), String.valueOf(pos));
    }

    public void hideBanner() {
        AdNetwork.getInstance().hide(AdType.Banner.name());
    }

    public void showInters() {
        if (!show(new AdParams(AdType.Inters, AdInstType.Inters, false, false), "")) {
            // When the interstitial did not show, a video is used instead. videoAsInters makes
            // onAdEvent drop this video's reward event.
            show(new AdParams(AdType.Video, AdInstType.Video, true, false), "");
        }
    }

    public void showVideo() {
        if (!show(new AdParams(AdType.Video, AdInstType.Video, false, false), "")) {
            // When the video did not show, an interstitial is used instead, flagged intersAsVideo
            // so that listeners can tell the video did not play.
            show(new AdParams(AdType.Inters, AdInstType.Inters, false, true), "");
        }
    }

    public void showFloatIcon(double x, double y) {
        // The coordinates are joined as text, so x 0.5 and y 0.25 become "0.5,0.25".
        show(new AdParams(AdType.FloatIcon, AdInstType.NativeBanner, false, false), x + "," + y);
    }

    public void hideFloatIcon() {
        AdNetwork.getInstance().hide(AdType.FloatIcon.name());
    }

    public void showNativeBig() {
        show(new AdParams(AdType.NativeBig, AdInstType.NativeBig, false, false), "");
    }

    public void hideNativeBig() {
        AdNetwork.getInstance().hide(AdType.NativeBig.name());
    }

    public boolean getIntersFlag() {
        return AdNetwork.getInstance().isReady(AdType.Inters.name());
    }

    public boolean getVideoFlag() {
        return AdNetwork.getInstance().isReady(AdType.Video.name());
    }

    public boolean getFloatIconFlag() {
        return AdNetwork.getInstance().isReady(AdType.FloatIcon.name());
    }

    public boolean getNativeBigFlag() {
        return AdNetwork.getInstance().isReady(AdType.NativeBig.name());
    }

    private boolean show(AdParams params, String placement) {
        // The lambda captures params, so every later event for this show updates and reports that
        // same object.
        boolean shown = AdNetwork.getInstance().show(params.getType().name(), placement, code -> onAdEvent(code, params));
        Log.d(TAG, "show " + params.getType() + ":" + shown);
        return shown;
    }

    private void onAdEvent(int code, AdParams params) {
        // 1004: ad reward, a video shown as inters gives none
        if (code == 1004) {
            // A video shown in place of an interstitial gets no reward, and its 1004 event does
            // not reach the listeners at all.
            if (params.isVideoAsInters()) {
                return;
            }
            params.setReward(true);
        }
        // The listeners run before the reload below, so they hear the close before a new ad is
        // requested.
        for (IAdListener listener : adListeners) {
            listener.onAdResult(code, params);
        }
        // 1002: ad closed, load the next one
        if (code == 1002) {
            // The reload uses the type actually shown, so a fallback video reloads Video, not
            // Inters.
            AdNetwork.getInstance().load(params.getType().name());
        }
    }
}
