package com.huawei.gameservice.sdk.manager.task.tasks;

import android.content.Context;

import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;
import com.huawei.gameservice.sdk.manager.task.TaskListener;
import com.huawei.gameservice.sdk.service.ServiceController;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 *Connect the game center's game service before the request is sent
 *
 */
public final class GameRedirectTask extends RemoteApiTask {

	private Context context;

	/**
	 * ServiceController keeps only the application context of this context for its binding.
	 */
	public GameRedirectTask(Context context, RequestInfo requestInfo) {
		super(requestInfo);
		this.context = context;
	}

	@Override
	public final void execute(TaskListener listener) {
		// When the service is already bound, connect answers at once on this thread.
		LogUtil.d(TAG, "connect the game service for the request:" + requestInfo.getMethod());
		// 0 (connected) continues the queue; a failed bind stops it with its code.
		ServiceController.getInstance().connect(context, new RemoteApiInitTask(listener));
	}
}
