/*
 * Checks how the game starts through GameHost. With the router up, startup initialises it exactly
 * once with appid "10001", reports a stat of type "2", closes the loading dialog and shows no
 * toast. With the router stopped, startup still finishes, shows an "init failed" toast and still
 * reports the "2" stat.
 */
package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameStartTest extends GameTestBase {

	@Test
	public void startInitsRouterAndReportsActivation() {
		host.startGame();

		assertEquals(1, host.router.inits.size());
		assertEquals("10001", host.router.inits.get(0).get("appid"));
		assertTrue(host.stats.received.stream().anyMatch(r -> r.t().equals("2")));
		// The first dialog shown during startup is taken to be the loading dialog.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertFalse("the loading dialog closes once the router answered", loading.isShowing());
		assertTrue(host.shown().stream().noneMatch(l -> l.startsWith("TOAST")));
	}

	@Test
	public void routerDownShowsInitFailedAndStartCompletes() {
		host.router.stop();
		host.startGame();

		List<String> shown = host.shown();
		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("TOAST init failed:")));
		assertTrue(host.stats.received.stream().anyMatch(r -> r.t().equals("2")));
	}
}
