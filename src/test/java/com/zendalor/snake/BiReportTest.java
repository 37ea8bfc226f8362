package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.dataeye.DataEyeCalls;
import com.rennolia.bisdk.kaiserbilib.KaiserBiFactory;
import com.rennolia.bisdk.kaiserbilib.KaiserBiSdk;
import com.rennolia.bisdk.kaiserbilib.db.CommonEntityTableAdapter;
import com.rennolia.bisdk.kaiserbilib.db.PaymentSuccessEntityTableAdapter;
import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;
import com.rennolia.bisdk.kaiserbilib.entity.PaymentSuccessEntity;
import com.rennolia.bisdk.kaiserbilib.util.CommonUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The BI reports: start, role and payment, and the offline store and resend. */
public class BiReportTest extends GameTestBase {

	private static KaiserBiSdk bi() {
		return KaiserBiFactory.getInstance().getSdkInstance();
	}

	/**
	 * The reports on path, n of them, once the game settled (Volley sends on its own threads and
	 * hands the next request for the same URL on through the main looper).
	 */
	private List<Map<String, String>> reports(String path, int n) {
		// Settling comes first because requests go out on background threads; reading the fields
		// at once could miss some of them.
		host.settle();
		List<Map<String, String>> got = host.bi.fields(path);
		// The list's text is the failure message, so a wrong count shows every report that was
		// received.
		assertEquals(got.toString(), n, got.size());
		return got;
	}

	private void pay(String orderId, String serverId) {
		// Every value except the order and server ids is fixed, so the assertions can expect money
		// "6.0", goods "Gold", and the user and role ids.
		bi().paymentSuccess(orderId, "Gold", "iap1", 6, "CNY", "alipay", "u1", "r1", "7", serverId);
	}

	@Test
	public void startPostsStartWithTheCommonFields() throws Exception {
		// Taken before the start, so the upload time can be checked as no earlier than this.
		long before = System.currentTimeMillis();
		host.setOnline(true);
		host.startGame();

		Map<String, String> f = reports("/start", 1).get(0);
		assertEquals("10001", f.get("appid"));
		assertEquals("1001", f.get("chal"));
		// The same value that GameHost.setSim sets as the device id.
		assertEquals("860000000000001", f.get("dvid"));
		assertEquals("1.0", f.get("gv"));
		assertEquals(Build.BRAND, f.get("br"));
		assertEquals(Build.MODEL, f.get("dn"));
		assertEquals(Build.VERSION.RELEASE, f.get("sv"));
		// setOnline(true) sets a WiFi network, so the net field reads wifi.
		assertEquals("wifi", f.get("net"));
		assertEquals(Arrays.asList("1", "kaiser", "1.0.2", host.activity.getPackageName()),
				Arrays.asList(f.get("dt"), f.get("packType"), f.get("sdkVersion"), f.get("processName")));
		assertTrue(Long.parseLong(f.get("uploadTime")) >= before);
		// initConfig must have been recorded with the activity, the DataEye app id and channel
		// 1001, which is the same as chal.
		assertTrue(DataEyeCalls.calls.contains(Arrays.asList("DCAgent.initConfig", host.activity, "dcappid0001", "1001")));
		// A key the manifest lacks reads as the fallback "0".
		assertEquals("0", CommonUtil.getValueByNameInManifest(host.activity, "DC_CHANNEL"));
	}

	@Test
	public void offlineStartIsStoredAndSentOnTheNextOnlineStart() throws Exception {
		host.setOnline(false);
		host.startGame();
		// With no network, the start report is kept in the local table instead of being sent.
		List<CommonEntity> stored = CommonEntityTableAdapter.query(host.activity);
		assertEquals(1, stored.size());
		assertTrue(host.bi.fields("/start").isEmpty());

		host.setOnline(true);
		// relaunch clears the app's singletons but keeps the stored data, just as a new process
		// would.
		host.relaunch();

		// Two starts arrive: the stored one and the new one.
		List<Map<String, String>> starts = reports("/start", 2);
		// Exactly one report is the stored start: its upload time equals the stored time, and net
		// reads none, as captured while offline.
		assertEquals(1, starts.stream().filter(f -> f.get("uploadTime").equals(stored.get(0).getTime())
				&& f.get("net").equals("none") && f.get("appid").equals("10001")).count());
		// The table must be empty once the resend has gone out.
		assertTrue(CommonEntityTableAdapter.query(host.activity).isEmpty());
	}

