package com.lt.sdk.cocos;

import android.app.Activity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game's calls from the file named by -Dcalls, one a line: a MainClass
 * method's name, then its arguments as a JSON array. Prints what each returns and every script
 * that the engine is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
	/**
	 * How many scripts are already printed, so each step prints only the new ones.
	 */
	private int printed;

	@Test
	public void run() throws Exception {
		Activity activity = GameHost.start();
		step(activity, "start");
		// Reads src/test/resources/calls.txt when -Dcalls is not set.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/resources/calls.txt")))) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String name = line.trim().split("\\s+", 2)[0];
			// With no text after the name, the call takes no arguments, as "[]".
			JSONArray args = new JSONArray(line.trim().length() > name.length() ? line.trim().substring(name.length()) : "[]");
			Method method = findMethod(name);
			Object[] values = new Object[args.length()];
			for (int i = 0; i < values.length; i++) {
				// int parameters take JSON ints. Every other argument is passed as its text, so a
				// JSON object arrives as a string.
				values[i] = method.getParameterTypes()[i] == int.class ? args.getInt(i) : args.get(i).toString();
			}
			Object result = method.invoke(null, values);
			step(activity, name + (method.getReturnType() == void.class ? "" : " -> " + result));
		}
	}

	private static Method findMethod(String name) {
		// The first public method with the name wins, and overloads are not told apart.
		for (Method method : MainClass.class.getMethods()) {
			if (method.getName().equals(name)) {
				return method;
			}
		}
		throw new IllegalArgumentException("no MainClass method " + name);
	}

	private void step(Activity activity, String title) throws Exception {
		// Answers pending screens with sign-in accepted before printing, so each step's scripts
		// include those answers.
		GameHost.answerScreens(activity, true);
		System.out.println("== " + title);
		List<String> scripts = GameHost.scripts();
		for (; printed < scripts.size(); printed++) {
			System.out.println("   " + scripts.get(printed));
		}
	}
}
