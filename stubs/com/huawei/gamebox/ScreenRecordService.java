/*
 * Stand-in for the game center app's (package com.huawei.gamebox) screen-record service, which
 * records the screen and saves the video in the game center and is not rebuilt here. The game binds
 * it with the action com.huawei.appmarket.SCREEN_RECORD_SERVICE; its binder extends the SDK's
 * ScreenRecordServiceStub. It prints ("SCREENRECORD method args") each call and answers from its
 * own state below (tests set initRefused; reset() puts the defaults back):
 *  - registerCallback: refused, the init result 1 with its reason; else it asks the game for the
 *    media-projection screen (ICallback.onStop) and, once that screen (GameCenterActivity) granted
 *    the projection, answers the init result 0 (ICallback.onMessage, on the main looper);
 *  - applyConfig(definition, package): 0 starts recording and keeps the definition; 2 before a
 *    granted init, 3 while recording;
 *  - getStatus: 0 stops the recording (the video is saved), 4 when none runs;
 *  - getNameById: the text of its error codes.
 */
package com.huawei.gamebox;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.huawei.gamebox.plugin.screenrecord.service.ICallback;
import com.huawei.gamebox.plugin.screenrecord.service.ScreenRecordServiceStub;

public class ScreenRecordService extends Service {

	private static final String[] ERRORS = { null, "Screen recording is not available", "Screen recording is not ready",
			"A recording is already running", "No recording is running" };

	/** Whether init answers refused; whether it records, with the definition applyConfig gave. */
	public static boolean initRefused, recording;
	public static int definition;
	private static boolean ready;
	private static ICallback callback;

	public static void reset() {
		initRefused = recording = ready = false;
		definition = 0;
		callback = null;
	}

	/** The media-projection screen's answer: the user let the game center record the screen. */
	public static void projectionGranted(String pkg) {
		ready = true;
		answer(0, pkg);
	}

	/** Calls the game back on the main looper: code -1 asks for the projection screen, others are init results. */
	private static void answer(final int code, final String text) {
		final ICallback cb = callback;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (code < 0) {
						cb.onStop();
					} else {
						cb.onMessage(code, text);
					}
				} catch (RemoteException e) {
					// the game is gone
				}
			}
		});
	}

	private final ScreenRecordServiceStub binder = new ScreenRecordServiceStub() {
		@Override
		public void registerCallback(boolean unregister, ICallback cb) {
			System.out.println("SCREENRECORD registerCallback " + unregister);
			callback = unregister ? null : cb;
			ready = false;
			if (!unregister) {
				answer(initRefused ? 1 : -1, initRefused ? ERRORS[1] : null);
			}
		}

		@Override
		public int applyConfig(int def, String pkg) {
			System.out.println("SCREENRECORD applyConfig " + def + " " + pkg);
			if (!ready || recording) {
				return ready ? 3 : 2;
			}
			recording = true;
			definition = def;
			return 0;
		}

		@Override
		public String getNameById(int errCode) {
			return errCode > 0 && errCode < ERRORS.length ? ERRORS[errCode] : null;
		}

		@Override
		public int getStatus() {
			System.out.println("SCREENRECORD getStatus " + recording);
			boolean was = recording;
			recording = false;
			return was ? 0 : 4;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
