package com.huawei.gameservice.sdk.manager.task.tasks;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;

class DefaultTaskCallback implements TaskCallback {
	/**
	 * Private no-arg constructor plus byte overload limits creation to this package.
	 */
	private DefaultTaskCallback() {

	}

	DefaultTaskCallback(byte ignored) {
		this();
	}

	@Override
	public void onResult(int mCode, String message) {

	}
}
