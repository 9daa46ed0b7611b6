/*
 * Tests activity start-up against Huawei services. A successful init reports result 90 then init
 * 10, shows the floating buoy and starts sign-in. A failed init reports 20 and offers a retry, and
 * pause and resume toggle the buoy.
 */
package com.lt.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartupTest extends GameHost {

	@Test
	public void startReachesHuaweiInitSuccessAndStartsSignIn() {
		MainActivity activity = start();

		assertTrue(Games.getBuoyClient(activity).isShowing());
		// The listener hears exactly these two calls, in this order.
		assertEquals(List.of("result 90 {}", "init 10"), told);
		assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void initFailureTellsTwentyAndItsTipRetries() {
		// The next init fails with code 7002. The listener gets 20, the buoy stays hidden, and a
		// tip mentioning 初始化失败 appears; its positive button retries.
		JosAppsClient.failNextInit(7002);
		MainActivity activity = start();

		assertEquals("init 20", told.get(told.size() - 1));
		assertFalse(Games.getBuoyClient(activity).isShowing());
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(tip).getMessage().toString().contains("初始化失败"));

		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("init 10", told.get(told.size() - 1));
		assertTrue(Games.getBuoyClient(activity).isShowing());
	}

	@Test
	public void pauseHidesAndResumeShowsTheFloatWindow() {
		// The activity is built directly rather than through start, so no looper idling happens
		// before pause.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

		controller.pause();
		assertFalse(Games.getBuoyClient(controller.get()).isShowing());
		controller.resume();
		assertTrue(Games.getBuoyClient(controller.get()).isShowing());
	}
}
