/*
 * Sends one request to the game service that ServiceController holds and relays the outcome to the
 * task listener. With no service bound, or when the remote call throws, the listener is stopped
 * with code 2 at once; otherwise it hears nothing until the service's callback delivers a code and
 * data, which go to continueTask unchanged.
 */
package com.huawei.gameservice.sdk.manager.task.tasks;

import android.os.RemoteException;

import com.huawei.gamebox.plugin.gameservice.service.GameCallbackStub;
import com.huawei.gamebox.plugin.gameservice.service.IGameService;
import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;
import com.huawei.gameservice.sdk.manager.task.TaskListener;
import com.huawei.gameservice.sdk.service.ServiceController;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 *Send the request to the connected game service; its answer is the queue's result
 *
 */
public final class SendRequestTask extends RemoteApiTask {

	public SendRequestTask(RequestInfo requestInfo) {
		super(requestInfo);
	}

	@Override
	public final void execute(final TaskListener listener) {
		// Read at execution time, since onServiceDisconnected or release can clear the service
		// after the task was queued.
		IGameService service = ServiceController.getInstance().getService();
		if (service == null) {
			LogUtil.e(TAG, "the game service is not connected");
			listener.stopTask(2, null);
			return;
		}
		LogUtil.d(TAG, "send the request:" + requestInfo.getMethod());
		try {
			// The answer comes back through the callback, on whatever thread the service uses.
			service.requestWithCallback(requestInfo, new GameCallbackStub() {
				@Override
				public void onResult(int code, String data) {
					LogUtil.d(TAG, "the game service answered " + requestInfo.getMethod() + ":" + code);
					listener.continueTask(code, data);
				}
			});
		} catch (RemoteException e) {
			LogUtil.e(TAG, "request the game service exception", e);
			listener.stopTask(2, null);
		}
	}
}
