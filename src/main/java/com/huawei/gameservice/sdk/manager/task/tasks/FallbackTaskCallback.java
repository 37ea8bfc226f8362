package com.huawei.gameservice.sdk.manager.task.tasks;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;

class FallbackTaskCallback implements TaskCallback {
	/**
	 * Only reachable through the byte overload, so subclasses stay in this package.
	 */
	private FallbackTaskCallback() {

	}

	FallbackTaskCallback(byte ignored) {
		this();
	}

	@Override
	public void onResult(int mCode, String message) {

	}
}
