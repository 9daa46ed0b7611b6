/*
 * Tests the sign-in path. GameHost answers the Huawei sign-in screen, and the SDK's server login
 * then runs. The outcome reaches the SDK listener as a login code and the game through the
 * LightAndroidInitCallback script.
 */
package com.lt.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lt.sdk.base.common.utils.GUtils;
import com.lt.sdk.server.SDKServer;

import cn.gravity.android.GravityEngineSDK;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends GameHost {

	@Test
	public void signInReachesTheGameWithTheServersToken() throws Exception {
		MainActivity activity = start();
		answerScreens(activity, true);

		// 70 is the login-success code the listener receives.
		assertEquals("login 70", told.get(told.size() - 1));
		JSONArray call = lastCall("LightAndroidInitCallback");
		// The arguments are a status string, then the token as JSON text.
		assertEquals("serverLoginSuccess", call.getString(0));
		JSONObject token = new JSONObject(call.getString(1));
		// The user id begins with channel 1001 followed by "_open", and the extension is empty.
		assertTrue(token.getString("userID").startsWith("1001_open"));
		assertEquals("", token.getString("extension"));
		// Gravity logs in with the device id, not the user id.
		assertEquals(GUtils.getDeviceID(activity), GravityEngineSDK.getStarted().loginId);
	}

	@Test
	public void cancelledSignInShowsATipThatSignsInAgain() throws Exception {
		MainActivity activity = start();
		// A declined sign-in shows a tip mentioning 取消 and sends neither a game callback nor login
		// code 80.
		answerScreens(activity, false);

		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(tip).getMessage().toString().contains("取消"));
		assertNull(lastCall("LightAndroidInitCallback"));
		assertFalse(told.contains("login 80"));

		// The tip's positive button starts sign-in again, which is answered here with a sign-in.
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		answerScreens(activity, true);
		assertEquals("serverLoginSuccess", lastCall("LightAndroidInitCallback").getString(0));
	}

	@Test
	public void refusedLoginTellsTheGameItFailed() throws Exception {
		// With disableRealName in the server's ad params, login fails during start with no screen
		// answered. The listener gets code 80, and the game gets serverLoginFail with an empty
		// second argument.
		SDKServer.getInstance().setAdParams(new JSONObject("{\"disableRealName\":true}"));
		start();

		assertEquals("login 80", told.get(told.size() - 1));
		assertEquals(new JSONArray("['serverLoginFail','']").toString(), lastCall("LightAndroidInitCallback").toString());
	}
}
