package com.zendalor.snake;

import com.huawei.gamebox.GameCenterService;
import com.huawei.gamebox.ScreenRecordService;
import com.huawei.gameservice.sdk.manager.ScreenRecordManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HuaweiRecordTest extends GameTestBase {

	static String texts() {
		android.view.WindowManager wm = (android.view.WindowManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService("window");
		StringBuilder sb = new StringBuilder();
		for (android.view.View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
			sb.append(v.getClass().getSimpleName()).append(v.isAttachedToWindow()).append(' ');
			if (v instanceof com.huawei.gameservice.sdk.view.floatwindow.FloatWindowSVidView) {
				android.widget.Chronometer c = v.findViewById(com.huawei.gameservice.sdk.util.SdkCommonUtil.getViewId(v.getContext(), "chronometer"));
				sb.append(c.getText()).append(' ').append(org.robolectric.util.ReflectionHelpers.getField(c, "mVisible").toString()).append(org.robolectric.util.ReflectionHelpers.getField(c, "mStarted").toString()).append(org.robolectric.util.ReflectionHelpers.getField(c, "mRunning").toString()).append(c.isShown()).append(v.getWindowVisibility()).append(' ').append(android.os.SystemClock.elapsedRealtime()).append(' ').append((Boolean) org.robolectric.util.ReflectionHelpers.getField(v, "blinkOn") ? "red " : "normal ");
			}
		}
		return sb.toString();
	}

	@Test
	public void probe() throws Exception {
		final java.io.PrintStream orig = System.out;
		System.setOut(new java.io.PrintStream(orig) {
			@Override public void println(String x) { if (x != null && x.contains("Invalid ID")) new Exception().printStackTrace(orig); super.println(x); }
			@Override public void write(byte[] b, int o, int l) { String x = new String(b, o, l); if (x.contains("Invalid ID")) new Exception().printStackTrace(orig); super.write(b, o, l); }
		});
		host.router.net = 31;
		host.installGameCenter(70201000);
		host.startGame();
		System.out.println("START " + host.shown());
		System.out.println("PAY " + host.type("Pay Gold 600 001"));
		ScreenRecordManager.getInstance().beginRecord(host.activity);
		host.settle();
		System.out.println("REC " + host.shown());
		System.out.println("SVC " + ScreenRecordService.recording + " " + ScreenRecordService.definition + " " + ScreenRecordService.packageName);
 		for (int i = 0; i < 5; i++) { host.settle(); System.out.println("MORE " + host.shown() + " " + texts()); }
		System.out.println("REQ " + GameCenterService.requests.stream().map(r -> r.getMethod()).collect(java.util.stream.Collectors.toList()));
	}
}
