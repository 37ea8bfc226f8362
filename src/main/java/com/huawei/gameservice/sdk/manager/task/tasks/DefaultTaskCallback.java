/*
 * A TaskCallback whose onResult does nothing, for subclasses to override.
 */
package com.huawei.gameservice.sdk.manager.task.tasks;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;

class DefaultTaskCallback implements TaskCallback {
	@Override
	public void onResult(int code, String message) {

	}
}
