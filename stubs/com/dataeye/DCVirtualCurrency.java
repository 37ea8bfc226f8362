/*
 * Stand-in for the DataEye analytics SDK's DCVirtualCurrency (no jar is served for it).
 * Sends nothing: each call is recorded with its arguments in DataEyeCalls.calls.
 */
package com.dataeye;

public class DCVirtualCurrency {

	public static void paymentSuccess(String orderId, String iapId, double currencyAmount, String currencyType,
			String paymentType) {
		DataEyeCalls.add("DCVirtualCurrency.paymentSuccess", orderId, iapId, currencyAmount, currencyType, paymentType);
	}

	public static void paymentSuccessInLevel(String orderId, String iapId, double currencyAmount, String currencyType,
			String paymentType, String levelId) {
		DataEyeCalls.add("DCVirtualCurrency.paymentSuccessInLevel", orderId, iapId, currencyAmount, currencyType,
				paymentType, levelId);
	}
}
