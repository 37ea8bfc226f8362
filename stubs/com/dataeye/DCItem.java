/*
 * Stand-in for the DataEye analytics SDK's DCItem (no jar is served for it).
 * Sends nothing: each call is recorded with its arguments in DataEyeCalls.calls.
 */
package com.dataeye;

public class DCItem {

	public static void buy(String itemId, String itemType, int itemCount, int virtualCurrencyAmount,
			String currencyType, String consumePoint) {
		DataEyeCalls.add("DCItem.buy", itemId, itemType, itemCount, virtualCurrencyAmount, currencyType, consumePoint);
	}

	public static void get(String itemId, String itemType, int itemCount, String reason) {
		DataEyeCalls.add("DCItem.get", itemId, itemType, itemCount, reason);
	}

	public static void consume(String itemId, String itemType, int itemCount, String reason) {
		DataEyeCalls.add("DCItem.consume", itemId, itemType, itemCount, reason);
	}

	public static void buyInLevel(String itemId, String itemType, int itemCount, int virtualCurrencyAmount,
			String currencyType, String consumePoint, String levelId) {
		DataEyeCalls.add("DCItem.buyInLevel", itemId, itemType, itemCount, virtualCurrencyAmount, currencyType,
				consumePoint, levelId);
	}

	public static void consumeInLevel(String itemId, String itemType, int itemCount, String reason, String levelId) {
		DataEyeCalls.add("DCItem.consumeInLevel", itemId, itemType, itemCount, reason, levelId);
	}
}
