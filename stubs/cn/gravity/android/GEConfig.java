/* Stand-in for the Gravity Engine analytics SDK (not served by the registries here): its start-up settings. */
package cn.gravity.android;

import android.content.Context;

public class GEConfig {
    public enum ModeEnum {
        NORMAL, DEBUG
    }

    private final String accessToken;
    private ModeEnum mode = ModeEnum.NORMAL;

    private GEConfig(String accessToken) {
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig(accessToken);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
