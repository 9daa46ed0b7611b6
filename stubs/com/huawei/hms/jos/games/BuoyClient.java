/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): the game's float window, shown or hidden. */
package com.huawei.hms.jos.games;

public class BuoyClient {
    private boolean showing;

    public void showFloatWindow() {
        showing = true;
    }

    public void hideFloatWindow() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
