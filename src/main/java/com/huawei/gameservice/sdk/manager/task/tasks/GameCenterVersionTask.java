/*
 * A queue task that checks the game center version with VersionChecker, which receives this task
 * as its MarqueeCallback. The queue continues with code 0 either when check() passes at once or
 * when onVersionResult later gets 0. Any other result stops the queue with that code and reports
 * an event.
 */
package com.huawei.gameservice.sdk.manager.task.tasks;

import android.app.Activity;

import com.huawei.gameservice.sdk.gamebox.VersionChecker;
import com.huawei.gameservice.sdk.version.MarqueeCallback;
import com.huawei.gameservice.sdk.manager.task.Task;
import com.huawei.gameservice.sdk.manager.task.TaskListener;
import com.huawei.gameservice.sdk.service.EventReporter;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 *Check the game center version
 *
 */
public class GameCenterVersionTask extends Task implements MarqueeCallback {

	private static final String TAG = GameCenterVersionTask.class.getSimpleName();
	private Activity activity;
	private TaskListener listener;

	public GameCenterVersionTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onVersionResult(int result) {
		LogUtil.i(TAG, "[HuaweiGameService]<<---check the game center version, the result is "+result);
		// A nonzero result, such as 3, stops the queue with that code and reports event 15070106
		// with suffix 110009.
		if (result != 0) {
			listener.stopTask(result,null);
			EventReporter.getInstance().reportEvent(activity, "15070106", "01",
					SdkCommonUtil.buildCallInfo("installHiGame", 0L, 0L, activity) + "|110009");
		} else {
			listener.continueTask(0,null);
		}
	}

	@Override
	public final void execute(TaskListener taskListener) {
		LogUtil.i(TAG, "[HuaweiGameService]--->>check the game center version");
		this.listener = taskListener;
		// With a null listener the task returns without continuing or stopping, so the queue does
		// not go on.
		if (this.listener == null) {
			LogUtil.e(TAG, "the param [SequentialTaskListener] is null");
			return;
		}

		VersionChecker versionChecker = new VersionChecker(activity, this);
		// When check() returns false, the queue waits for onVersionResult instead.
		if(versionChecker.check()){
			LogUtil.i(TAG, "[HuaweiGameService]<<---check the game center version, the result is 0");
			taskListener.continueTask(0,null);
		}
	}
}
