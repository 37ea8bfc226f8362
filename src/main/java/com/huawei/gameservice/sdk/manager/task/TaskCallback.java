package com.huawei.gameservice.sdk.manager.task;

/**
 * Receives the result of a TaskQueue (and so of a remote call).
 */
public interface TaskCallback {

	/**
	 * In ServiceController, 0 means connected and 2 means the service could not be bound.
	 */
	void onResult(int code, String message);
}
