package com.zendalor.snake;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One game run for the launcher (not a test): the stand-ins and the device are set up, the game
 * starts, then each typed line is a Lua-bridge call (e.g. "Pay Gold 600 001", "requestSwitch 0",
 * "ShowExit") or a lifecycle word, and everything the game shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSession {

	@Test
	public void play() throws Exception {
		// Servers and device come first, and the game center and its offers are set up before the
		// start, so the game sees them from its first moment.
		GameHost host = new GameHost().startServers().setUpDevice();
		if (System.getProperty("gamecenter") != null) {
			host.installGameCenter(Integer.parseInt(System.getProperty("gamecenter")));
		}
		if (System.getProperty("gamecenter.newversion") != null) {
			host.offerGameUpdate(System.getProperty("gamecenter.newversion"));
		}
		if (System.getProperty("gamecenter.splash") != null) {
			host.offerSplash(System.getProperty("gamecenter.splash"));
		}
		host.startGame();
		print(host.shown());
		// READY marks the end of start-up output; typed lines are read from here.
		System.out.println("READY");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			// Blank lines and lines starting with "#" are skipped.
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			try {
				print(host.type(line));
			} catch (Exception e) {
				// A failing line is printed as ERROR, and the session goes on.
				System.out.println("ERROR " + e);
			}
		}
		// Reached only when input ends.
		host.stopServers();
	}

	private static void print(java.util.List<String> lines) {
		for (String l : lines) {
			System.out.println(l);
		}
	}
}
