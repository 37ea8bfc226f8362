/*
 * Stand-in for the DataEye analytics SDK's DCLevels (no jar is served for it).
 * Sends nothing: each call is recorded with its arguments in DataEyeCalls.calls.
 */
package com.dataeye.plugin;

import com.dataeye.DataEyeCalls;

public class DCLevels {

	public static void begin(String levelId) {
		DataEyeCalls.add("DCLevels.begin", levelId);
	}

	public static void complete(String levelId) {
		DataEyeCalls.add("DCLevels.complete", levelId);
	}

	public static void fail(String levelId, String reason) {
		DataEyeCalls.add("DCLevels.fail", levelId, reason);
	}
}
