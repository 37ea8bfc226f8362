package com.zendalor.snake;

import static org.junit.Assert.assertTrue;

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
}
