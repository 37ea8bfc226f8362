/*
 * Stand-in for the DataEye analytics SDK's DCEvent (no jar is served for it).
 * Sends nothing: each call is recorded with its arguments in DataEyeCalls.calls.
 */
package com.dataeye;

import java.util.Map;

public class DCEvent {

	public static void onEvent(String eventId) {
		DataEyeCalls.add("DCEvent.onEvent", eventId);
	}

	public static void onEvent(String eventId, Map<String, String> map) {
		DataEyeCalls.add("DCEvent.onEvent", eventId, map);
	}
}
