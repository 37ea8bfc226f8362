/*
 * Tests pays that the router sends to id 31. It covers the login that runs first, the signed
 * request that reaches PayService, a paid answer signed under another key, a request with a
 * required field left empty, and a pay started before init succeeded. Most tests install game
 * center 70201000, type the same Gold purchase of 600 and inspect PayService.received, the
 * router's orders, the Lua callbacks and the log.
 */
package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.huawei.gamebox.GameCenterService;
import com.huawei.gamebox.PayService;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.Result;
import com.huawei.gameservice.sdk.util.RequestParamNames;
import com.rennolia.sdks.huawei.HuaweiParam;
import com.rennolia.sdks.huawei.HuaweiProxy;
import com.rennolia.sdks.huawei.RSAUtil;
import com.rennolia.single.mgr.KaiserMgr;

/** Huawei pay: the server routes pays to id 31 and the stand-in game center (with its pay service) is installed. */
public class HuaweiPayTest extends GameTestBase {

	private void startRoutedToHuawei() {
		host.installGameCenter(70201000);
		host.router.net = 31;
		host.startGame();
		host.shown();
	}

	/** The Huawei parameters the game loaded from kaiser.json. */
	private static HuaweiParam huawei() {
		// Reads KaiserMgr's private sdkAllMap by reflection and takes the proxy under key 31. Any
		// change the test makes to this HuaweiParam therefore reaches the instance the game itself
		// uses.
		return ((HuaweiProxy) ((Map<?, ?>) ReflectionHelpers.getField(KaiserMgr.getInstance(), "sdkAllMap")).get(31)).getParam();
	}

	@Test
	public void unpaidPayLogsInSendsTheSignedOrderAndItsCancelReachesNoLua() throws Exception {
		startRoutedToHuawei();

		host.type("Pay Gold 600 001");

		assertEquals(Arrays.asList(0, 1), GameCenterService.requests.stream().filter(r -> r.getMethod().equals("login"))
				.map(r -> r.getIntParam()).collect(Collectors.toList())); // needAuth 0, then 1
		assertEquals(1, host.router.orders.size());
		assertEquals("Gold", host.router.orders.get(0).get("product_name"));
		assertEquals(1, PayService.received.size());
		Map<?, ?> sent = PayService.received.get(0);
		// The requestId sent to the pay service is the router's order number, tying the pay to the
		// one order the game created.
		assertEquals(host.router.orders.get(0).get("order_no"), sent.get("requestId"));
		// The 600 in the typed command is sent as "6.00", that is 600 divided by 100 with two
		// decimal places.
		assertEquals("6.00", sent.get("amount"));
		Map<String, String> signed = new HashMap<String, String>();
		// Rebuilds, from what the pay service received, the map of the six fields the signature is
		// checked over.
		for (String k : Arrays.asList("userID", "applicationID", "amount", "productName", "productDesc", "requestId")) {
			signed.put(k, (String) sent.get(k));
		}
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		RSAPrivateCrtKey merchant = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(huawei().getPayRsaPrivate().getValue())));
		// Derives the merchant's public key from the private key's modulus and public exponent, so
		// the sign can be verified without a separate public key.
		String merchantPublic = Base64.getEncoder().encodeToString(rsa.generatePublic(new RSAPublicKeySpec(merchant.getModulus(), merchant.getPublicExponent())).getEncoded());
		// doCheck passes only if the sign sent with the request verifies under that key over
		// getSignData of the six fields.
		assertTrue(RSAUtil.doCheck(HuaweiProxy.getSignData(signed), (String) sent.get("sign"), merchantPublic));
		// the stand-in answers a cancel (30000): PAY_CANCEL, which KaiserHandler only logs
		assertTrue(lua().stream().noneMatch(l -> l.startsWith("SDK_Callback_Pay")));
		assertTrue(ShadowLog.getLogsForTag("Snake").stream().anyMatch(l -> l.msg.startsWith("Pay result:2,")));
	}

	@Test
	public void paidAnswerNotSignedUnderTheKeyTheGameTrustsFails() throws Exception {
		PayService.setPaidForTest(true);
		startRoutedToHuawei();

		host.type("Pay Gold 600 001");
		// Settles at most ten times and stops as soon as any Lua callback has arrived.
		for (int i = 0; i < 10 && lua().isEmpty(); i++) {
			host.settle(); // the stand-in makes a new key to sign the paid answer, which may take a while
		}

		// Exactly one callback arrives, and it is a failure.
		assertEquals(Arrays.asList("SDK_Callback_Pay fail"), lua());
	}

	@Test
	public void missingRequiredFieldShowsToastAndSendsNoPay() throws Exception {
		startRoutedToHuawei();
		huawei().getPayRsaPrivate().setValue(""); // no merchant key: the request has no sign

		List<String> shown = host.type("Pay Gold 600 001");

		// The game shows its required-field toast and sends nothing to the pay service.
		assertTrue(shown.toString(), shown.contains("TOAST 支付参数必填项为空"));
		assertTrue(PayService.received.isEmpty());
	}

	@Test
	public void payBeforeInitSucceededReports8OnceAndSendsNothing() throws Exception {
		host.startGame(); // no game center: init waits on the install prompt
		host.installGameCenter(70201000);
		Map<String, Object> request = new HashMap<String, Object>();
		// Puts "1" under every parameter name the SDK lists, so no listed field is empty when
		// startPay runs.
		for (String k : RequestParamNames.paramNames) {
			request.put(k, "1");
		}
		final List<Integer> codes = new ArrayList<Integer>();

		GameServiceSDK.startPay(host.activity, request, new GameEventHandler() {
			@Override
			public void onResult(Result rst) {
				codes.add(rst.rtnCode);
			}

			@Override
			public String getGameSign(String playerId, String gameId, String reqData) {
				return null;
			}
		});
		host.settle();

		// Exactly one result arrives, with code 8, and nothing reaches the pay service.
		assertEquals(Arrays.asList(8), codes);
		assertTrue(PayService.received.isEmpty());
	}
}
