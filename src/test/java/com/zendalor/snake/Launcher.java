package com.zendalor.snake;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the game as its users run it: the host's part is done by {@link GameSession}, which
 * Robolectric runs; this only hands it to JUnit's runner and reports failures. Not a test.
 */
public class Launcher {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(GameSession.class);
		result.getFailures().forEach(f -> System.out.println("FAILED " + f.getTrace()));
		// The exit status is 1 when any test fails, so a calling script can tell a failed run from
		// a passed one.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
