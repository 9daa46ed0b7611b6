/*
 * Robolectric tests of the ad calls that MainClass offers the game. Each test starts the activity
 * through GameHost and then drives show and hide calls. It checks the scripts handed to the engine
 * (read with lastCall and count), the per-format ready flags, and the placements that AdNetwork
 * recorded.
 */
package com.lt.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lt.ad.network.AdNetwork;
import com.lt.sdk.base.pub.SDKAdPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class AdTest extends GameHost {

	@Test
	public void interstitialTellsTheGameWhenClosed() throws Exception {
		start();
		MainClass.showInters("");

		// An empty array means the close callback was called with no arguments.
		assertEquals(new JSONArray(), lastCall("LightAndroidIntersCallBack"));
	}

	@Test
	public void rewardedVideoTellsTheGameItRewarded() throws Exception {
		start();
		MainClass.showVideo("");

		// The rewarded video passes a single true.
		assertEquals(new JSONArray().put(true).toString(), lastCall("LightAndroidVideoCallback").toString());
	}

	@Test
	public void flagsFollowLoadingAndShowingAndEachAdIsPlaced() throws Exception {
		List<String> events = new ArrayList<>();
		// The listener is registered before start, so the expected list below also shows that
		// startup itself produced no ad events.
		SDKAdPlatform.getInstance().addAdListener((code, params) -> events.add(code + " " + params.getType()));
		start();
		assertEquals("result 90 {}", told.get(0));
		// After start every format has loaded, so all four ready flags are true.
		assertTrue(MainClass.getIntersFlag() && MainClass.getVideoFlag() && MainClass.getFloatIconFlag() && MainClass.getNativeBigFlag());

		MainClass.showInters("");
		// Showing clears the interstitial flag at once; only after idle does the reload set it
		// again.
		assertFalse(MainClass.getIntersFlag());
		idle();
		assertTrue(MainClass.getIntersFlag());

		MainClass.showBanner("");
		// With empty params the banner goes to the default position "0".
		assertEquals("0", AdNetwork.getInstance().getPlacement("Banner"));
		MainClass.hideBanner();
		assertNull(AdNetwork.getInstance().getPlacement("Banner"));
		idle();
		MainClass.showBanner("{\"pos\":2}");
		assertEquals("2", AdNetwork.getInstance().getPlacement("Banner"));
		MainClass.showFloatIcon("{\"ratio_native_icon_x\":0.5,\"ratio_native_icon_y\":0.25}");
		// The two ratio keys are recorded as "x,y".
		assertEquals("0.5,0.25", AdNetwork.getInstance().getPlacement("FloatIcon"));
		assertFalse(MainClass.getFloatIconFlag());
		MainClass.hideFloatIcon();
		MainClass.showNativeBig("");
		MainClass.hideNativeBig();
		// Each show adds 1001 and each hide or close adds 1002. The banner shown at position 2 is
		// never hidden here, so it has only 1001.
		assertEquals(List.of("1001 Inters", "1002 Inters", "1001 Banner", "1002 Banner", "1001 Banner",
				"1001 FloatIcon", "1002 FloatIcon", "1001 NativeBig", "1002 NativeBig"), events);

		// no interstitial ready: a video stands in for it, with no reward
		MainClass.showInters("");
		MainClass.showInters("");
		// The flag was false for both calls, so each ran a video instead. One earlier call plus
		// these two gives three interstitial callbacks, none for video, and the video flag is now
		// spent.
		assertEquals(3, count("LightAndroidIntersCallBack"));
		assertEquals(0, count("LightAndroidVideoCallback"));
		assertFalse(MainClass.getVideoFlag());

		// a position that is no JSON: the default position
		MainClass.hideBanner();
		idle();
		MainClass.showBanner("top");
		assertEquals("0", AdNetwork.getInstance().getPlacement("Banner"));
	}

	/**
	 * Counts the scripts that call window.callback, each script at most once.
	 */
	private static int count(String callback) {
		int n = 0;
		for (String script : scripts()) {
			n += script.contains("window." + callback + "(") ? 1 : 0;
		}
		return n;
	}
}
