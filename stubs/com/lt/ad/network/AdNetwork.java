/*
 * Stand-in for the ad network (an outside ad service, not rebuilt here). It loads one ad per kind
 * (ready once the main looper runs), shows it (1001; an interstitial then closes, 1002; a video
 * rewards, 1004, and closes), hides a banner, icon or native ad (1002). A test may have the next
 * ad shown be clicked (1003).
 */
package com.lt.ad.network;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdNetwork {
    public interface Listener {
        void onEvent(int code);
    }

    private static AdNetwork instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();
    private final Map<String, Listener> showing = new HashMap<>();
    private final Map<String, String> placements = new HashMap<>();
    private boolean clickNext;

    public static AdNetwork getInstance() {
        if (instance == null) {
            instance = new AdNetwork();
        }
        return instance;
    }

    public void load(String kind) {
        handler.post(() -> ready.add(kind));
    }

    public boolean isReady(String kind) {
        return ready.contains(kind);
    }

    public boolean show(String kind, String placement, Listener listener) {
        if (!ready.remove(kind)) {
            return false;
        }
        showing.put(kind, listener);
        placements.put(kind, placement);
        listener.onEvent(1001);
        if (clickNext) {
            clickNext = false;
            listener.onEvent(1003);
        }
        if (kind.equals("Video")) {
            listener.onEvent(1004);
        }
        if (kind.equals("Inters") || kind.equals("Video")) {
            hide(kind);
        }
        return true;
    }

    public void hide(String kind) {
        Listener listener = showing.remove(kind);
        placements.remove(kind);
        if (listener != null) {
            listener.onEvent(1002);
        }
    }

    /** Where an ad of this kind is shown now, null when it is not. */
    public String getPlacement(String kind) {
        return placements.get(kind);
    }

    public void clickNextAd() {
        clickNext = true;
    }
}
