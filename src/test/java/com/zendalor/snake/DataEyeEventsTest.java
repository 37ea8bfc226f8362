/*
 * Checks that each KaiserBiSdk and KaiserReportDotEvent wrapper reaches its DataEye call with
 * converted arguments, comparing against the DataEyeCalls recorder. Also checks that
 * DeviceIdentifiers returns only well-formed device ids.
 */
package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dataeye.DCTaskType;
import com.dataeye.DataEyeCalls;
import com.dataeye.device.DeviceIdentifiers;
import com.rennolia.bisdk.kaiserbilib.KaiserBiFactory;
import com.rennolia.bisdk.kaiserbilib.KaiserBiSdk;
import com.rennolia.bisdk.kaiserbilib.reportdot.KaiserDotParam;
import com.rennolia.bisdk.kaiserbilib.reportdot.KaiserReportDotEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The DataEye wrappers of the BI SDK, and the device facts read by com.dataeye.device. */
public class DataEyeEventsTest extends GameTestBase {

	/**
	 * Builds one expected call as a list, name first, in the same form as the DataEyeCalls.calls
	 * entries.
	 */
	private static List<Object> call(Object... nameAndArgs) {
		return Arrays.asList(nameAndArgs);
	}

	@Test
	public void wrappersReachTheirDataEyeCalls() {
		host.startGame();
		// Drops the calls the game start made, so only the calls below are compared.
		DataEyeCalls.calls.clear();
		KaiserBiSdk bi = KaiserBiFactory.getInstance().getSdkInstance();
		KaiserReportDotEvent dot = KaiserReportDotEvent.getInstance();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sdk", "3");

		bi.login("u1", "s1");
		// Only the server id is recorded here; upgrade and taskBegin likewise record only the
		// level and the task, not the user or role.
		bi.enterGame(host.activity, "u1", "r1", "7", "s2");
		bi.setGameServer("s3");
		bi.upgrade(host.activity, "u1", "r1", "8", "s3");
		bi.taskBegin(host.activity, "u1", "r1", "8", "s3", "t1", DCTaskType.MAIN);
		bi.taskComplete("t1");
		bi.taskFail("t2", "died");
		bi.missionBegin(host.activity, "u1", "r1", "8", "s3", "m1", "main");
		bi.missionComplete("m1");
		bi.missionFail("m2", "timeout");
		bi.buy("sword", "weapon", 2, 300, "gold", "shop");
		// String counts become ints ("4" is passed on as 4), and the source "chest" moves to last
		// place.
		bi.itemGet(host.activity, "chest", "u1", "r1", "8", "s3", "gem", "stone", "4", "gold");
		bi.itemConsume(host.activity, "forge", "u1", "r1", "8", "s3", "gem", "stone", "3", "m1", "t1");
		// Amounts become longs: 50L gained and 550L left.
		bi.currencyGet(host.activity, "quest", "u1", "r1", "8", "s3", "gold", "50", "550", "gold");
		bi.currencyConsume(host.activity, "shop", "u1", "r1", "8", "s3", "gold", "30", "520", "gold", "m1", "t1");
		// The int amount 6 reaches DataEye as the double 6.0; the user, role and server are not
		// passed on.
		bi.paymentSuccess("o1", "Gold", "iap1", 6, "CNY", "alipay", "u1", "r1", "8", "s3");
		bi.onKillProcessOrExit();
		// init records debug mode on and report mode 1 before initConfig.
		dot.init(host.activity, "de1", "ch1");
		dot.reportEvent(KaiserDotParam.SDK_PAY_OK);
		// Event ids reach DataEye as their names, and the map is passed along with the second
		// event.
		dot.reportEventMap(KaiserDotParam.SDK_LOGIN_OK, map);

		// The lists are compared in order, so any extra, missing or reordered call fails the test.
		assertEquals(Arrays.asList(
				call("DCAccount.login", "u1", "s1"),
				call("DCAccount.setGameServer", "s2"),
				call("DCAccount.setGameServer", "s3"),
				call("DCAccount.setLevel", 8),
				call("DCTask.begin", "t1", DCTaskType.MAIN),
				call("DCTask.complete", "t1"),
				call("DCTask.fail", "t2", "died"),
				call("DCLevels.begin", "m1"),
				call("DCLevels.complete", "m1"),
				call("DCLevels.fail", "m2", "timeout"),
				call("DCItem.buy", "sword", "weapon", 2, 300, "gold", "shop"),
				call("DCItem.get", "gem", "stone", 4, "chest"),
				call("DCItem.consume", "gem", "stone", 3, "forge"),
				call("DCCoin.gain", "quest", "gold", 50L, 550L),
				call("DCCoin.lost", "shop", "gold", 30L, 520L),
				call("DCVirtualCurrency.paymentSuccess", "o1", "iap1", 6.0, "CNY", "alipay"),
				call("DCAgent.onKillProcessOrExit"),
				call("DCAgent.setDebugMode", true),
				call("DCAgent.setReportMode", 1),
				call("DCAgent.initConfig", host.activity, "de1", "ch1"),
				call("DCEvent.onEvent", "SDK_PAY_OK"),
				call("DCEvent.onEvent", "SDK_LOGIN_OK", map)), DataEyeCalls.calls);
	}

	@Test
	public void deviceIdsAreTheDevicesWellFormedIds() {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// None of these ids is kept: fifteen zeros, a 10-digit id and a 20-digit id, so the result
		// is empty.
		shadowOf(tm).setDeviceId("000000000000000");
		shadowOf(tm).setDeviceId(0, "8600000001");
		shadowOf(tm).setDeviceId(1, "86000000000000000001");
		assertTrue(DeviceIdentifiers.getDeviceIds(app).isEmpty());

		// Two 15-digit ids are both returned; the set comparison ignores order and duplicates.
		shadowOf(tm).setDeviceId(0, "860000000000001");
		shadowOf(tm).setDeviceId(1, "860000000000002");
		assertEquals(new HashSet<Object>(Arrays.asList("860000000000001", "860000000000002")),
				new HashSet<Object>(DeviceIdentifiers.getDeviceIds(app)));
	}
}
