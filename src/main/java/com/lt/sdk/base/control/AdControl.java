/*
 * Holds the ad parameters fetched from the server in one lazily created instance. loadAdParams
 * replaces the parameters, announces them to the SDK listeners with result code 90, and then
 * starts loading every ad type.
 */
package com.lt.sdk.base.control;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.server.SDKServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告参数, 从服务器加载
 */
public class AdControl {
    private static final String TAG = "LTSDK-AdControl";

    private static AdControl instance;

    /**
     * Starts as an empty object so that the getters and AdSwitchCtrl work before loading; until
     * then they give null or their defaults.
     */
    private JSONObject adParams = new JSONObject();

    private boolean naturalFlow = true;

    public static AdControl getInstance() {
        if (instance == null) {
            instance = new AdControl();
        }
        return instance;
    }

    public void loadAdParams() {
        // The server call runs on the caller's thread. SDKPlatform.initSDK calls this before the
        // channel is initialized.
        adParams = SDKServer.getInstance().getAdParams();
        Log.d(TAG, "ad params loaded, naturalFlow:" + naturalFlow);
        // 90: ad params loaded
        SDKPlatform.getInstance().onResult(90, adParams.toString());
        SDKAdPlatform.getInstance().loadAds();
    }

    public JSONObject getAdParams() {
        return adParams;
    }

    public JSONArray getAas() {
        // Null when the params have no aas array.
        return adParams.optJSONArray("aas");
    }

    public void setNaturalFlow(boolean naturalFlow) {
        Log.d(TAG, "setNaturalFlow:" + naturalFlow);
        this.naturalFlow = naturalFlow;
    }
}
