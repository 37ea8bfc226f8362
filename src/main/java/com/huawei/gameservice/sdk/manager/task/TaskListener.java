package com.huawei.gameservice.sdk.manager.task;

import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * Encapsule the Task listener handler
 *
 */
public final class TaskListener {

	private TaskQueue queue;
	private TaskCallback callback;

	TaskListener(TaskQueue queue, TaskCallback callback) {
		this.queue = queue;
		this.callback = callback;
	}

	/**
	 * remove the finished task and run the next one in the queue
	 * 
	 * @param code   int
	 * @param message String
	 */
	public final void continueTask(int code, String message) {
		LogUtil.d(TaskQueue.TAG, "handle the task:onContinue");
		// Holding the list lock while removing the head and starting the next task keeps the queue
		// from being changed in between; an empty list skips the remove.
		synchronized (queue.taskList) {
			if (queue.taskList.size() > 0)
				queue.taskList.remove(0);
			// The latest code and message are kept so the final callback reports them once the
			// list runs empty.
			queue.resultMessage = message;
			queue.resultCode = code;
			queue.runNextTask(callback);
		}
	}

	/**
	 * stop the queue and report the result to the callback
	 * 
	 * @param code int
	 * @param message
	 *            String
	 */
	public final void stopTask(int code, String message) {
		LogUtil.d(TaskQueue.TAG, "handle the task:onStop");
		// Stopping only reports the result; tasks left in the list stay queued and are never run.
		callback.onResult(code, message);
	}

}
