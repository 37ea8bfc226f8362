package com.zendalor.snake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.gamebox.GameCenterService;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HuaweiStartTest extends GameTestBase {

	private static boolean logged(String text) {
		return ShadowLog.getLogsForTag("Kaiser").stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void startWithoutGameCenterPromptsInstallAndCancelEndsInit() throws Exception {
		host.startGame();

		List<String> shown = host.shown();
		assertTrue(shown.toString(), shown.contains("ACTIVITY BaseDialogActivity"));
		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("DIALOG BaseDialog [Install Game Center]")));

		host.type("click Cancel");

		assertTrue(logged("init the game service SDK failed:3"));
	}

	private static boolean asked(String method) {
		synchronized (GameCenterService.requests) {
			return GameCenterService.requests.stream().anyMatch(r -> r.getMethod().equals(method));
		}
	}

	@Test
	public void startWithGameCenterAsksAgreementEndsInitWith0AndChecksUpdate() throws Exception {
		host.installGameCenter(70201000);
		host.startGame();

		List<String> shown = host.shown();
		assertTrue(shown.contains("ACTIVITY GameCenterActivity"));
		assertFalse(logged("init the game service SDK failed"));
		assertTrue(asked("getGameUpdateInfo"));
		assertFalse(shown.toString(), shown.stream().anyMatch(l -> l.contains("Update")));
		assertFalse(logged("check update failed"));
	}

	@Test
	public void refusedAgreementEndsInitWith7() throws Exception {
		GameCenterService.agreementAccepted = false;
		host.installGameCenter(70201000);
		host.startGame();

		assertTrue(logged("init the game service SDK failed:7"));
		assertFalse(asked("getGameUpdateInfo"));
	}
}
