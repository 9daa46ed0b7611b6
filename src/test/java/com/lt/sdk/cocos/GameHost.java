package com.lt.sdk.cocos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.lt.ad.network.AdNetwork;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UToken;
import com.lt.sdk.channel.huawei.HuaweiSDK;
import com.lt.sdk.gravity.report.GravitySDK;
import com.lt.sdk.server.SDKServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import cn.gravity.android.GravityEngineSDK;
import org.json.JSONArray;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host's part under Robolectric: starts the app and its activity, and answers the
 * screens the app starts for a result (Huawei sign-in, Huawei purchase) as their stand-ins do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	/** What the SDK told its listeners in the test, as "init 10", "login 70", "pay 110 {...}", "result 90 {...}". */
	protected final List<String> told = new ArrayList<>();

	/**
	 * freshApp resets the non-final static fields of these classes. A singleton left out here
	 * carries state from the previous test.
	 */
	private static final Class<?>[] SINGLETONS = {SDKPlatform.class, SDKAdPlatform.class, ServerManager.class,
			AdControl.class, HuaweiSDK.class, GravitySDK.class, SDKServer.class, AdNetwork.class, Iap.class,
			GravityEngineSDK.class, Games.class, HuaweiIdAuthManager.class, AppUpdateClient.class, JosAppsClient.class};

	/** Robolectric keeps static fields from test to test: clear them, then create the app again. */
	public static void freshApp() throws Exception {
		for (Class<?> c : SINGLETONS) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
					f.setAccessible(true);
					// int fields go back to 0 and all others to null. A boolean or long field
					// would make set throw, since null cannot go into a primitive.
					f.set(null, f.getType() == int.class ? (Object) 0 : null);
				}
			}
		}
		// Runs app start-up again on the cleared state.
		RuntimeEnvironment.getApplication().onCreate();
	}

	@Before
	public void setUpGame() throws Exception {
		// Must come first: freshApp clears SDKPlatform's static fields, so a listener added before
		// it would be lost.
		freshApp();
		SDKPlatform.getInstance().addSDKListener(new ISDKListener() {
			public void onInitResult(int code, String msg) {
				told.add("init " + code);
			}

			public void onLoginResult(int code, UserInfo userInfo) {
				told.add("login " + code);
			}

			public void onSwitchAccount(UToken uToken) {
			}

			public void onLogout() {
			}

			public void onPayResult(int code, String msg) {
				told.add("pay " + code + " " + msg);
			}

			public void onResult(int code, String msg) {
				told.add("result " + code + " " + msg);
			}

			public void onRedeemResult(String msg) {
			}
		});
	}

	public static MainActivity start() {
		// setup takes the activity through create, start and resume. idle then runs what start-up
		// posted to the main looper.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers each screen started for a result; the sign-in screen signs in when signIn is true. */
	public static void answerScreens(Activity activity, boolean signIn) throws Exception {
		ShadowActivity.IntentForResult started;
		// Repeats until no started screen is left, so screens started while answering are answered
		// too.
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			Intent screen = started.intent;
			// A purchase screen gets the purchase stub's result, and any other screen is answered
			// as sign-in.
			Intent answer = IapClient.ACTION_PURCHASE.equals(screen.getAction())
					? Iap.getIapClient(activity).purchaseResult(screen)
					: HuaweiIdAuthManager.signInResult(signIn);
			shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, answer);
			// Idles after each answer so its handling finishes before the next screen is looked
			// at.
			idle();
		}
	}

	/** The arguments of the last script that calls window.callback, null when none does. */
	public static JSONArray lastCall(String callback) throws Exception {
		List<String> scripts = scripts();
		// Searches from the newest script back, so the latest call wins.
		for (int i = scripts.size() - 1; i >= 0; i--) {
			String script = scripts.get(i);
			int start = script.indexOf("window." + callback + "(");
			if (start >= 0) {
				// Skips "window." and "(" (8 characters) and drops the last two. For
				// "window.X(1,2);" that is substring(9, 12), which is "1,2".
				return new JSONArray("[" + script.substring(start + callback.length() + 8, script.length() - 2) + "]");
			}
		}
		return null;
	}

	/** Every script that the engine was handed so far. */
	public static List<String> scripts() {
		List<String> scripts = new ArrayList<>();
		// Scripts are read back from log lines under the bridge's tag, so a script not logged
		// there is not seen.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
			scripts.add(item.msg);
		}
		return scripts;
	}
}
