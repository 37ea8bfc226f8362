/*
 * Tests updates at game start. The first part covers the game update the game center offers: its
 * notes, download, install, cancel and forced form. The second covers downloading the game center
 * itself from the host's store: a bad hash, no network, the download manager path, a missing
 * catalogue entry, a timeout and a cancel midway. Dialogs and install intents are read from what
 * the host shows, along with the log and the store's request list. For slow or stalled downloads
 * the test uses a local socket it controls.
 */
package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;

import com.huawei.gameservice.sdk.manager.GameBoxDialogHelper;
import com.huawei.gameservice.sdk.view.dialog.UpdateActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HuaweiUpdateTest extends GameTestBase {

	/**
	 * Holds the install action and the app's file provider, which every install line starts with;
	 * each test appends the file path and " null".
	 */
	private static final String INSTALL = "ACTIVITY android.intent.action.INSTALL_PACKAGE content://com.zendalor.snakeinstallnewtype.provider/";

	/** The game center offers version 2 of the game, its APK on the store. */
	private void offerUpdate(int force) throws Exception {
		// Only isForceUpdate changes between tests; it is taken from force.
		host.offerGameUpdate("{\"versionCode\":\"2\",\"versionName\":\"2.0\",\"isForceUpdate\":" + force + ",\"newFeatures\":\"Faster snakes\"}");
		host.installGameCenter(70101300);
		host.startGame();
	}

	/**
	 * Returns the first launched activity that is an UpdateActivity; Optional.get throws if none
	 * was launched.
	 */
	private Activity updateActivity() {
		return host.launched.stream().map(c -> c.get()).filter(a -> a instanceof UpdateActivity).findFirst().get();
	}

	@Test
	public void updateOfferedShowsNotesAndUpdateDownloadsAndInstalls() throws Exception {
		offerUpdate(0);
		List<String> shown = host.shown();
		assertTrue(shown.toString(), shown.contains("DIALOG UpdateDialog [Faster snakes] [Cancel] [Update]"));

		shown = host.type("click Update");

		assertTrue(updateActivity().isFinishing());
		// The game APK is saved under the app's external files as Download/upgrade.apk and
		// installed from there.
		assertTrue(shown.toString(), shown.contains(INSTALL + "external_files/Download/upgrade.apk null"));
		assertFalse(logged("check update failed"));
		File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Download/upgrade.apk");
		// The saved APK must not be writable by others.
		assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
	}

	@Test
	public void updateCancelledReportsSevenAndCloses() throws Exception {
		offerUpdate(0);

		host.type("click Cancel");

		assertTrue(logged("check update failed:7"));
		assertTrue(updateActivity().isFinishing());
		// Cancel queues no request with the download manager.
		assertEquals(0, shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}

	@Test
	public void forcedUpdateOffersNoCancel() throws Exception {
		offerUpdate(1);
		host.shown();

		// A forced update's dialog has no Cancel button, so host.click throws.
		assertThrows(IllegalArgumentException.class, () -> host.click("Cancel"));
		host.type("click Update");
		assertTrue(updateActivity().isFinishing());
	}

	@Test
	public void gameCenterDownloadWithWrongHashOffersRetry() throws Exception {
		// Gives the store entry a hash that does not match its APK, so the check made after the
		// download fails.
		host.store.catalogue.get("com.huawei.gamebox").hash = "00000000000000000000000000000000";
		host.startGame();
		host.shown();

		List<String> shown = host.type("click Install");

		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("DIALOG BaseDialog [Game Center] [The downloaded file is damaged (110007)] [Cancel] [Retry]")));
		// No install starts from the damaged file.
		assertFalse(shown.toString(), shown.stream().anyMatch(l -> l.startsWith(INSTALL)));
	}

	@Test
	public void gameCenterDownloadWithoutNetworkOffersRetryThatDownloadsChecksAndInstalls() throws Exception {
		host.startGame();
		host.type("network off");
		host.shown();

		List<String> shown = host.type("click Install");
		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("DIALOG BaseDialog [Game Center] [No network connection (110005)] [Cancel] [Retry]")));

		host.type("network on");
		shown = host.type("click Retry");
		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("DIALOG DownloadProgressDialog [Downloading Game Center…]")));
		// The Retry fetches the game center APK, which the test expects as the store's second
		// request.
		assertTrue(host.store.requests.toString(), host.store.requests.get(1).startsWith("GET /apk/com.huawei.gamebox.apk"));
		// The retried APK is saved in the app's files as download.apk and installed.
		assertTrue(shown.toString(), shown.contains(INSTALL + "files/download.apk null"));
	}

	@Test
	public void newerGameCenterDownloadInstallsWhenTheDownloadManagerCompletes() throws Exception {
		host.installGameCenter(70101300);
		host.startGame();
		// Opens the game center download dialog itself, with game center 70101300 already
		// installed.
		GameBoxDialogHelper.showDownloadGameBoxDialog(host.activity);
		host.settle();
		host.shown();

		List<String> shown = host.type("click OK");

		// On this path the store first receives a CheckEx post, and the install comes from
		// external Download.
		assertTrue(host.store.requests.toString(), host.store.requests.get(0).startsWith("POST /store/v2/CheckEx.action"));
		assertTrue(shown.toString(), shown.contains(INSTALL + "external_files/Download/com.huawei.gamebox.apk null"));
	}

	@Test
	public void gameCenterTheStoreDoesNotHoldEndsInitWith3() throws Exception {
		// With the entry removed the store holds no game center, and init ends with code 3.
		host.store.catalogue.remove("com.huawei.gamebox");
		host.startGame();
		host.shown();

		host.type("click Install");

		assertTrue(logged("init the game service SDK failed:3"));
	}

	@Test
	public void gameCenterDownloadTimingOutFailsAndEndsInitWith3() throws Exception {
		// The download address takes no connection in time: its queue is full.
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket q1 = new Socket(slow.getInetAddress(), slow.getLocalPort());
				Socket q2 = new Socket(slow.getInetAddress(), slow.getLocalPort())) {
			// Points the store at the socket that never accepts, so the APK request cannot
			// complete.
			host.store.base = "http://127.0.0.1:" + slow.getLocalPort();
			host.startGame();
			host.type("click Install");
			// Settles for up to 30 seconds of real time and stops as soon as the failure is
			// logged.
			for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !logged("init the game service SDK failed:3");) {
				host.settle();
			}
			assertTrue(logged("init the game service SDK failed:3"));
		}
	}

	@Test
	public void gameCenterDownloadCancelledMidwayStopsAndInstallsNothing() throws Exception {
		byte[] apk = host.store.catalogue.get("com.huawei.gamebox").apk;
		CountDownLatch cancelled = new CountDownLatch(1);
		try (ServerSocket stalling = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = stalling.accept()) {
					OutputStream out = s.getOutputStream();
					// Announces the whole APK in Content-Length but sends only its first 4 bytes,
					// then waits until the test has pressed Cancel.
					out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + apk.length + "\r\n\r\n").getBytes());
					out.write(apk, 0, 4);
					out.flush();
					cancelled.await();
					// The rest is sent after the cancel, so a download that kept going could still
					// finish and install.
					out.write(apk, 4, apk.length - 4);
				} catch (Exception e) {
					// the game may have closed the connection first
				}
			}).start();
			host.store.base = "http://127.0.0.1:" + stalling.getLocalPort();
			host.startGame();
			host.type("click Install");

			List<String> shown = host.type("click Cancel");
			// Releases the server thread once Cancel has been handled.
			cancelled.countDown();
			host.settle();

			shown.addAll(host.shown());
			// Neither a dialog nor an install may follow the cancel.
			assertFalse(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("DIALOG") || l.startsWith(INSTALL)));
			// Waits one second for a further connection to the same address.
			stalling.setSoTimeout(1000);
			assertThrows(SocketTimeoutException.class, stalling::accept); // not fetched again
		}
	}
}
