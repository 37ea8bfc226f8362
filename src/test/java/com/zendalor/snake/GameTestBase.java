package com.zendalor.snake;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tests start the game as the launcher does: stand-ins up, device set, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected GameHost host;

	@Before
	public void startStandIns() throws Exception {
		host = new GameHost().startServers().setUpDevice();
	}

	@After
	public void stopStandIns() {
		host.stopServers();
	}

	/** The Lua calls made so far. */
	protected static List<String> lua() {
		synchronized (Cocos2dxLuaJavaBridge.calls) {
			return new ArrayList<String>(Cocos2dxLuaJavaBridge.calls);
		}
	}
}
