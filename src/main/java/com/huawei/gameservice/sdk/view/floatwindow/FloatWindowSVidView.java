/*
 * Shows the floating screen-recording window with a status icon and a running chronometer. The
 * constructor starts the chronometer from the current time and schedules a repeating timer task
 * every 500 ms. toggleBlink swaps the status icon image, and it and the fields it uses are
 * package-visible. A click on the background, or a tick past 360000 ms, may stop the recording and
 * switches back to the small window. Detaching cancels the timer and shows a warning toast if the
 * projection is still started or paused.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.gameservice.sdk.manager.FloatWindowManager;
import com.huawei.gameservice.sdk.manager.ScreenRecordManager;
import com.huawei.gameservice.sdk.service.screenvideo.ServiceState;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowSVidView extends LinearLayout implements
		View.OnClickListener, Chronometer.OnChronometerTickListener {
	private static final String TAG = FloatWindowSVidView.class
			.getSimpleName();

	/**
	 * Holds the current icon state; it starts false, so the first toggle shows the red image.
	 */
	boolean blinkOn = false;
	private Timer timer;
	private TimerTask timerTask;
	RefreshHandler blinkHandler;

	Context context;
	ImageView statusIcon;
	private View background;
	private Chronometer chronometer;

	public FloatWindowSVidView(Context context) {
		super(context);
		this.timer = new Timer();
		this.timerTask = new RefreshTimerTask(this);

		this.blinkHandler = new RefreshHandler(this);

		this.context = context;

		LayoutInflater.from(context).inflate(
				SdkCommonUtil.getLayoutId(context,
						"buoy_window_screen_video"), this);

		this.background = findViewById(SdkCommonUtil.getViewId(context, "bg"));
		this.background.setOnClickListener(this);

		this.statusIcon = findViewById(SdkCommonUtil.getViewId(
				context, "svid_status"));

		this.chronometer = findViewById(SdkCommonUtil
				.getViewId(context, "chronometer"));
		this.chronometer.setOnChronometerTickListener(this);
		this.chronometer.setBase(SystemClock.elapsedRealtime());
		this.chronometer.start();

		// The task first runs after 500 ms and then every 500 ms, until onDetachedFromWindow
		// cancels the timer.
		this.timer.schedule(this.timerTask, 500L, 500L);
	}

	private void showSmallWindow() {
		LogUtil.d(TAG,
				"FloatWindowManager.createSmallWindow on FloatWindowSVidView");

		FloatWindowManager.getInstance().showSmallWindow(this.context);

		// The small window is shown before this recording window is removed.
		FloatWindowManager.getInstance().removeSVidWindow(this.context);
	}

	private void stopRecording() {
		// Recording stops only when the record status is 0, the recording was not started from the
		// game, and the context is an Activity whose UI thread can run the stop.
		if ((ScreenRecordManager.getInstance().getRecordStatus() == 0)
				&& (!ScreenRecordManager.getInstance().isFromGame())
				&& (this.context instanceof Activity)) {
			Activity activity = (Activity) this.context;
			activity.runOnUiThread(new StopRecordingRunnable(
					activity));
		}
	}

	// Switches the recording status icon between its red and normal image.
	void toggleBlink() {
		this.blinkOn = !this.blinkOn;
		if (this.blinkOn) {
			this.statusIcon.setImageResource(SdkCommonUtil.getDrawableId(
					this.context, "buoy_svid_status_red"));
		} else {
			this.statusIcon.setImageResource(SdkCommonUtil.getDrawableId(
					this.context, "buoy_svid_status_normal"));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		LogUtil.d(TAG, "enter  in   onAttachedFromWindow");
		super.onAttachedToWindow();
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// Elapsed time counts from the base set in the constructor. Past 360000 ms, which is six
		// minutes, the chronometer stops, recording is stopped and the small window returns with a
		// max-length toast.
		long time = SystemClock.elapsedRealtime() - chronometer.getBase();
		if (time > 360000L) {
			chronometer.stop();
			stopRecording();
			showSmallWindow();
			Toast.makeText(
					this.context,
					SdkCommonUtil.getStringId(
							this.context, "buoy_svid_amount_max_length"), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		stopRecording();

		showSmallWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		LogUtil.d(TAG, "enter  in   onDetachedFromWindow");
		// Cancelling the timer stops any further scheduled runs once the view leaves the window.
		this.timer.cancel();
		if ((ScreenRecordManager.getInstance().getMediaProjectionInfo() == ServiceState.Started)
				|| (ScreenRecordManager.getInstance()
						.getMediaProjectionInfo() == ServiceState.Paused)) {
			ScreenRecordManager.getInstance().getRecordStatus();
			FloatWindowManager
					.getInstance()
					.showToast(
							this.context.getApplicationContext(),
							SdkCommonUtil
									.getStringResource(
											this.context,
											"buoy_svid_quit_error"));
		}
		super.onDetachedFromWindow();
	}
}
