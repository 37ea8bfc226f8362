/*
 * Adapts a result callback to the queue: result 0 continues the queue, and any other value stops
 * it. Both cases pass the code and message through unchanged.
 */
package com.huawei.gameservice.sdk.manager.task.tasks;

import com.huawei.gameservice.sdk.manager.task.TaskListener;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 *Forwards the remote API init result to the task listener
 *
 */
final class RemoteApiInitTask extends DefaultTaskCallback {

	private TaskListener listener;

	RemoteApiInitTask(TaskListener taskListener) {
		this.listener = taskListener;
	}

	@Override
	public final void onResult(int result,String missionMsg) {
		LogUtil.d(RemoteApiTask.TAG,"RemoteApiInitTask init:"+result);
		if (result == 0) {
			listener.continueTask(result,missionMsg);
		} else {
			listener.stopTask(result,missionMsg);
		}
	}
}