	@Test
	public void enterGameAndCreateRolePostTheRole() throws Exception {
		host.startGame();

		// enterGame is expected on /loginRole and createRole on /createRole, each carrying the
		// user, role, level and server ids given here.
		bi().enterGame(host.activity, "u1", "r1", "7", "s2");
		bi().createRole(host.activity, "u1", "r2", "1", "s3");

		Map<String, String> login = reports("/loginRole", 1).get(0);
		Map<String, String> create = reports("/createRole", 1).get(0);
		assertEquals(Arrays.asList("u1", "r1", "7", "s2", "10001"),
				Arrays.asList(login.get("uid"), login.get("rid"), login.get("level"), login.get("svid"), login.get("appid")));
		assertEquals(Arrays.asList("u1", "r2", "1", "s3", "10001"),
				Arrays.asList(create.get("uid"), create.get("rid"), create.get("level"), create.get("svid"), create.get("appid")));
	}

	@Test
	public void offlinePaymentIsStoredThenSentOnceWithItsServerIdAndOnlinePaymentsPost() throws Exception {
		host.startGame();
		host.setOnline(false);
		// Stored with its own server id s9, which must survive until the resend.
		pay("o2", "s9");
		List<PaymentSuccessEntity> stored = PaymentSuccessEntityTableAdapter.query(host.activity);
		assertEquals(1, stored.size());
		assertEquals("o2", stored.get(0).getOrderId());

		host.setOnline(true);
		// The online payment is expected to flush the stored one too, so the table is empty right
		// after this call returns.
		pay("o3", "s2");
		assertTrue(PaymentSuccessEntityTableAdapter.query(host.activity).isEmpty());
		// The two /pay reports may arrive in either order, so the resent one is found by its order
		// number.
		Map<String, String> resent = reports("/pay", 2).stream().filter(f -> f.get("orderno").equals("o2")).findFirst().get();
		assertEquals("s9", resent.get("svid"));
		// The resend keeps the time stored when offline rather than taking a new upload time.
		assertEquals(stored.get(0).getTime(), resent.get("payUploadTime"));

		long before = System.currentTimeMillis();
		pay("o4", "s2");
		// The third report is o4: game_orderno and orderno both carry the given order id, and the
		// int amount 6 appears as 6.0.
		Map<String, String> f = reports("/pay", 3).get(2);
		assertEquals(Arrays.asList("o4", "o4", "6.0", "Gold", "u1", "r1", "7", "s2", "10001"),
				Arrays.asList(f.get("game_orderno"), f.get("orderno"), f.get("money"), f.get("goods"), f.get("uid"),
						f.get("rid"), f.get("level"), f.get("svid"), f.get("appid")));
		assertTrue(Long.parseLong(f.get("payUploadTime")) >= before);
	}

	@Test
	public void nextOnlineStartResendsAStoredPaymentOnce() throws Exception {
		host.startGame();
		host.setOnline(false);
		pay("o5", "s7");

		host.setOnline(true);
		// A relaunch while online resends the stored payment without any new payment being made.
		host.relaunch();

		Map<String, String> resent = reports("/pay", 1).get(0);
		assertEquals(Arrays.asList("o5", "s7", "6.0"), Arrays.asList(resent.get("orderno"), resent.get("svid"), resent.get("money")));
		assertTrue(PaymentSuccessEntityTableAdapter.query(host.activity).isEmpty());
		pay("o6", "s2");
		// The next payment sends only itself; two reports in all show that the stored one was not
		// resent again.
		assertEquals("o6", reports("/pay", 2).get(1).get("orderno"));
	}

	@Test
	public void reportsWorkWhenTheAppStartedOffline() throws Exception {
		// The app starts with no network and gains one afterwards; reports made after that must
		// still go out.
		host.setOnline(false);
		host.startGame();
		host.setOnline(true);

		bi().enterGame(host.activity, "u1", "r1", "7", "s2");

		assertEquals("r1", reports("/loginRole", 1).get(0).get("rid"));
	}
}
