/*
 * Tests Huawei purchases through MainClass.pay, with GameHost answering the purchase screen. The
 * game hears through LightAndroidPayCallback (paid flag, order id, product id) and the listener
 * through pay codes. Paid orders stay in the not-complete list until orderComplete.
 */
package com.lt.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.iap.Iap;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameHost {
	/**
	 * Order params for the game's pay call: product id coin_100, price 600 and an empty extra.
	 */
	private static final String COINS = "{\"productExternalId\":\"coin_100\",\"productName\":\"100 coins\",\"price\":600,\"extra\":\"\"}";

	private MainActivity signedIn() throws Exception {
		MainActivity activity = start();
		answerScreens(activity, true);
		return activity;
	}

	private JSONArray notCompleteOrders() throws Exception {
		MainClass.queryAllNotCompleteOrder();
		// Lets a second of main-looper time pass so the query's answer is delivered, then parses
		// its first argument, a JSON array of order ids.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return new JSONArray(lastCall("LightAndroidQueryAllNotCompleteOrderCallback").getString(0));
	}

	@Test
	public void paidPurchaseReachesTheGameThenIsCompleted() throws Exception {
		MainActivity activity = signedIn();
		// Makes the next purchase screen report a payment.
		Iap.getIapClient(activity).payNextPurchase();
		MainClass.pay(COINS);
		answerScreens(activity, true);

		JSONArray call = lastCall("LightAndroidPayCallback");
		assertEquals("true", call.getString(0));
		assertEquals("coin_100", call.getString(2));
		String orderId = call.getString(1);
		// The listener gets code 110 with the product id and order id as JSON.
		assertEquals(new JSONObject().put("productId", "coin_100").put("orderId", orderId).toString(),
				new JSONObject(told.get(told.size() - 1).substring("pay 110 ".length())).toString());

		// A paid order stays not complete until the game completes it.
		assertEquals(new JSONArray().put(orderId).toString(), notCompleteOrders().toString());
		MainClass.orderComplete(orderId);
		assertEquals(0, notCompleteOrders().length());
	}

	@Test
	public void unpaidNotSignedInAndBadParamsBuyNothing() throws Exception {
		MainActivity activity = start();
		// When not signed in, pay answers "false" at once.
		MainClass.pay(COINS);
		assertEquals("false", lastCall("LightAndroidPayCallback").getString(0));

		answerScreens(activity, true);
		MainClass.pay(COINS);
		answerScreens(activity, true);
		// When signed in but the purchase is not paid, the result is code 120, a false callback
		// and no open order.
		assertEquals("pay 120", told.get(told.size() - 1).substring(0, 7));
		assertEquals("false", lastCall("LightAndroidPayCallback").getString(0));
		assertEquals(0, notCompleteOrders().length());

		// extra is optional
		int scripts = scripts().size();
		MainClass.pay(COINS.replace(",\"extra\":\"\"", ""));
		answerScreens(activity, true);
		assertEquals("false", lastCall("LightAndroidPayCallback").getString(0));
		// Without extra the purchase still runs and adds exactly one script.
		assertEquals(scripts + 1, scripts().size());

		scripts = scripts().size();
		MainClass.pay("{\"productName\":\"100 coins\",\"price\":600}");
		// Without productExternalId no purchase screen starts and no script is sent.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(scripts, scripts().size());
	}

	@Test
	public void ownedPurchaseIsReplenishedAndOneAlreadyVerifiedIsConsumed() throws Exception {
		MainActivity activity = signedIn();
		Iap.getIapClient(activity).payNextPurchase();
		MainClass.pay(COINS);
		answerScreens(activity, true);
		String paidOrder = lastCall("LightAndroidPayCallback").getString(1);

		// the game never completed it: the next sign-in reminds, the next pay replenishes
		answerScreens(start(), true);
		// Restarting and signing in with an uncompleted paid order shows a reminder dialog titled
		// 补单提醒.
		assertEquals("补单提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		MainClass.pay(COINS);
		// The next pay replenishes the old order instead: a toast mentions 补单, and the callback is
		// false with a new order id.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("补单"));
		JSONArray call = lastCall("LightAndroidPayCallback");
		assertEquals("false", call.getString(0));
		assertNotEquals(paidOrder, call.getString(1));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After a second the owned purchase is consumed, leaving no open order.
		assertEquals(0, notCompleteOrders().length());
	}
}
