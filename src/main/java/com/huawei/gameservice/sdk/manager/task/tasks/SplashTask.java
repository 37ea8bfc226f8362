/*
 * A queue task that shows the splash image when SplashManager holds valid splash data. Otherwise
 * it continues the queue at once with code 0.
 */
package com.huawei.gameservice.sdk.manager.task.tasks;

import android.app.Activity;

import com.huawei.gameservice.sdk.manager.SplashManager;
import com.huawei.gameservice.sdk.manager.task.Task;
import com.huawei.gameservice.sdk.manager.task.TaskListener;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 *Show splash image
 *
 */
public class SplashTask extends Task {

	private static final String TAG = SplashTask.class.getSimpleName();
	private Activity activity;

	public SplashTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute(TaskListener taskListener) {
		LogUtil.i(TAG, "[HuaweiGameService]--->>check the splash");
	
		boolean isValid = SplashManager.getInstance().isSplashValid();
		if(isValid){//show splash, we shall resume the task in splash
			// The listener goes to SplashManager, so the queue resumes only when that code calls
			// it.
			SplashManager.getInstance().showSplashImage(activity,taskListener);
		}else{//continue the task
			LogUtil.i(TAG, "[HuaweiGameService]<<---check the splash, the splash data is null");
			taskListener.continueTask(0,null);
		}
	}

}
