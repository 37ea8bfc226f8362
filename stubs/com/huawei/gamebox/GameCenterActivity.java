/*
 * Stand-in for the game center app's (package com.huawei.gamebox) activities that the game starts:
 * the user-agreement screen (action com.huawei.gamebox.ACTION_INIT_GAME_SERVICE) answers at once
 * with result 1 (agreed) or, when a test set GameCenterService.agreementAccepted to false,
 * RESULT_CANCELED (refused); the media-projection screen (com.huawei.gamebox.ACTION_MEDIA_PROJECTION)
 * grants ScreenRecordService the projection for the package in the extra packageName, as a user who
 * agrees; the transfer activity (com.huawei.gamebox.transferactivity) only closes. No UI of its own.
 */
package com.huawei.gamebox;

import android.app.Activity;
import android.os.Bundle;

public class GameCenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("com.huawei.gamebox.ACTION_INIT_GAME_SERVICE".equals(getIntent().getAction())) {
			setResult(GameCenterService.agreementAccepted ? RESULT_FIRST_USER : RESULT_CANCELED);
		}
		if ("com.huawei.gamebox.ACTION_MEDIA_PROJECTION".equals(getIntent().getAction())) {
			ScreenRecordService.projectionGranted(getIntent().getStringExtra("packageName"));
		}
		finish();
	}
}
