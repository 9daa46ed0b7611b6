/*
 * Tests analytics reporting into GravityEngineSDK, whose shown version keeps every tracked event
 * with its properties, plus user properties, super properties and auto-track types. The tests
 * cover reported events, rejected input and first-run registration. They also cover
 * attribution-driven ad events, where server ad params and the attribution a test sets before
 * start decide whether an $AdShow or $AdClick is tracked.
 */
package com.lt.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lt.ad.network.AdNetwork;
import com.lt.sdk.server.SDKServer;

import java.util.List;

import cn.gravity.android.GravityEngineSDK;
import org.json.JSONObject;
import org.junit.Test;

public class GravityTest extends GameHost {

	@Test
	public void reportedEventReachesGravity() throws Exception {
		start();
		// An event at level 5 with a name and valid JSON is tracked with its parsed properties.
		MainClass.reportEvent(5, "level_start", "{\"level\":1}");

		GravityEngineSDK gravity = GravityEngineSDK.getStarted();
		assertEquals("level_start", gravity.events.get(gravity.events.size() - 1));
		assertEquals(1, gravity.eventProperties.get(gravity.events.size() - 1).getInt("level"));
	}

	@Test
	public void lowLevelsEmptyIdsAndBadJsonReachNothing() throws Exception {
		start();
		// Takes a baseline after startup, so only the calls below are measured.
		int events = GravityEngineSDK.getStarted().events.size();
		// A level of 4, an empty name and text that is not JSON are each dropped.
		MainClass.reportEvent(4, "level_start", "{}");
		MainClass.reportEvent(5, "", "{}");
		MainClass.reportEvent(5, "level_start", "not json");
		MainClass.setUserProperty("not json");
		MainClass.setUserProperty("{}");
		// Only this call changes user properties; bad JSON and an empty object leave them as they
		// were.
		MainClass.setUserProperty("{\"vip\":2}");
		idle();

		assertEquals(events, GravityEngineSDK.getStarted().events.size());
		assertEquals("{\"vip\":2}", GravityEngineSDK.getStarted().userProperties.toString());
	}

	@Test
	public void firstRunRegistersAndALaterRunDoesNot() throws Exception {
		start();
		GravityEngineSDK first = GravityEngineSDK.getStarted();
		// A first run tracks only $AppRegister, sets channel huawei as a super property and
		// enables all five auto-track types.
		assertEquals(List.of("$AppRegister"), first.events);
		assertEquals("huawei", first.superProperties.getString("channel"));
		assertEquals(5, first.autoTrackTypes.size());

		// freshApp resets only static fields and reruns onCreate, so data stored by the first run
		// stays. This start therefore counts as a later run: a new instance, no $AppRegister, and
		// the same channel.
		freshApp();
		start();
		assertTrue(GravityEngineSDK.getStarted() != first);
		assertEquals(List.of(), GravityEngineSDK.getStarted().events);
		assertEquals("huawei", GravityEngineSDK.getStarted().superProperties.getString("channel"));
	}

	@Test
	public void attributedUserTracksTheTargetAdActionOnce() throws Exception {
		SDKServer.getInstance().setAdParams(new JSONObject("{\"aas\":[{\"i\":\"t1\",\"aa\":\"show\",\"at\":\"inter\",\"ac\":2}]}"));
		GravityEngineSDK.setAttribution(new JSONObject("{\"turbo_promoted_object_id\":\"t1\",\"ad_params\":{\"channel\":\"toutiao\"}}"));
		start();
		// The channel in the attribution's ad_params becomes the user_channel property.
		assertEquals("toutiao", GravityEngineSDK.getStarted().userProperties.getString("user_channel"));

		for (int i = 0; i < 3; i++) {
			// Idling after each show lets the interstitial load again, so all three calls show an
			// interstitial. With ac 2 this yields one $AdShow, typed interstitial.
			MainClass.showInters("");
			idle();
		}
		List<String> events = GravityEngineSDK.getStarted().events;
		assertEquals(List.of("$AppRegister", "$AdShow"), events);
		assertEquals("interstitial", GravityEngineSDK.getStarted().eventProperties.get(1).getString("$ad_type"));
	}

	@Test
	public void attributedUserTracksAClickedVideo() throws Exception {
		SDKServer.getInstance().setAdParams(new JSONObject("{\"aas\":[{\"i\":\"t1\",\"aa\":\"click\",\"at\":\"video\"}]}"));
		GravityEngineSDK.setAttribution(new JSONObject("{\"turbo_promoted_object_id\":\"t1\",\"ad_params\":{\"channel\":\"toutiao\"}}"));
		start();
		MainClass.showVideo("");
		AdNetwork.getInstance().clickNextAd();
		idle();
		MainClass.showVideo("");

		// The single click yields one $AdClick, with $ad_type reward.
		assertEquals(List.of("$AppRegister", "$AdClick"), GravityEngineSDK.getStarted().events);
		assertEquals("reward", GravityEngineSDK.getStarted().eventProperties.get(1).getString("$ad_type"));
	}

	@Test
	public void naturalFlowTracksNoAdAction() throws Exception {
		SDKServer.getInstance().setAdParams(new JSONObject("{\"aas\":[{\"i\":\"t1\",\"aa\":\"show\",\"at\":\"inter\",\"ac\":1}]}"));
		// Here the attribution has no ad_params; with this attribution, even a matching id and ac
		// 1 give no ad event.
		GravityEngineSDK.setAttribution(new JSONObject("{\"turbo_promoted_object_id\":\"t1\"}"));
		start();
		MainClass.showInters("");

		assertEquals(List.of("$AppRegister"), GravityEngineSDK.getStarted().events);
	}
}
