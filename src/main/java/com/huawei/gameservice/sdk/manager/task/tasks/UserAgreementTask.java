/*
 * A queue task that continues at once with code 0 and an empty message when no user agreement is
 * requested. Otherwise it hands the activity and listener to UserAgreementManager, whose check
 * must resume or stop the queue.
 */
package com.huawei.gameservice.sdk.manager.task.tasks;

import android.app.Activity;

import com.huawei.gameservice.sdk.manager.LocalStorage;
import com.huawei.gameservice.sdk.manager.UserAgreementManager;
import com.huawei.gameservice.sdk.manager.task.Task;
import com.huawei.gameservice.sdk.manager.task.TaskListener;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 *Check user agreement
 *
 */
public final class UserAgreementTask extends Task {

	private Activity activity;

	public UserAgreementTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute(TaskListener taskListener) {
		LogUtil.i("UserAgreementTask", "[HuaweiGameService]--->>check the user agreement");

		// A false flag is treated as an agreement already given.
		if (!LocalStorage.getInstance().isUserAgreementRequested()) {
			LogUtil.i("UserAgreementTask", "[HuaweiGameService]<<---check the user agreement, the user has agreed the protocol");
			taskListener.continueTask(0,"");
			return;
		}

		LogUtil.d("UserAgreementTask", "start to check the user agreement");
		UserAgreementManager.getInstance().checkUserAgreement(activity,taskListener);
	}

}
