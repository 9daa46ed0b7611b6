/*
 * Central entry point that the game calls. It holds the installed channel, the main activity and
 * the SDK listeners, and relays game calls to the channel, the server and the Gravity reporter.
 * Results come back to the game as numeric codes on ISDKListener. The expected order is setChannel
 * during app creation, then initSDK with the main activity. After init code 10, login starts;
 * ServerManager verifies the login data, and the UToken it keeps is what the archive calls
 * require.
 */
package com.lt.sdk.base.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.listener.IArchiveListener;
import com.lt.sdk.base.listener.IExitListener;
import com.lt.sdk.base.listener.IQueryOrderListener;
import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.plugin.channel.IBChannel;
import com.lt.sdk.base.plugin.channel.IChannelListener;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UToken;
import com.lt.sdk.gravity.report.GravitySDK;
import com.lt.sdk.server.SDKServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKPlatform {
    private static final String TAG = "LTSDK-SDKPlatform";

    private static SDKPlatform instance;

    /**
     * Every result goes to each listener in the order they were added; this class has no removal.
     */
    private final List<ISDKListener> listeners = new ArrayList<>();

    /**
     * Bound to the main looper, so runOnMainThread runs its task on the UI thread, and later even
     * when called from that thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until initSDK runs. exit uses it both for the dialog and to finish the game.
     */
    private Activity mainActivity;

    private IBChannel channel;

    /**
     * Installed into the channel by setChannel; it turns channel outcomes into listener codes.
     */
    private final IChannelListener channelListener = new IChannelListener() {
        @Override
        public void onLoginResult(String data, String msg) {
            Log.d(TAG, "onLoginResult:" + msg);
            // Empty or null data skips server verification and counts as a failed login, and so
            // does a verification that returns null.
            UToken uToken = TextUtils.isEmpty(data) ? null : ServerManager.getInstance().verifyLogin(data);
            // 70: login success, 80: login fail
            for (ISDKListener listener : listeners) {
                // On success, listeners get a new UserInfo built with no arguments; the verified
                // user stays in ServerManager's UToken.
                listener.onLoginResult(uToken == null ? 80 : 70, uToken == null ? null : new UserInfo());
            }
        }

        @Override
        public void onPayResult(PayParams params, String msg) {
            Log.d(TAG, "onPayResult:" + msg);
            JSONObject result = new JSONObject();
            try {
                result.put("productId", params.getProductId());
                result.put("orderId", params.getOrderID());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // 110: pay success, 120: pay fail
            for (ISDKListener listener : listeners) {
                // The comparison is exact and case-sensitive, so any other message, null included,
                // gives 120.
                listener.onPayResult("pay success".equals(msg) ? 110 : 120, result.toString());
            }
        }
    };

    public static SDKPlatform getInstance() {
        if (instance == null) {
            instance = new SDKPlatform();
        }
        return instance;
    }

    public void setChannel(IBChannel channel) {
        this.channel = channel;
        // Needs to run before initSDK and the lifecycle forwards, which all call the channel
        // directly.
        channel.setChannelListener(channelListener);
    }

    /**
     * The listener is added first so that it hears code 90, which loadAdParams sends. The channel
     * is initialized last.
     */
    public void initSDK(Activity activity, ISDKListener listener) {
        Log.d(TAG, "initSDK");
        mainActivity = activity;
        if (listener != null) {
            addSDKListener(listener);
        }
        AdControl.getInstance().loadAdParams();
        GravitySDK.getInstance().init();
        channel.init(activity);
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void addSDKListener(ISDKListener listener) {
        listeners.add(listener);
    }

    public void onInitResult(int code, String msg) {
        Log.d(TAG, "onInitResult, code:" + code + ";msg:" + msg);
        for (ISDKListener listener : listeners) {
            listener.onInitResult(code, msg);
        }
        // 10: init success
        if (code == 10) {
            // Login starts only after every listener has heard a successful init; any other code
            // starts no login.
            channel.login();
        }
    }

    public void onResult(int code, String msg) {
        for (ISDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void pay(PayParams params) {
        // The server's order ID replaces whatever the caller set, and it is the ID the channel
        // receives.
        params.setOrderID(SDKServer.getInstance().createOrderId());
        Log.d(TAG, "pay, orderId:" + params.getOrderID());
        channel.pay(params);
    }

    public void queryAllNotCompleteOrder(IQueryOrderListener listener) {
        channel.queryChannelNotCompleteOrder(orderIds -> {
            // The channel's array becomes JSON text, so {"a","b"} gives ["a","b"], and a null
            // array gives [].
            JSONArray array = orderIds == null ? new JSONArray() : new JSONArray(Arrays.asList(orderIds));
            listener.onResult(array.toString());
        });
    }

    public void consumeOrder(String orderId) {
        // The consume outcome is only logged; the caller gets no result.
        channel.consumeOrder(orderId, success -> Log.d(TAG, "consumeOrder " + orderId + ":" + success));
    }

    public void getArchive(IArchiveListener listener) {
        UToken uToken = ServerManager.getInstance().getUToken();
        // Having no verified login and getting a null server reply both give 200 with a null
        // archive.
        JSONObject archive = uToken == null ? null : SDKServer.getInstance().getArchive(uToken.getUserID());
        // 190: get archive success, 200: get archive fail
        listener.onArchiveResult(archive == null ? 200 : 190, archive);
    }

    public void setArchive(String archive, long versionCode, IArchiveListener listener) {
        UToken uToken = ServerManager.getInstance().getUToken();
        // Without a login, the server is not called and 180 is reported.
        boolean saved = uToken != null && SDKServer.getInstance().setArchive(uToken.getUserID(), archive, versionCode);
        // 170: set archive success, 180: set archive fail
        listener.onArchiveResult(saved ? 170 : 180, null);
    }

    public void clearArchive() {
        UToken uToken = ServerManager.getInstance().getUToken();
        // Without a verified login, this does nothing and reports nothing.
        if (uToken != null) {
            SDKServer.getInstance().clearArchive(uToken.getUserID());
        }
    }

    public JSONObject getAllRemoteConfig() {
        return SDKServer.getInstance().getRemoteConfig();
    }

    public void reportEvent(int level, String eventId, JSONObject eventParams) {
        GravitySDK.getInstance().reportEvent(level, eventId, eventParams);
    }

    public void setUserProperty(JSONObject userProperty) {
        GravitySDK.getInstance().setUserProperty(userProperty);
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void invokeSpecialMethod(String methodName) {
        // Only names the channel declares as supported are looked up. getMethod finds only public
        // methods with no parameters, inherited ones included.
        if (!channel.isSupportMethod(methodName)) {
            Log.e(TAG, "channel not support method:" + methodName);
            return;
        }
        try {
            channel.getClass().getMethod(methodName).invoke(channel);
        } catch (Exception e) {
            // Any lookup or call failure is logged and swallowed, including an exception thrown by
            // the method itself, which arrives wrapped in InvocationTargetException.
            Log.e(TAG, "invokeSpecialMethod " + methodName + " fail:" + e);
        }
    }

    public void exit(IExitListener listener) {
        // Requires that initSDK has set mainActivity. On confirm, the listener hears onExit before
        // the activity is finished; cancel only closes the dialog.
        new AlertDialog.Builder(mainActivity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    listener.onExit();
                    mainActivity.finish();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void onStart() {
        // This and the lifecycle calls below forward to the channel and require that setChannel
        // has run.
        channel.onStart();
    }

    public void onRestart() {
        channel.onRestart();
    }

    public void onPause() {
        channel.onPause();
    }

    public void onResume() {
        channel.onResume();
    }

    public void onStop() {
        channel.onStop();
    }

    public void onDestroy() {
        channel.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(requestCode, resultCode, data);
    }
}
