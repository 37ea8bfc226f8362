package com.huawei.gameservice.sdk.manager.task;

/**
 * One step of a TaskQueue. It must end with the listener's continueTask or stopTask.
 */
public abstract class Task {

	/**
	 * Call exactly one of continueTask or stopTask, even later or from another thread.
	 */
	public abstract void execute(TaskListener listener);
}
