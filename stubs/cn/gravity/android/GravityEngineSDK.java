/*
 * Stand-in for the Gravity Engine analytics SDK (not served by the registries here): keeps what it is given (events, user and super properties, auto-track types, login id);
 * initialize answers with the attribution a test set, none by default.
 */
package cn.gravity.android;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GravityEngineSDK {
    public enum AutoTrackEventType {
        APP_INSTALL, APP_END, APP_CRASH, APP_VIEW_SCREEN, APP_CLICK
    }

    private static GravityEngineSDK instance;
    private static JSONObject attribution;

    public final List<String> events = new ArrayList<>();
    public final List<JSONObject> eventProperties = new ArrayList<>();
    public final JSONObject userProperties = new JSONObject();
    public JSONObject superProperties = new JSONObject();
    public List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    public String loginId;
    public final GEConfig config;

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        instance = new GravityEngineSDK(config);
        return instance;
    }

    /** The instance last started, null when none was. */
    public static GravityEngineSDK getStarted() {
        return instance;
    }

    /** The ad attribution the next initialize answers with. */
    public static void setAttribution(JSONObject json) {
        attribution = json;
    }

    public void initialize(String accessToken, String accountId, String distinctId, String channel,
                           InitializeCallback callback, boolean asyncRequest) {
        JSONObject body = new JSONObject();
        try {
            body.put("access_token", accessToken).put("client_id", accountId)
                    .put("distinct_id", distinctId).put("channel", channel);
        } catch (JSONException e) {
            callback.onFailed(e.getMessage(), body);
            return;
        }
        callback.onSuccess(attribution, attribution == null ? null : body);
    }

    public void trackRegisterEvent() {
        track("$AppRegister", new JSONObject());
    }

    public void track(String eventName, JSONObject properties) {
        events.add(eventName);
        eventProperties.add(properties);
    }

    public void user_set(JSONObject properties) {
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                userProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setSuperProperties(JSONObject properties) {
        superProperties = properties;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes = types;
    }

    public void login(String accountId) {
        loginId = accountId;
    }

    public void logout(Runnable callback) {
        loginId = null;
        callback.run();
    }
}
