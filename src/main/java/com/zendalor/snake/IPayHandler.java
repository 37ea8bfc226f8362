/*
 * Callback contract for reporting a payment outcome, message and order id.
 */
package com.zendalor.snake;

public interface IPayHandler {
	void OnPay(boolean result, String msg, String orderId);
}
