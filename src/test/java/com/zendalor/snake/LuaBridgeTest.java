package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dataeye.DataEyeCalls;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LuaBridgeTest extends GameTestBase {

	@Test
	public void requestSwitchFlattensControlOnEveryCall() throws Exception {
		host.router.control.put("7", "1");
		host.startGame();

		host.type("requestSwitch 0");
		host.type("requestSwitch 0");

		assertEquals(Arrays.asList("SDK_Callback_Init 1,0,7,1", "SDK_Callback_Init 1,0,7,1"), lua());
	}

	@Test
	public void callMethodOnGamePauseReturnsFalse() throws Exception {
		host.startGame();

		assertEquals(false, MainActivity.CallMethod("OnGamePause", "x"));
	}

	@Test
	public void checkSignatureSendsMd5OfSigningCertificate() throws Exception {
		host.startGame();

		host.type("checkSignature x");

		byte[] cert = GameHost.class.getResourceAsStream("/signing-cert.der").readAllBytes();
		String hex = String.format("%0" + cert.length * 2 + "x", new BigInteger(1, cert));
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(hex.getBytes("UTF-8"))));
		assertEquals(Arrays.asList("SDK_Callback_CheckSignature " + md5), lua());
	}

	@Test
	public void analyticsCallsReachUmengWithoutThrowing() throws Exception {
		host.startGame();

		for (String call : new String[] { "LogEvent e1", "LogValue v1", "LogStartLevel 3", "LogFinishLevel true 3",
				"LogFinishLevel false 4", "LogPlayerLevel 5", "ExitGame" }) {
			host.type(call);
		}
	}

	@Test
	public void phoneCallStartsCallIntent() throws Exception {
		host.startGame();
		host.shown();

		List<String> shown = host.type("phoneCall 10086");

		assertEquals(Arrays.asList("ACTIVITY android.intent.action.CALL tel:10086 null"), shown);
	}

	@Test
	public void lifecycleReachesTheLoadedProxies() throws Exception {
		host.startGame();
		DataEyeCalls.calls.clear();

		for (String word : new String[] { "pause", "stop", "restart", "start", "resume", "pause", "stop", "destroy" }) {
			host.type(word);
		}

		assertTrue(DataEyeCalls.calls.toString(), DataEyeCalls.calls.stream().anyMatch(c -> c.get(0).equals("DCAgent.onPause")));
		assertTrue(DataEyeCalls.calls.stream().anyMatch(c -> c.get(0).equals("DCAgent.onResume")));
	}
}
