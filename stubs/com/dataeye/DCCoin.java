/*
 * Stand-in for the DataEye analytics SDK's DCCoin (no jar is served for it).
 * Sends nothing: each call is recorded with its arguments in DataEyeCalls.calls.
 */
package com.dataeye;

public class DCCoin {

	public static void gain(String reason, String coinType, long amount, long balance) {
		DataEyeCalls.add("DCCoin.gain", reason, coinType, amount, balance);
	}

	public static void lost(String reason, String coinType, long amount, long balance) {
		DataEyeCalls.add("DCCoin.lost", reason, coinType, amount, balance);
	}

	public static void gainInLevel(String reason, String coinType, long amount, long balance, String levelId) {
		DataEyeCalls.add("DCCoin.gainInLevel", reason, coinType, amount, balance, levelId);
	}

	public static void lostInLevel(String reason, String coinType, long amount, long balance, String levelId) {
		DataEyeCalls.add("DCCoin.lostInLevel", reason, coinType, amount, balance, levelId);
	}
}
