/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): the game service's clients. */
package com.huawei.hms.jos.games;

import android.app.Activity;

public class Games {
    private static BuoyClient buoyClient;

    public static BuoyClient getBuoyClient(Activity activity) {
        if (buoyClient == null) {
            buoyClient = new BuoyClient();
        }
        return buoyClient;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
