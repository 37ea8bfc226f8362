/*
 * Stand-in for the Cocos2d-x engine's host activity (org.cocos2dx.lib.Cocos2dxActivity).
 * The engine and its GL renderer are not rebuilt here: this is a plain Activity that keeps the
 * static context and runs GL-thread tasks in order on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(Runnable runnable) {
		// Runs on the UI thread; Cocos2d-x queues it to the GL thread.
		runOnUiThread(runnable);
	}
}
