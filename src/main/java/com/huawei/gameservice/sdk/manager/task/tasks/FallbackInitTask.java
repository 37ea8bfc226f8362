package com.huawei.gameservice.sdk.manager.task.tasks;

import com.huawei.gameservice.sdk.manager.task.TaskListener;

final class FallbackInitTask extends FallbackTaskCallback {

	private TaskListener listener;

	FallbackInitTask(TaskListener taskListener) {
		super((byte) 0);
		this.listener = taskListener;
	}

	@Override
	public final void onResult(int result,String missionMsg) {
		// Same rule as the remote init: zero continues the queue, anything else stops it with the
		// given code.
		if (result == 0) {
			listener.continueTask(result,missionMsg);
		} else {
			listener.stopTask(result,missionMsg);
		}
	}

}
