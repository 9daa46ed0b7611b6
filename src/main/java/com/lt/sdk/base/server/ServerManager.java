/*
 * Keeps two pieces of SDK state: the config properties, read from an assets file, and the UToken
 * from the last login verification. LightApplication loads the params when the app is created.
 * SDKPlatform's login callback calls verifyLogin, and the archive calls read the token.
 */
package com.lt.sdk.base.server;

import android.content.Context;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.model.SDKParams;
import com.lt.sdk.base.verify.UToken;
import com.lt.sdk.server.SDKServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONObject;

public class ServerManager {
    private static final String TAG = "LTSDK-ServerManager";
    private static final String CONFIG_FILE = "lt_sdk_config.properties";

    private static ServerManager instance;

    private SDKParams sdkParams;

    private UToken uToken;

    public static ServerManager getInstance() {
        if (instance == null) {
            instance = new ServerManager();
        }
        return instance;
    }

    public void loadSDKParams(Context context) {
        Properties properties = new Properties();
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            Log.e(TAG, "read " + CONFIG_FILE + " fail:" + e.getMessage());
        }
        sdkParams = new SDKParams(properties);
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * 服务器验证渠道的登录数据, 成功时保存 UToken
     */
    public UToken verifyLogin(String loginData) {
        // Requires loadSDKParams to have run first; channelId comes from the config file.
        JSONObject result = SDKServer.getInstance().verifyLogin(sdkParams.getString("channelId"), loginData);
        // Each call overwrites the token, so a failed re-login clears the previous user. The raw
        // channel data is kept as the token's extension.
        uToken = result == null ? null : new UToken(result.optString("userID"), result.optString("token"), loginData);
        Log.d(TAG, "verifyLogin:" + (uToken != null));
        return uToken;
    }

    public UToken getUToken() {
        return uToken;
    }
}
