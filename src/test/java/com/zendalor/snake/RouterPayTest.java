package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unicom.dcLoader.Utils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import standin.StatsServer;

public class RouterPayTest extends GameTestBase {

	@Test
	public void unpaidUnicomPayFailsWithItsMessage() throws Exception {
		host.startGame();
		host.shown();

		List<String> shown = host.type("Pay Gold 600 001");

		// Product 001 reaches the Unicom SDK as pay code "101".
		assertEquals(Arrays.asList("101"), Utils.payCodes);
		assertEquals(Arrays.asList("SDK_Callback_Pay fail"), lua());
		assertTrue(shown.toString(), shown.contains("TOAST not paid 支付失败"));
	}

	@Test
	public void paidUnicomPaySucceedsAndReportsTheOrder() throws Exception {
		Utils.setPaidForTest(true);
		host.startGame();

		host.type("Pay Gold 600 001");

		assertEquals(Arrays.asList("SDK_Callback_Pay success"), lua());
		// t3 is the first stats report whose t is "3".
		StatsServer.Report t3 = host.stats.received.stream().filter(r -> r.t().equals("3")).findFirst().get();
		List<String> f = Arrays.asList(t3.fields());
		// The field four from the end must be 16 characters long.
		assertEquals(16, f.get(f.size() - 4).length());
		// The "600" of the Pay command is reported as "6.0", that is, divided by 100. The last
		// field is not checked.
		assertEquals(Arrays.asList("6.0", "Gold"), f.subList(f.size() - 3, f.size() - 1));
	}

	@Test
	public void productWithNoFixedItemFails() throws Exception {
		host.startGame();
		host.shown();

		List<String> shown = host.type("Pay Gold 600 999");

		assertEquals(Arrays.asList("SDK_Callback_Pay fail"), lua());
		// The pay fails before any pay code reaches the Unicom SDK.
		assertTrue(Utils.payCodes.isEmpty());
		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("TOAST ")));
	}

	@Test
	public void channelFollowsNetworkSimAndServer() throws Exception {
		// Channel 99 is what the toasts below show as [99] whenever the server's channel is
		// picked.
		host.router.net = 99;
		host.startGame();
		host.shown();

		// online with a SIM: the server's channel, which is not configured here
		assertTrue(host.type("Pay Gold 600 001").contains("TOAST 抱歉不支持此种充值方式[99]"));
		// offline with a Unicom SIM: the operator's SDK
		host.setOnline(false);
		host.type("Pay Gold 600 001");
		assertEquals(Arrays.asList("101"), Utils.payCodes);
		// offline with a Mobile SIM: no SDK for that operator, so the server's channel again
		host.setSim("460001234567890");
		assertTrue(host.type("Pay Gold 600 001").contains("TOAST 抱歉不支持此种充值方式[99]"));
		// no SIM: the third-party SDK (Huawei) is the current one, so a login comes first; with no
		// game center installed it fails and no pay starts
		host.setSim(null);
		assertTrue(host.type("Pay Gold 600 001").stream().anyMatch(l -> l.startsWith("TOAST login failed!")));
		// There is still only one code: the Mobile-SIM and no-SIM attempts reach no operator SDK.
		assertEquals(Arrays.asList("101"), Utils.payCodes);
		assertEquals(3, lua().stream().filter(l -> l.equals("SDK_Callback_Pay fail")).count());
	}

	@Test
	public void showExitAnswersLuaThatNoSdkDialogShows() throws Exception {
		host.startGame();

		host.type("ShowExit");

		assertEquals(Arrays.asList("SDK_Callback_Exit 0"), lua());
	}
}
