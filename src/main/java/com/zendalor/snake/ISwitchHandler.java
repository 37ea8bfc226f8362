/*
 * Callback contract that delivers a raw result string from a switch request.
 */
package com.zendalor.snake;

public interface ISwitchHandler {
	void OnResult(String result);
}
