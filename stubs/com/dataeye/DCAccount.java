/*
 * Stand-in for the DataEye analytics SDK's DCAccount (no jar is served for it).
 * Sends nothing: each call is recorded with its arguments in DataEyeCalls.calls.
 */
package com.dataeye;

public class DCAccount {

	public static void login(String userId, String gameServer) {
		DataEyeCalls.add("DCAccount.login", userId, gameServer);
	}

	public static void logout() {
		DataEyeCalls.add("DCAccount.logout");
	}

	public static void setGameServer(String gameServer) {
		DataEyeCalls.add("DCAccount.setGameServer", gameServer);
	}

	public static void setLevel(int level) {
		DataEyeCalls.add("DCAccount.setLevel", level);
	}
}
