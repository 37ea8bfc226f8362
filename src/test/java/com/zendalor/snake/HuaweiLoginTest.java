/*
 * Tests the Huawei login, reading what the game center received from GameCenterService.requests
 * and setting the answers it gives. Each test starts with the game running, routed to id 31 and
 * with game center 70201000 installed. It then changes the login code or the player name, or calls
 * the SDK's login directly, and checks the toast, window, orders or result codes that follow.
 */
package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.gamebox.GameCenterService;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.Result;
import com.rennolia.single.mgr.KaiserMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/** Pay on the Huawei SDK (the router's choice, id 31): the login through the stand-in game center comes first. */
public class HuaweiLoginTest extends GameTestBase {

	@Before
	public void huaweiFromTheServer() throws Exception {
		host.router.net = 31;
		host.installGameCenter(70201000);
		host.startGame();
		host.shown();
	}

	private static List<String> logins() {
		// Copies the list while holding its own lock, so a request added during the copy cannot
		// change the list mid-stream.
		synchronized (GameCenterService.requests) {
			return GameCenterService.requests.stream().filter(r -> r.getMethod().equals("login"))
					.map(r -> "login needAuth " + r.getIntParam()).collect(Collectors.toList());
		}
	}

	@Test
	public void failedLoginToastsAndNoPayStarts() throws Exception {
		// With loginCode 2 there is one login (needAuth 0), it ends in the "login failed!" toast,
		// and no order reaches the router.
		GameCenterService.loginCode = 2;

		List<String> shown = host.type("Pay Gold 600 001");

		assertEquals(Arrays.asList("login needAuth 0"), logins());
		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("TOAST login failed!")));
		assertTrue(host.router.orders.isEmpty());
	}

	@Test
	public void welcomeNoticeShowsOncePerUser() throws Exception {
		assertTrue(host.type("Pay Gold 600 001").contains("WINDOW LoginNoticeView [Welcome, Player1]"));

		// A second login by the same player, Player1, must show no welcome window. Changing
		// playerName afterwards makes the next login a new user, whose welcome shows.
		KaiserMgr.getInstance().login((ret, data, desc) -> { });
		host.settle();
		assertFalse(host.shown().stream().anyMatch(l -> l.startsWith("WINDOW LoginNoticeView")));

		GameCenterService.playerName = "Player2";
		KaiserMgr.getInstance().login((ret, data, desc) -> { });
		host.settle();
		assertTrue(host.shown().contains("WINDOW LoginNoticeView [Welcome, Player2]"));
	}

	@Test
	public void authLoginAnsweredWithCode3KeepsItsOwnStatus() throws Exception {
		List<Integer> codes = new ArrayList<Integer>();
		GameServiceSDK.login(host.activity, new GameEventHandler() {
			@Override
			public void onResult(Result result) {
				codes.add(result.rtnCode);
				// The handler switches the login answer to 3 after the first result. The expected
				// codes, 0 then 9, show that the later result keeps its own code rather than
				// taking 3.
				GameCenterService.loginCode = 3;
			}

			@Override
			public String getGameSign(String appId, String cpId, String ts) {
				return "sign";
			}
		}, 1);
		host.settle();

		assertEquals(Arrays.asList(0, 9), codes);
	}
}
