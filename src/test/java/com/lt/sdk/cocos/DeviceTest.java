/*
 * Tests the device and settings calls MainClass exposes, the back-key exit dialog and the update
 * check. Each test starts the activity through GameHost and reads results through Robolectric
 * shadows: the vibrator's last duration, the log, the connectivity manager and the latest alert
 * dialog.
 */
package com.lt.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class DeviceTest extends GameHost {

	@Test
	public void deviceCallsAnswerFromSettingsAndDevice() {
		MainActivity activity = start();
		assertEquals(1001, MainClass.getChannelId());
		assertEquals("en", MainClass.getLanguage());
		assertTrue(MainClass.isNetworkConnected());
		assertEquals("MOBILE", MainClass.getNetworkType());

		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// A numeric string is used as milliseconds; "short" maps to 50 and "long" to 500.
		MainClass.phoneVibrate("200");
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		MainClass.phoneVibrate("short");
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		MainClass.phoneVibrate("long");
		assertEquals(500, shadowOf(vibrator).getMilliseconds());

		MainClass.gotoOppoGameCenter();
		// This channel lacks the call, so the SDK only logs it under LTSDK-SDKPlatform; the test
		// reads that tag's last entry.
		assertEquals("channel not support method:jumpLeisureSubject", ShadowLog.getLogsForTag("LTSDK-SDKPlatform").get(ShadowLog.getLogsForTag("LTSDK-SDKPlatform").size() - 1).msg);

		// With no active network the connection check fails and the network type is "NONE".
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(MainClass.isNetworkConnected());
		assertEquals("NONE", MainClass.getNetworkType());
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		MainActivity activity = start();
		// The back key opens a confirm dialog. The negative button keeps the activity, and idle
		// lets the click's effects run before the check.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void updateCheckShowsAnOfferedUpdateOnly() {
		start();
		// The update check is delayed, so three seconds of main-looper time are idled; with no
		// update offered, no dialog appears.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Offering version 1.0.4 and then starting a new activity shows a dialog whose message is
		// that version.
		AppUpdateClient.offerUpdate(new ApkUpgradeInfo("1.0.4"));
		start();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("1.0.4", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
