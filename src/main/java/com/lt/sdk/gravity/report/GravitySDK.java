/*
 * Sends analytics to the Gravity engine and, on first launch, uses the engine's initialize
 * response to choose between natural flow and a promoted install, then reports that install's
 * target ad action once. initOnAppCreate must run before init: it reads config and persisted flags
 * and registers the SDK and ad listeners, and init then starts the engine from the main activity.
 * Result code 90 supplies the aas rules; trackAdEvent matches shown or clicked ads against them
 * and, once the count is reached, tracks $AdShow or $AdClick. StoreUtils keeps the flags and the
 * counter across launches.
 */
package com.lt.sdk.gravity.report;

import android.os.Handler;
import android.text.TextUtils;

import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;

import com.lt.sdk.base.app.ApplicationHolder;
import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.common.utils.GUtils;
import com.lt.sdk.base.common.utils.StoreUtils;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.model.SDKParams;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GravitySDK {
    private final static String TAG = "LTSDK-Gravity";

    private static GravitySDK instance;

    private String gravity_access_token = "";

    private String gravity_channel_name = "";

    private boolean gravity_debug = false;

    /**
     * reportEvent drops events whose level is below this; it is 5 when
     * GRAVITY_MIN_EVENT_REPORT_LEVEL is absent.
     */
    private int gravity_min_event_report_level = 5;

    private GravityEngineSDK gravityEngineSDKInstance;

    /**
     * Persisted, and stays true until the first-launch flow finishes through success, retry or
     * timeout.
     */
    private boolean firstRunApp = true;

    /**
     * The first initialize callback and the 20-second timeout both check this flag, so the timeout
     * does nothing once initialize has answered.
     */
    private boolean hasResp = false;

    /**
     * Persisted; once it is true, trackAdEvent never reports again.
     */
    private boolean hasReportTargetAction = false;

    /**
     * Persisted; while it is true, trackAdEvent reports nothing.
     */
    private boolean isNaturalFlow = true;

    /**
     * Rule entries copied from AdControl when result code 90 arrives; isConformToReport matches
     * them on their i, aa, at and ac keys.
     */
    private JSONArray aas;

    private String turbo_promoted_object_id = "";

    /**
     * Required number of matching ad events, reread from the matched rule's ac key on each check
     * and not persisted.
     */
    private int targetActionCount = 0;

    /**
     * Persisted count of matching ad events, so it keeps growing across launches.
     */
    private int targetActionCountNow = 0;

    /**
     * Holds trackAdEvent back until code 90 has delivered aas.
     */
    private boolean getAdParamsSuccess = false;

    public static GravitySDK getInstance() {
        if (instance == null) {
            instance = new GravitySDK();
        }
        return instance;
    }


    public void initOnAppCreate() {
        SDKParams sdkParams = ServerManager.getInstance().getSDKParams();

        // Each key falls back to a default when absent; e.g. with no GRAVITY_DEBUG, debug mode
        // stays off.
        gravity_access_token = sdkParams.contains("GRAVITY_ACCESS_TOKEN") ? sdkParams.getString("GRAVITY_ACCESS_TOKEN") : "";
        gravity_channel_name = sdkParams.contains("GRAVITY_CHANNEL_NAME") ? sdkParams.getString("GRAVITY_CHANNEL_NAME") : "";
        gravity_min_event_report_level = sdkParams.contains("GRAVITY_MIN_EVENT_REPORT_LEVEL") ? sdkParams.getInt("GRAVITY_MIN_EVENT_REPORT_LEVEL") : 5;
        gravity_debug = sdkParams.contains("GRAVITY_DEBUG") ? sdkParams.getBoolean("GRAVITY_DEBUG") : false;
        Log.e(TAG, "gravity_min_event_report_level:" + gravity_min_event_report_level);
        // Only logged here. An empty token later makes init return before starting the engine, and
        // an empty channel makes setSuperProperties skip.
        if (TextUtils.isEmpty(gravity_access_token) || TextUtils.isEmpty(gravity_channel_name)) {
            Log.e(TAG, "gravity access token or channel name is empty, please check your config");
        }


        // These restored values must be loaded before init, which branches on firstRunApp and
        // isNaturalFlow.
        firstRunApp = StoreUtils.getBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "firstRunApp", true);
        hasReportTargetAction = StoreUtils.getBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "hasReportTargetAction", false);
        isNaturalFlow = StoreUtils.getBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "isNaturalFlow", true);
        turbo_promoted_object_id = StoreUtils.getString(ApplicationHolder.getCurrApplication().getApplicationContext(), "turbo_promoted_object_id");
        targetActionCountNow = StoreUtils.getInt(ApplicationHolder.getCurrApplication().getApplicationContext(), "targetActionCountNow");


        SDKPlatform.getInstance().addSDKListener(new ISDKListener() {
            @Override
            public void onInitResult(int code, String msg) {

            }

            @Override
            public void onLoginResult(int code, UserInfo userInfo) {
                // 70: login success
                if (code == 70 && userInfo != null) {
                    // If init has not started the engine yet, the login is skipped, not queued.
                    if (gravityEngineSDKInstance == null) {
                        return;
                    }
                    Log.d(TAG, "gravity login success");
                    // The engine account is the device ID, not anything from userInfo.
                    gravityEngineSDKInstance.login(GUtils.getDeviceID(SDKPlatform.getInstance().getMainActivity().getApplicationContext()));
                }
            }

            @Override
            public void onSwitchAccount(UToken uToken) {

            }

            @Override
            public void onLogout() {
                if (gravityEngineSDKInstance == null) {
                    return;
                }
                gravityEngineSDKInstance.logout(() -> {
                    Log.d(TAG, "gravity logout success");
                });
            }

            @Override
            public void onPayResult(int code, String objString) {

            }

            @Override
            public void onResult(int code, String msg) {
                // 90: ad params loaded
                if (code != 90) {
                    return;
                }
                // Snapshot of the rules; until code 90 arrives, trackAdEvent returns early.
                aas = AdControl.getInstance().getAas();
                getAdParamsSuccess = true;
            }

            @Override
            public void onRedeemResult(String msg) {

            }
        });

        SDKAdPlatform.getInstance().addAdListener((code, params) -> {
            trackAdEvent(code, params);
        });

    }

    public void init() {
        // With no access token the engine is never started, so every later report or property call
        // returns at its null-instance check.
        if (TextUtils.isEmpty(gravity_access_token)) {
            return;
        }
        Log.e(TAG, "gravity start init");
        GEConfig config = GEConfig.getInstance(SDKPlatform.getInstance().getMainActivity().getBaseContext(), gravity_access_token);
        if (gravity_debug) {
            config.setMode(GEConfig.ModeEnum.DEBUG);
        }
        gravityEngineSDKInstance = GravityEngineSDK.setupAndStart(config);
        // Later launches restore the persisted natural-flow flag and skip both initialize and the
        // register event.
        if (!firstRunApp) {
            setNaturalFlow(isNaturalFlow);
            enableAutoTrack();
            setSuperProperties();
            return;
        }

        // Example: initialize fails at 3 s, hasResp becomes true so the 20 s timeout does nothing,
        // and a retry starts at 13 s whose callback registers whatever its result.
        initSDK(success -> {
            if (hasResp) { // 已超时, 超时处理已上报
                return;
            }
            hasResp = true;
            if (success) {
                StoreUtils.putBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "firstRunApp", false);
                gravityEngineSDKInstance.trackRegisterEvent();
                enableAutoTrack();
                setSuperProperties();
            } else {
                new Handler().postDelayed(() -> {
                    // retrySuccess is not checked; either outcome marks the first run done and
                    // sends the register event.
                    initSDK(retrySuccess -> {
                        hasResp = true;
                        StoreUtils.putBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "firstRunApp", false);
                        gravityEngineSDKInstance.trackRegisterEvent();
                        enableAutoTrack();
                        setSuperProperties();
                    });
                }, 10000);
            }
        });


        // If initialize has not answered within 20 seconds, registration goes ahead and the
        // install is marked natural. A later answer then returns at the hasResp check, but
        // initSDK's onSuccess still parses the response and can set natural flow to false.
        new Handler().postDelayed(() -> {
            if (!hasResp) {
                hasResp = true;
                StoreUtils.putBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "firstRunApp", false);
                gravityEngineSDKInstance.trackRegisterEvent();
                enableAutoTrack();
                setSuperProperties();
                setNaturalFlow(true);
                Log.e(TAG, "init timeout...");
            }

        }, 20000);
    }

    private void initSDK(IResultListener resultListener) {
        // The device ID is both the account and the distinct id, the same value onLoginResult
        // passes to login.
        String gravity_account_id = GUtils.getDeviceID(SDKPlatform.getInstance().getMainActivity().getApplicationContext());
        String gravity_distinct_id = gravity_account_id;
        gravityEngineSDKInstance.initialize(
                gravity_access_token,
                gravity_account_id,
                gravity_distinct_id,
                gravity_channel_name,
                new InitializeCallback() {
                    @Override
                    public void onFailed(String errorMsg, JSONObject initializeBody) {
                        Log.d(TAG, "gravity init fail, errorMsg:" + errorMsg + ";initializeBody:" + (initializeBody != null ? initializeBody.toString() : "null"));
                        if (resultListener != null) {
                            resultListener.onResult(false);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject responseJson, JSONObject initializeBody) {
                        // The listener hears of success before the response is parsed, so
                        // registration does not wait for the checks below.
                        if (resultListener != null) {
                            resultListener.onResult(true);
                        }
                        // Each early return below marks the install natural. Only a non-empty
                        // turbo_promoted_object_id together with a non-empty ad_params.channel
                        // turns natural flow off.
                        if (responseJson == null || initializeBody == null) {
                            setNaturalFlow(true);
                            return;
                        }
                        Log.d(TAG, "gravity init success, responseJson:" + responseJson.toString() + ";initializeBody:" + initializeBody.toString());
                        turbo_promoted_object_id = responseJson.optString("turbo_promoted_object_id");

                        // Stored even when empty, replacing any earlier value.
                        StoreUtils.putString(ApplicationHolder.getCurrApplication().getApplicationContext(), "turbo_promoted_object_id", turbo_promoted_object_id);

                        if (TextUtils.isEmpty(turbo_promoted_object_id) || !responseJson.has("ad_params")) {
                            setNaturalFlow(true);
                            return;
                        }

                        JSONObject ad_params = responseJson.optJSONObject("ad_params");

                        if (ad_params == null || !ad_params.has("channel")) {
                            setNaturalFlow(true);
                            return;
                        }

                        String channel = ad_params.optString("channel");

                        if (TextUtils.isEmpty(channel)) {
                            setNaturalFlow(true);
                            return;
                        }

                        setNaturalFlow(false);
                        // AdControl keeps its own flag, so it is told separately.
                        AdControl.getInstance().setNaturalFlow(false);

                        JSONObject userProperty = new JSONObject();
                        try {
                            userProperty.put("user_channel", channel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SDKPlatform.getInstance().setUserProperty(userProperty);
                    }
                },
                true
        );
    }

    public void setNaturalFlow(boolean isNatural){
        isNaturalFlow = isNatural;

        // Persisted so init can restore it on later launches without calling initialize again.
        StoreUtils.putBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "isNaturalFlow", isNaturalFlow);
    }

    private void enableAutoTrack() {
        List<GravityEngineSDK.AutoTrackEventType> type = new ArrayList<>();
        type.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
        type.add(GravityEngineSDK.AutoTrackEventType.APP_END);
        type.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
        type.add(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        type.add(GravityEngineSDK.AutoTrackEventType.APP_CLICK);
        if (gravityEngineSDKInstance == null) {
            return;
        }
        gravityEngineSDKInstance.enableAutoTrack(type);
    }

    private void setSuperProperties() {
        // An empty channel name from config means no channel super property is set.
        if (gravity_channel_name.isEmpty()) {
            Log.e(TAG, "channel name is empty");
            return;
        }
        if (gravityEngineSDKInstance == null) {
            return;
        }
        JSONObject superProperties = new JSONObject();
        try {
            superProperties.put("channel", gravity_channel_name);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        gravityEngineSDKInstance.setSuperProperties(superProperties);
    }

    public void reportEvent(int level, String eventName, JSONObject eventParams) {
        // Example with the default minimum of 5: a level 4 event is dropped, and level 5 and above
        // are tracked.
        if (level < gravity_min_event_report_level || gravityEngineSDKInstance == null) {
            return;
        }
        Log.i(TAG, "reportEvent, level:" + level + ";eventId:" + eventName + ";eventParams:" + eventParams.toString());
        gravityEngineSDKInstance.track(eventName, eventParams);
    }

    public void reportEvent(int level, String eventName, Map<String, Object> eventParams) {
        if (level < gravity_min_event_report_level || gravityEngineSDKInstance == null) {
            return;
        }
        Log.i(TAG, "reportEvent, level:" + level + ";eventId:" + eventName + ";eventParams:" + eventParams.toString());
        // The Map is converted to a JSONObject; filtering is the same as in the JSONObject
        // overload.
        JSONObject jsonObject = new JSONObject(eventParams);
        gravityEngineSDKInstance.track(eventName, jsonObject);
    }

    public void setUserProperty(JSONObject userProperty) {
        // Null or key-less objects are ignored. The engine call is posted through runOnMainThread.
        if (userProperty == null || !userProperty.keys().hasNext() || gravityEngineSDKInstance == null) {
            return;
        }
        Log.i(TAG, "setUserProperty, userProperty:" + userProperty);
        SDKPlatform.getInstance().runOnMainThread(() -> {
            gravityEngineSDKInstance.user_set(userProperty);
        });
    }

    public void setUserProperty(Map<String, Object> userProperty) {
        if (userProperty == null || userProperty.size() == 0 || gravityEngineSDKInstance == null) {
            return;
        }
        Log.i(TAG, "setUserProperty, userProperty:" + userProperty);
        JSONObject jsonObject = new JSONObject(userProperty);
        SDKPlatform.getInstance().runOnMainThread(() -> {
            gravityEngineSDKInstance.user_set(jsonObject);
        });
    }

    private boolean isConformToReport(int code, AdParams params) {
        // Without rules from code 90, no ad event qualifies.
        if (aas == null || aas.length() == 0) {
            return false;
        }
        try {
            for (int i = 0; i < aas.length(); i++) {
                JSONObject jsonObject = aas.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                String i_str = jsonObject.optString("i");
                // Only entries whose i equals the promoted object id saved from the first-launch
                // response are considered.
                if (TextUtils.isEmpty(i_str) || !i_str.equals(turbo_promoted_object_id)) {
                    continue;
                }
                String tarI = jsonObject.optString("i");
                String tarAA = jsonObject.optString("aa");
                String tarAT = jsonObject.optString("at");
                // The last checked entry with a matching i sets the threshold that trackAdEvent
                // compares against, with 1 as the default.
                targetActionCount = jsonObject.optInt("ac", 1);

                Log.d(TAG, "tar:" + tarI + ";" + tarAA + ";" + tarAT + ";" + targetActionCount);

                // 1001: ad shown, 1003: ad clicked
                if (code == 1001 && tarAA.equals("show")) {
                    if (tarAT.equals("inter") && (params.getType() == AdType.Inters || params.isVideoAsInters())) {
                        return true;
                    }
                    if (tarAT.equals("video") && (params.getType() == AdType.Video || params.isIntersAsVideo())) {
                        return true;
                    }

                } else if (code == 1003 && tarAA.equals("click")) {

                    if (tarAT.equals("inter") && (params.getType() == AdType.Inters || params.isVideoAsInters())) {
                        return true;
                    }

                    if (tarAT.equals("video") && (params.getType() == AdType.Video || params.isIntersAsVideo())) {
                        return true;
                    }
                }

            }

        } catch (Exception e) {
            // Any parse failure is printed and treated as no match.
            e.printStackTrace();
        }

        return false;
    }

    private void trackAdEvent(int code, AdParams params) {
        // only ad show (1001) and ad click (1003) are reported
        if (code != 1001 && code != 1003) {
            return;
        }

        if (params.getType() != AdType.Inters && params.getType() != AdType.Video) {
            return;
        }

        // hasReportTargetAction is persisted, so the target action is reported at most once per
        // install.
        if (hasReportTargetAction) {
            return;
        }

        if (isNaturalFlow) {
            return;
        }

        if (!getAdParamsSuccess) {
            return;
        }

        if (gravityEngineSDKInstance == null) {
            return;
        }


        if (!isConformToReport(code, params)) {
            return;
        }

        // The count is raised and stored before the threshold check, so progress survives
        // restarts. E.g. with ac 3, the first two matches only bring the count to 1 and 2, and the
        // third is reported.
        targetActionCountNow = targetActionCountNow + 1;

        StoreUtils.putInt(ApplicationHolder.getCurrApplication().getApplicationContext(), "targetActionCountNow", targetActionCountNow);

        if (targetActionCountNow < targetActionCount) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("$ad_type", getAdType(params));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The event name follows the triggering code, and $ad_type comes from getAdType.
        gravityEngineSDKInstance.track(code == 1001 ? "$AdShow" : "$AdClick", jsonObject);
        hasReportTargetAction = true;
        StoreUtils.putBoolean(ApplicationHolder.getCurrApplication().getApplicationContext(), "hasReportTargetAction", hasReportTargetAction);

    }

    private String getAdType(AdParams params) {
        // The as-flags override the instance type: video-as-inters reports interstitial, and
        // inters-as-video reports reward.
        if (params.isVideoAsInters()) {
            return "interstitial";
        }
        if (params.isIntersAsVideo()) {
            return "reward";
        }
        String adType = "";
        switch (params.getInstType()) {

            case Banner:
            case NativeBanner:
            case TemplateBanner:
                adType = "banner";
                break;
            case Video:
                adType = "reward";
                break;
            case Inters:
            case IntersVideo:
            case NativeInters:
            case TemplateInters:
                adType = "interstitial";
                break;
            case Splash:
                adType = "splash";
                break;
            case NativeBig:
            case TemplateBig:
                adType = "native";
                break;

        }
        // Instance types not listed in the switch return an empty string.
        return adType;
    }

    /**
     * Result of one initialize attempt, which init uses to run the first-launch registration.
     */
    private interface IResultListener {
        void onResult(boolean success);
    }
}
