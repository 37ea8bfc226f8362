/*
 * Tests the calls Lua makes into MainActivity and what comes back. It covers the switch request
 * with the router's control values, OnGamePause, the signature check, analytics through Umeng, a
 * phone call and the lifecycle reaching DataEye. Each test starts the game, types calls through
 * the host, and reads the Lua callbacks, shown screens or the libraries' stored state.
 */
package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dataeye.DataEyeCalls;

import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class LuaBridgeTest extends GameTestBase {

	@Test
	public void requestSwitchFlattensControlOnEveryCall() throws Exception {
		// The control entry 7→1 shows up as "7,1" at the end of each init callback.
		host.router.control.put("7", "1");
		host.startGame();

		host.type("requestSwitch 0");
		host.type("requestSwitch 0");
		// the activity recreated in the same process (e.g. a turned screen) gets them too
		host.activity = host.controller.recreate().get();
		host.settle();
		host.type("requestSwitch 0");

		assertEquals(Arrays.asList("SDK_Callback_Init 1,0,7,1", "SDK_Callback_Init 1,0,7,1", "SDK_Callback_Init 1,0,7,1"), lua());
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
		// Formats the certificate as hex with two digits per byte, zero-padded so that leading
		// zero bytes stay: bytes 0x0A,0xFF give "0aff", not "aff".
		String hex = String.format("%0" + cert.length * 2 + "x", new BigInteger(1, cert));
		// The expected value is the MD5 of that hex text encoded as UTF-8, written as 32 lowercase
		// hex digits.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(hex.getBytes("UTF-8"))));
		assertEquals(Arrays.asList("SDK_Callback_CheckSignature " + md5), lua());
	}

	@Test
	public void analyticsCallsReachUmengsCache() throws Exception {
		host.startGame();

		for (String call : new String[] { "LogEvent eat_apple", "LogValue buy_skin", "LogStartLevel stage3", "LogFinishLevel true stage3",
				"LogStartLevel stage4", "LogFinishLevel false stage4", "LogPlayerLevel 5", "ExitGame" }) {
			host.type(call);
		}

		// At exit Umeng keeps the events in the files of the first context its store helper (com.umeng.analytics.h) got.
		Context store = ReflectionHelpers.getStaticField(com.umeng.analytics.h.class, "b");
		// Reads the cache as ISO-8859-1 so each byte becomes one char, letting contains find the
		// ASCII event ids in binary data.
		String kept = new String(Files.readAllBytes(store.getFileStreamPath("mobclick_agent_cached_com.zendalor.snake1").toPath()), "ISO-8859-1");
		for (String id : new String[] { "eat_apple", "buy_skin", "stage3", "stage4" }) {
			assertTrue(id, kept.contains(id));
		}
		// LogPlayerLevel 5 is stored as "5" under userlevel in Umeng's general config.
		assertEquals("5", RuntimeEnvironment.getApplication().getSharedPreferences("umeng_general_config", 0).getString("userlevel", null));
	}

	@Test
	public void phoneCallStartsCallIntent() throws Exception {
		host.startGame();
		host.shown();

		List<String> shown = host.type("phoneCall 10086");

		// phoneCall shows only the CALL intent with its tel: number.
		assertEquals(Arrays.asList("ACTIVITY android.intent.action.CALL tel:10086 null"), shown);
	}

	@Test
	public void lifecycleReachesTheLoadedProxies() throws Exception {
		host.startGame();
		// Clears the calls made at startup, so the checks below see the typed lifecycle words.
		DataEyeCalls.calls.clear();

		for (String word : new String[] { "pause", "stop", "restart", "start", "resume", "pause", "stop", "destroy" }) {
			host.type(word);
		}

		assertTrue(DataEyeCalls.calls.toString(), DataEyeCalls.calls.stream().anyMatch(c -> c.get(0).equals("DCAgent.onPause")));
		assertTrue(DataEyeCalls.calls.stream().anyMatch(c -> c.get(0).equals("DCAgent.onResume")));
	}
}
