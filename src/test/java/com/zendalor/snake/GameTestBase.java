package com.zendalor.snake;

import com.huawei.gamebox.GameCenterService;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Tests start the game as the launcher does: stand-ins up, device set, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected GameHost host;

	@Before
	public void startStandIns() throws Exception {
		// Each test gets a new host, so no request or shown line carries over from an earlier
		// test.
		host = new GameHost().startServers().setUpDevice();
	}

	@After
	public void stopStandIns() throws Exception {
		// A login's notice is asked for on the SDK's own timer 2 s later: it comes in this test, not the next.
		for (int i = 0; i < 30 && asked("login") && !asked("getGameNotice"); i++) {
			// 30 waits of 100 ms allow up to 3 s, which is longer than the 2 s timer; a test with
			// no login does not wait at all.
			Thread.sleep(100);
		}
		host.stopServers();
	}

	/** Whether the stand-in game center got a request of that method. */
	protected static boolean asked(String method) {
		// The list is read under its own lock, so a request added from another thread cannot
		// change it during the stream.
		synchronized (GameCenterService.requests) {
			return GameCenterService.requests.stream().anyMatch(r -> r.getMethod().equals(method));
		}
	}

	/** Whether the router logged that text. */
	protected static boolean logged(String text) {
		return ShadowLog.getLogsForTag("Kaiser").stream().anyMatch(l -> l.msg.contains(text));
	}

	/** The Lua calls made so far. */
	protected static List<String> lua() {
		synchronized (Cocos2dxLuaJavaBridge.calls) {
			// This returns a copy taken under the lock, so callers can keep it while more calls
			// come in.
			return new ArrayList<String>(Cocos2dxLuaJavaBridge.calls);
		}
	}
}
