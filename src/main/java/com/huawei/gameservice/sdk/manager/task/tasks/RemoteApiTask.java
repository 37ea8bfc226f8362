package com.huawei.gameservice.sdk.manager.task.tasks;

import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;
import com.huawei.gameservice.sdk.manager.task.Task;

/**
 * A task of a remote call to the game center's game service.
 */
abstract class RemoteApiTask extends Task {

	static final String TAG = RemoteApiTask.class.getSimpleName();

	/**
	 * Package-private and final, so subclasses read the request directly.
	 */
	final RequestInfo requestInfo;

	RemoteApiTask(RequestInfo requestInfo) {
		this.requestInfo = requestInfo;
	}
}
