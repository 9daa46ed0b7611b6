/*
 * Tests saving, reading and clearing the game archive, and reading remote config, through
 * MainClass. Archive results arrive as a JSON string in the callback's first argument, and they
 * succeed only when the user has signed in.
 */
package com.lt.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lt.sdk.server.SDKServer;

import org.json.JSONObject;
import org.junit.Test;

public class ArchiveTest extends GameHost {

	private static String archiveResult(String callback) throws Exception {
		// Parses and re-serialises that string so the assertions compare normalised JSON text.
		return new JSONObject(lastCall(callback).getString(0)).toString();
	}

	@Test
	public void archiveIsSavedReadBackAndCleared() throws Exception {
		// Signs in by answering the sign-in screen.
		answerScreens(start(), true);

		MainClass.setArchive("{\"archive\":\"level=3\",\"versionCode\":3}");
		assertEquals("{\"success\":true}", archiveResult("LightAndroidSetArchiveCallback"));
		MainClass.getArchive("");
		assertEquals("{\"success\":true,\"data\":{\"archive\":\"level=3\",\"versionCode\":3}}", archiveResult("LightAndroidGetArchiveCallback"));

		MainClass.clearArchive();
		MainClass.getArchive("");
		// Once the archive is cleared, a read reports failure with no data.
		assertEquals("{\"success\":false}", archiveResult("LightAndroidGetArchiveCallback"));
	}

	@Test
	public void withNoUserSignedInTheArchiveFails() throws Exception {
		// The sign-in screen is answered without signing in.
		answerScreens(start(), false);

		MainClass.setArchive("{\"archive\":\"level=3\",\"versionCode\":3}");
		assertEquals("{\"success\":false}", archiveResult("LightAndroidSetArchiveCallback"));
		MainClass.getArchive("");
		assertEquals("{\"success\":false}", archiveResult("LightAndroidGetArchiveCallback"));
	}

	@Test
	public void remoteConfigIsWhatTheServerHolds() throws Exception {
		start();
		// The config is null until the server holds one; after that, the same JSON comes back as
		// text.
		assertNull(MainClass.getAllRemoteConfig());

		SDKServer.getInstance().setRemoteConfig(new JSONObject("{\"newbie_gift\":true}"));
		assertEquals("{\"newbie_gift\":true}", MainClass.getAllRemoteConfig());
	}
}
