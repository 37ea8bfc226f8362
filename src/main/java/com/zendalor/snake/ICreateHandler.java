/*
 * Callback contract for reporting whether SDK setup succeeded, plus an id string.
 */
package com.zendalor.snake;

public interface ICreateHandler {
	void OnCreate(boolean result, String  id);
}
