/*
 * Stand-in for the LT SDK's server (a remote service that can't be had here): login verify,
 * order ids, Huawei purchase verify, per-user cloud archives, and the remote config and ad
 * params that a test may set (empty by default). Called in-process instead of over HTTP.
 */
package com.lt.sdk.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKServer {
    private static SDKServer instance;

    private final Map<String, JSONObject> archives = new HashMap<>();
    private final Set<String> verifiedOrders = new HashSet<>();
    private JSONObject remoteConfig;
    private JSONObject adParams = new JSONObject();
    private int orderSeq;

    public static SDKServer getInstance() {
        if (instance == null) {
            instance = new SDKServer();
        }
        return instance;
    }

    /** The channel's login data must name a player and carry its access token; null is a refusal. */
    public JSONObject verifyLogin(String channelId, String loginData) {
        try {
            JSONObject data = new JSONObject(loginData);
            if (data.optString("playerId").isEmpty() || data.optString("accessToken").isEmpty()) {
                return null;
            }
            return new JSONObject()
                    .put("userID", channelId + "_" + data.getString("playerId"))
                    .put("token", UUID.randomUUID().toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public String createOrderId() {
        return "LT" + System.currentTimeMillis() + (++orderSeq);
    }

    /** code 0: verified; 1: order already verified; 2: no data or signature. */
    public JSONObject huaweiPayVerify(String data, String sign) {
        int code;
        try {
            if (data == null || sign == null || sign.isEmpty()) {
                code = 2;
            } else {
                code = verifiedOrders.add(new JSONObject(data).getString("orderId")) ? 0 : 1;
            }
            return new JSONObject().put("code", code).put("msg", code == 0 ? "success" : "verify fail");
        } catch (JSONException e) {
            return huaweiPayVerify(null, null);
        }
    }

    /** An archive older than the one saved is refused. */
    public boolean setArchive(String userId, String archive, long versionCode) {
        JSONObject saved = archives.get(userId);
        if (saved != null && versionCode < saved.optLong("versionCode")) {
            return false;
        }
        try {
            archives.put(userId, new JSONObject().put("archive", archive).put("versionCode", versionCode));
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public JSONObject getArchive(String userId) {
        return archives.get(userId);
    }

    public void clearArchive(String userId) {
        archives.remove(userId);
    }

    public JSONObject getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(JSONObject remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public JSONObject getAdParams() {
        return adParams;
    }

    public void setAdParams(JSONObject adParams) {
        this.adParams = adParams;
    }
}
