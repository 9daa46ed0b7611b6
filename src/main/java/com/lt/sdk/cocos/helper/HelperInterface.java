/*
 * Forwards SDK platform and ad events to a Cocos game by building small JavaScript snippets and
 * passing them to the registered HelperListener. init stores the listener and subscribes to login,
 * payment, generic result and ad events. Each handler filters the codes it cares about, shapes the
 * payload, and wraps the call in a check that the window function exists, so the snippet does
 * nothing when the game has not defined that callback. init must run with a non-null listener
 * before any callback fires, because every sender, including callQueryAllNotCompleteOrderResult,
 * uses listener without a null check.
 */
package com.lt.sdk.cocos.helper;

import android.text.TextUtils;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class HelperInterface {
    private final static String TAG = "LTSDK-CocosHelper";
    private final static String VERSION = "1.0.2";
    private static HelperListener listener;

    public static void init(HelperListener listener) {
        if (listener == null) {
            Log.e(TAG, "init must need helper listener");
            return;
        }
        Log.d(TAG, "init version:" + VERSION);
        HelperInterface.listener = listener;

        SDKPlatform.getInstance().addSDKListener(new ISDKListener() {
            @Override
            public void onInitResult(int code, String msg) {

            }

            @Override
            public void onLoginResult(int code, UserInfo userInfo) {
                // Login outcomes, not onInitResult, drive the game's init callback; callInitResult
                // keeps only codes 70 and 80.
                callInitResult(code);
            }

            @Override
            public void onSwitchAccount(UToken uToken) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onPayResult(int code, String msg) {
                callPayResult(code, msg);
            }

            @Override
            public void onResult(int code, String objString) {
                // 190/200: get archive success/fail, 170/180: set archive success/fail
                if (code == 190 || code == 200) {
                    callGetArchiveResult(code, objString);
                } else if (code == 170 || code == 180) {
                    callSetArchiveResult(code, objString);
                }
                // Runs for every code, so archive codes 170 to 200 reach the game twice: once
                // through the archive-specific callback and once through this generic one.
                callOnResult(code, objString);
            }

            @Override
            public void onRedeemResult(String msg) {

            }

        });

        SDKAdPlatform.getInstance().addAdListener((code, params) -> {
            callAdResult(code, params);
        });
    }

    private static void callOnResult(int code, String objString) {
        // The code is sent as a quoted JS string, e.g. 190 becomes '190', and objString goes
        // through jsString so quotes inside it cannot break the snippet.
        String js = "if(window.LightAndroidOnResultCallback){window.LightAndroidOnResultCallback('" + code + "'," + jsString(objString) + ")}";
        listener.callToCocos(js);
    }

    private static void callSetArchiveResult(int code, String msg) {
        JSONObject d = new JSONObject();
        try {
            d.put("success", code == 170);
            // org.json removes a key when it is put with null, so this payload serializes as just
            // {"success":true} or {"success":false}.
            d.put("data", null);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // d.toString() is quoted again, so the game receives a JSON string it has to parse, not an
        // object literal.
        String js = "if(window.LightAndroidSetArchiveCallback){window.LightAndroidSetArchiveCallback(" + jsString(d.toString()) + ")}";
        listener.callToCocos(js);
    }

    private static void callGetArchiveResult(int code, String msg) {
        JSONObject d = new JSONObject();
        try {
            d.put("success", code == 190);
            // A non-null msg must be a JSON object text; anything else makes the constructor
            // throw, and that is rethrown as RuntimeException. A null msg leaves data out, for the
            // same reason as in callSetArchiveResult.
            d.put("data", msg == null ? null : new JSONObject(msg));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String js = "if(window.LightAndroidGetArchiveCallback){window.LightAndroidGetArchiveCallback(" + jsString(d.toString()) + ")}";
        listener.callToCocos(js);
    }

    private static void callPayResult(int state, String msg) {
        // 110: pay success
        boolean success = state == 110;
        String orderNo = "";
        String productExternalId = "";
        try {
            // msg must be JSON for failed payments too; a non-JSON message throws RuntimeException
            // out of the SDK callback.
            JSONObject jsonObject = new JSONObject(msg);
            productExternalId = jsonObject.optString("productId");
            orderNo = jsonObject.optString("orderId");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // optString gives an empty string for a missing key, so a result without productId or
        // orderId is only logged and never reaches the game.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(productExternalId)) {
            Log.e(TAG, "orderNo or productExternalId is null");
            return;
        }
        // success is placed inside single quotes, so the game gets the string 'true' or 'false',
        // not a boolean.
        String js = "if(window.LightAndroidPayCallback){window.LightAndroidPayCallback('" + success + "'," + jsString(orderNo) + "," + jsString(productExternalId) + ")}";
        listener.callToCocos(js);

    }

    /**
     * Public entry for forwarding an order query result; json is quoted like the other payloads,
     * so a null value arrives as the string "null".
     */
    public static void callQueryAllNotCompleteOrderResult(String json) {
        String js = "if(window.LightAndroidQueryAllNotCompleteOrderCallback){window.LightAndroidQueryAllNotCompleteOrderCallback(" + jsString(json) + ")}";
        listener.callToCocos(js);
    }

    private static void callInitResult(int state) {
        String gameReady = "";
        // 70: login success, 80: login fail
        if (state == 70) {
            gameReady = "serverLoginSuccess";
        } else if (state == 80) {
            gameReady = "serverLoginFail";
        }
        // Any login code other than 70 or 80 produces no init callback.
        if (TextUtils.isEmpty(gameReady)) {
            return;
        }
        UToken uToken = ServerManager.getInstance().getUToken();
        if (uToken != null) {
            // The extension is blanked before toString, so the token string sent to the game
            // carries an empty extension.
            uToken.setExtension("");
        }
        String js = "if(window.LightAndroidInitCallback){window.LightAndroidInitCallback('" + gameReady + "'," + jsString(uToken == null ? "" : uToken.toString()) + ")}";
        listener.callToCocos(js);

    }

    private static String jsString(String value) {
        // String.valueOf turns null into "null". JSONObject.quote then wraps the text in double
        // quotes and escapes embedded quotes and backslashes, e.g. hi"there becomes "hi\"there".
        return JSONObject.quote(String.valueOf(value));
    }

    private static void callAdResult(int code, AdParams params) {

        // Only the Video and Inters ad types reach the game; banners, splash and the other types
        // are dropped.
        if (params.getType() != AdType.Video && params.getType() != AdType.Inters) {
            return;
        }
        // 1002: ad closed, 1004: ad reward
        if (code != 1002 && code != 1004) {
            return;
        }
        boolean isReward = params.isReward();

        String js = "";
        // An ad flagged video-as-inters always takes the interstitial branch, on close and reward
        // codes alike, while a real interstitial fires only on close (1002).
        if ((params.getType() == AdType.Inters && code == 1002) || params.isVideoAsInters()) {
            js = "if(window.LightAndroidIntersCallBack){window.LightAndroidIntersCallBack()}";
        } else if (params.getInstType() == AdInstType.Video && code == 1004) {
            // A reward video reports only on the reward code 1004. For example, a Video close
            // (1002) that is not video-as-inters leaves js empty, and nothing is sent.
            js = "if(window.LightAndroidVideoCallback){window.LightAndroidVideoCallback(" + isReward + ")}";
        }
        if (TextUtils.isEmpty(js)) {
            return;
        }
        listener.callToCocos(js);
    }
}
