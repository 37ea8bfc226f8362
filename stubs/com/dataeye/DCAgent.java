/*
 * Stand-in for the DataEye analytics SDK's DCAgent (no jar is served for it).
 * Sends nothing: each call is recorded with its arguments in DataEyeCalls.calls.
 */
package com.dataeye;

import android.content.Context;

public class DCAgent {

	public static void setReportMode(int mode) {
		DataEyeCalls.add("DCAgent.setReportMode", mode);
	}

	public static void setDebugMode(boolean debug) {
		DataEyeCalls.add("DCAgent.setDebugMode", debug);
	}

	public static void initConfig(Context context, String appId, String channelId) {
		DataEyeCalls.add("DCAgent.initConfig", context, appId, channelId);
	}

	public static void onResume(Context context) {
		DataEyeCalls.add("DCAgent.onResume", context);
	}

	public static void onPause(Context context) {
		DataEyeCalls.add("DCAgent.onPause", context);
	}

	public static void onKillProcessOrExit() {
		DataEyeCalls.add("DCAgent.onKillProcessOrExit");
	}
}
