/*
 * Stand-in for the DataEye analytics SDK's DCTask (no jar is served for it).
 * Sends nothing: each call is recorded with its arguments in DataEyeCalls.calls.
 */
package com.dataeye;

public class DCTask {

	public static void begin(String taskId, DCTaskType type) {
		DataEyeCalls.add("DCTask.begin", taskId, type);
	}

	public static void complete(String taskId) {
		DataEyeCalls.add("DCTask.complete", taskId);
	}

	public static void fail(String taskId, String reason) {
		DataEyeCalls.add("DCTask.fail", taskId, reason);
	}
}
