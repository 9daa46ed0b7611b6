/*
 * Static bridge between the Cocos JavaScript side and the SDK platforms. Methods take plain
 * strings, usually JSON, and turn them into typed values. Account, payment, event, archive and
 * config calls go to SDKPlatform, while ad display calls and ad availability flags go to
 * SDKAdPlatform. Archive loads and saves are reported through SDKPlatform.onResult, and
 * unfinished-order queries go to HelperInterface, instead of through return values. Device queries
 * use the base context of the platform's main activity, so that activity must already be set.
 */
package com.lt.sdk.cocos;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.common.utils.GUtils;
import com.lt.sdk.base.common.utils.SDKTools;
import com.lt.sdk.base.listener.IArchiveListener;
import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.model.SDKParams;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.cocos.helper.HelperInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainClass {
    private static final String TAG = "LTSDK-CocosHelper";
    private static final String VERSION = "1.0.3";
	
	private static List<String> completeOrderList = new ArrayList<String>();
	
	public static void initSDK(String params) {
		// Only logs the bridge version; SDK startup itself happens in the activity's onCreate.
		Log.e(TAG, "initSDK version:" + VERSION);
	}

	public static void setUserProperty(String userProperty) {
		Log.d(TAG, "setUserProperty:" + userProperty);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(userProperty);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// If the string is not valid JSON, the exception is only printed and null is still
		// forwarded here.
		SDKPlatform.getInstance().setUserProperty(jsonObject);
	}

	public static void reportEvent(int eventType, String eventId, String eventExtra) {
		Log.d(TAG, "reportEvent");
		JSONObject extraJsonObject = null;
		// An empty or null eventId stops the report before any parsing.
		if(TextUtils.isEmpty(eventId)){
			Log.e(TAG, "eventId is empty, refuse report");
			return;
		}
		
		try {
			// A missing extra is treated as an empty object. Extra text that is not valid JSON
			// drops the whole event, so "abc" returns without reporting.
			extraJsonObject = new JSONObject(TextUtils.isEmpty(eventExtra) ? "{}" : eventExtra);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		SDKPlatform.getInstance().reportEvent(eventType, eventId, extraJsonObject);
	}

	public static void showInters(String params) {
		Log.d(TAG, "showInters");
		SDKAdPlatform.getInstance().showInters();
	}
	
	public static void showBanner(String str) {
		Log.d(TAG, "showBanner");
		try {
			Log.d("str-->" + str);
			// Position comes from the "pos" field, and optInt gives 0 when it is absent. {"pos":2}
			// shows at 2, while {} shows at 0, the same as empty input or bad JSON.
			if(null != str && !"".equals(str)) {
				JSONObject jsonObject = new JSONObject(str);
			    int pos = jsonObject.optInt("pos");
			    SDKAdPlatform.getInstance().showBanner(pos);
			}else{
				int pos = 0; // 没传 使用默认位置
			    SDKAdPlatform.getInstance().showBanner(pos);
			}
       } catch (JSONException e) {
    	   SDKAdPlatform.getInstance().showBanner(0); // 数据解析出错 使用默认位置
       }
	}

	public static void hideBanner() {
		Log.d(TAG, "hideBanner");
		SDKAdPlatform.getInstance().hideBanner();
	}
	
	public static void showFloatIcon(String str) {
		Log.d(TAG, "showFloatIcon");
		try {
            JSONObject jsonObject = new JSONObject(str);
            jsonObject.optString("sceneName");
            // optDouble yields NaN for a missing key, so absent ratios reach showFloatIcon as NaN
            // rather than failing here.
            double x = jsonObject.optDouble("ratio_native_icon_x");
            double y = jsonObject.optDouble("ratio_native_icon_y");
            SDKAdPlatform.getInstance().showFloatIcon(x, y);
        } catch (JSONException e) {
            Log.e(TAG,"please check params, must need ratio_native_icon_x(double) ratio_native_icon_y(double)");
            // Unlike the banner, bad JSON here is rethrown as an unchecked exception after
            // logging.
            throw new RuntimeException(e);
        }
	}

	public static void hideFloatIcon() {
		Log.d(TAG, "hideFloatIcon");
		SDKAdPlatform.getInstance().hideFloatIcon();
	}

	public static void showNativeBig(String params) {
		Log.d(TAG, "showNativeBig");
		SDKAdPlatform.getInstance().showNativeBig();
	}

	public static void hideNativeBig() {
		Log.d(TAG, "hideNativeBig");
		SDKAdPlatform.getInstance().hideNativeBig();
	}
	
	public static void getArchive(String params) {
        SDKPlatform.getInstance().getArchive(new IArchiveListener() {
            @Override
            public void onArchiveResult(int callbackType, JSONObject obj) {
                // Success forwards the archive JSON as a string, failure forwards null, and any
                // other callback type is ignored.
                if (callbackType == 190) { // 获取存档成功
                    SDKPlatform.getInstance().onResult(callbackType, obj.toString());
                } else if (callbackType == 200) { // 获取存档失败
                    SDKPlatform.getInstance().onResult(callbackType, null);
                }
            }
        });
	}
	
	public static void setArchive(String archiveParams) {
        String arch = null;
        long versionCode = 0;
        try {
            JSONObject object = new JSONObject(archiveParams);
            arch = object.optString("archive");
            // optString gives "" and optLong gives 0 when a field is missing. Only malformed JSON
            // aborts, by throwing before setArchive is called.
            versionCode = object.optLong("versionCode");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        SDKPlatform.getInstance().setArchive(arch, versionCode, new IArchiveListener() {
            @Override
            public void onArchiveResult(int callbackType, JSONObject obj) {
                // Both outcomes report only the callback type, with no payload.
                if (callbackType == 170) { // 保存存档成功
                    SDKPlatform.getInstance().onResult(callbackType, null);
                } else if (callbackType == 180) { // 保存存档失败
                    SDKPlatform.getInstance().onResult(callbackType, null);
                }
            }
        });
	}
	
	public static void clearArchive() {
        SDKPlatform.getInstance().clearArchive();
    }
	
	public static int getChannelId() {
		int channelId = 0;
		
        SDKParams sdkParams = ServerManager.getInstance().getSDKParams();
        
        // Defaults to 0 when the params or the key are absent. The stored value must parse as a
        // decimal int, so "1001" gives 1001; any other text makes parseInt throw.
        if (sdkParams != null && sdkParams.contains("channelId")) {
        	channelId = Integer.parseInt(sdkParams.getString("channelId"));
        }
        
        return channelId;
    }
	
	/***
	 * 是否可以展示悬浮图标
	 * @return
	 */
	public static boolean getFloatIconFlag() {
		boolean floatIconFlag = SDKAdPlatform.getInstance().getFloatIconFlag();
		Log.d(TAG, "getFloatIconFlag:" + floatIconFlag);
		return floatIconFlag;
	}
	
	public static boolean getNativeBigFlag() {
		boolean nativeBigFlag = SDKAdPlatform.getInstance().getNativeBigFlag();
		Log.d(TAG, "getNativeBigFlag:" + nativeBigFlag);
		return nativeBigFlag;
	}
	
	public static boolean getIntersFlag() {
		boolean intersFlag = SDKAdPlatform.getInstance().getIntersFlag();
		Log.d(TAG, "getIntersFlag:" + intersFlag);
		return intersFlag;
	}
	
	public static boolean getVideoFlag() {
		boolean videoFlag = SDKAdPlatform.getInstance().getVideoFlag();
		Log.d(TAG, "getVideoFlag:" + videoFlag);
		return videoFlag;
	}
	
	public static String getLanguage() {
		Context ctx = SDKPlatform.getInstance().getMainActivity().getBaseContext();
		Locale locale = ctx.getResources().getConfiguration().locale;
		// Lower-case language code of the current configuration locale, for example "en", with no
		// country part.
		String language = locale.getLanguage();
		Log.d(TAG, "getLanguage:" + language);
		return language;
	}
	
	public static void pay(String payStr) {
		PayParams payParams = new PayParams();
		try {
			JSONObject jsonObject = new JSONObject(payStr);
			// getString and getInt throw when a key is missing, and that exception is caught
			// below. productName fills both the name and the description.
			payParams.setProductId(jsonObject.getString("productExternalId"));
			payParams.setProductName(jsonObject.getString("productName"));
			payParams.setProductDesc(jsonObject.getString("productName"));
			payParams.setPrice(jsonObject.getInt("price"));
			String extra = jsonObject.optString("extra");
			// The extension is set only for a non-empty extra, so an absent extra leaves PayParams
			// at its default.
			if (!TextUtils.isEmpty(extra)) {
				payParams.setExtension(extra);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "请检查支付参数, 必须要productExternalId(string) productName(string) price(number)");
			// Any parse failure returns before pay is called, so no order is started.
			return;
		}
		
		SDKPlatform.getInstance().pay(payParams);
	}
	
	/**
	 * 当前是否联网
	 * true    是
	 * false  否
	 */
	public static boolean isNetworkConnected() {
		Context ctx = SDKPlatform.getInstance().getMainActivity().getBaseContext();
		boolean res = SDKTools.isNetworkAvailable(ctx);
		Log.d(TAG, "isNetworkConnected:" + res);
		return res;
	}

	public static void phoneVibrate(String vibratetime) {
		Log.d(TAG, "phoneVibrate:" + vibratetime);
	    Vibrator vibrator = (Vibrator) SDKPlatform.getInstance().getMainActivity().getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
	    try {
			// A numeric string is taken as milliseconds, so "200" vibrates for 200 ms. Otherwise
			// "short" gives 50 ms and any other text gives 500 ms.
			vibrator.vibrate(Integer.parseInt(vibratetime));
		} catch (NumberFormatException e) {
			if(vibratetime.equals("short")) {
				vibrator.vibrate(50);
			} else {
				vibrator.vibrate(500);
			}
		}
		
	}
	/**
	 * 返回当前的网络类型
	 * @return
	 */
	public static String getNetworkType() {
		Context ctx = SDKPlatform.getInstance().getMainActivity().getBaseContext();
		return GUtils.getNetWorkTypeName(ctx);
	}
	
	/**
	 * 仅在oppo渠道下使用
	 */
	public static void gotoOppoGameCenter() {
		// Forwarded by name to the platform's special-method dispatch.
		SDKPlatform.getInstance().invokeSpecialMethod("jumpLeisureSubject");
	}
	
	// 下面的一些方法不要动
	public static void queryAllNotCompleteOrder() {
		// The query result goes to HelperInterface.callQueryAllNotCompleteOrderResult rather than
		// being returned to the caller.
		SDKPlatform.getInstance().queryAllNotCompleteOrder(HelperInterface::callQueryAllNotCompleteOrderResult);
	}

	
	public static void orderComplete(String orderId) {
		// Only the order id is passed; consumeOrder is given no listener here.
		SDKPlatform.getInstance().consumeOrder(orderId);
	}
	
	public static void showVideo(String params) {
		Log.d(TAG, "showVideo");
		SDKAdPlatform.getInstance().showVideo();
	}
	
	public static String getAllRemoteConfig() {
		JSONObject remoteConfigs = SDKPlatform.getInstance().getAllRemoteConfig();
		// Returns null when the platform has no config object, otherwise that object's JSON text.
		if (remoteConfigs != null) {
			return remoteConfigs.toString();
		}
		return null;
	}
}
