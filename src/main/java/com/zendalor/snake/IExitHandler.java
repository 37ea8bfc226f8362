/*
 * Callback contract for reporting the outcome of an exit menu.
 */
package com.zendalor.snake;

public interface IExitHandler {
	void OnExit(boolean result);
}
