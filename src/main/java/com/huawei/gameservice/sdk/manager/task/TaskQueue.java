/*
 * Runs tasks one at a time in the order they were added. The head task gets a TaskListener, and
 * continueTask removes it and runs the next. When the list is empty, the callback receives the
 * last stored code and message.
 */
package com.huawei.gameservice.sdk.manager.task;

import com.huawei.gameservice.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *Asynchronous task queue
 *
 */
public class TaskQueue {

	static final String TAG = TaskQueue.class.getSimpleName();
	String resultMessage = null;
	int resultCode = 0;
	List<Task> taskList = new ArrayList<Task>();

	public final void addTask(Task task) {
		synchronized (taskList) {
			taskList.add(task);
		}
	}

	public final void runNextTask(TaskCallback callback) {
		LogUtil.d(TAG, "start to run task");
		synchronized (taskList) {
			LogUtil.d(TAG, "is there any task in the list");
			if (taskList.size() == 0) {
				LogUtil.d(TAG, "there is no task");
				callback.onResult(resultCode, resultMessage);
			} else {
				Task task = taskList.get(0);
				// Null entries are dropped and skipped; the recursion re-enters the same lock.
				if (task == null) {
					taskList.remove(0);
					runNextTask(callback);
				} else {
					task.execute(new TaskListener(this, callback));
				}
			}
		}
	}

}
