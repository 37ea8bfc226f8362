package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.huawei.gamebox.GameCenterService;
import com.huawei.gameservice.sdk.manager.GameBoxDialogHelper;
import com.huawei.gameservice.sdk.view.dialog.UpdateActivity;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import standin.AppStoreServer;

public class HuaweiUpdateTest extends GameTestBase {

	private static final String INSTALL = "ACTIVITY android.intent.action.INSTALL_PACKAGE content://com.zendalor.snakeinstallnewtype.provider/";

	/** Android's download manager finishing the last download: it fetches the URL into the destination. */
	private static long completeLastDownload() throws Exception {
		DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = dm.query(new DownloadManager.Query());
		long id = -1;
		while (c.moveToNext()) {
			id = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
		}
		assertTrue("nothing was downloaded", id >= 0);
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
		Path file = Paths.get(request.getDestination().getPath());
		Files.createDirectories(file.getParent());
		Files.write(file, new URL(request.getUri().toString()).openStream().readAllBytes());
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		return id;
	}

	/** The completion broadcast as Android sends it. */
	private List<String> broadcastCompletion(long id) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.setPackage("com.zendalor.snake").putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		host.settle();
		return host.shown();
	}

	private static boolean logged(String text) {
		return ShadowLog.getLogsForTag("Kaiser").stream().anyMatch(l -> l.msg.contains(text));
	}

	/** The game center offers version 2 of the game, its APK on the store. */
	private void offerUpdate(int force) {
		host.store.catalogue.put("com.zendalor.snake", new AppStoreServer.App(2, "Snake", "snake 2".getBytes()));
		GameCenterService.newVersion = "{\"versionCode\":\"2\",\"versionName\":\"2.0\",\"isForceUpdate\":" + force
				+ ",\"newFeatures\":\"Faster snakes\",\"downUrl\":\"" + host.store.base + "/apk/com.zendalor.snake.apk\"}";
		host.installGameCenter(70101300);
		host.startGame();
	}

	private Activity updateActivity() {
		return host.launched.stream().map(c -> c.get()).filter(a -> a instanceof UpdateActivity).findFirst().get();
	}

	@Test
	public void updateOfferedShowsNotesAndUpdateDownloadsAndInstalls() throws Exception {
		offerUpdate(0);
		List<String> shown = host.shown();
		assertTrue(shown.toString(), shown.contains("DIALOG UpdateDialog [Faster snakes] [Cancel] [Update]"));

		host.type("click Update");
		assertTrue(updateActivity().isFinishing());

		assertEquals("[" + INSTALL + "external_files/Download/upgrade.apk null]", broadcastCompletion(completeLastDownload()).toString());
		assertFalse(logged("check update failed"));
	}

	@Test
	public void updateCancelledReportsSevenAndCloses() throws Exception {
		offerUpdate(0);

		host.type("click Cancel");

		assertTrue(logged("check update failed:7"));
		assertTrue(updateActivity().isFinishing());
		assertEquals(0, shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}

	@Test
	public void forcedUpdateOffersNoCancel() throws Exception {
		offerUpdate(1);
		host.shown();

		assertThrows(IllegalArgumentException.class, () -> host.click("Cancel"));
		host.type("click Update");
		assertTrue(updateActivity().isFinishing());
	}

	@Test
	public void noUpdateReportsZeroAndShowsNoDialog() throws Exception {
		host.installGameCenter(70101300);
		host.startGame();

		List<String> shown = host.shown();
		assertFalse(shown.toString(), shown.stream().anyMatch(l -> l.contains("Update")));
		assertTrue(GameCenterService.requests.stream().anyMatch(r -> r.getMethod().equals("getGameUpdateInfo")));
		assertFalse(logged("check update failed"));
	}

	@Test
	public void gameCenterInstallFromThePromptDownloadsChecksAndInstalls() throws Exception {
		host.startGame();
		host.shown();

		List<String> shown = host.type("click Install");

		assertTrue(shown.toString(), shown.contains("ACTIVITY DownloadProgressDialogActivity"));
		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("DIALOG DownloadProgressDialog [Downloading Game Center…]")));
		assertTrue(host.store.requests.toString(), host.store.requests.get(1).startsWith("GET /apk/com.huawei.gamebox.apk"));
		assertTrue(shown.toString(), shown.contains(INSTALL + "files/download.apk null"));
	}

	@Test
	public void gameCenterDownloadWithWrongHashOffersRetry() throws Exception {
		host.store.catalogue.get("com.huawei.gamebox").hash = "00000000000000000000000000000000";
		host.startGame();
		host.shown();

		List<String> shown = host.type("click Install");

		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("DIALOG BaseDialog [Game Center] [The downloaded file is damaged (110007)] [Cancel] [Retry]")));
		assertFalse(shown.toString(), shown.stream().anyMatch(l -> l.startsWith(INSTALL)));
	}

	@Test
	public void gameCenterDownloadWithoutNetworkOffersRetryThatInstalls() throws Exception {
		host.startGame();
		host.type("network off");
		host.shown();

		List<String> shown = host.type("click Install");
		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("DIALOG BaseDialog [Game Center] [No network connection (110005)] [Cancel] [Retry]")));

		host.type("network on");
		assertTrue(host.type("click Retry").contains(INSTALL + "files/download.apk null"));
	}

	@Test
	public void downloadManagerCompletionOfTheRecordedIdInstallsAndOthersAreIgnored() throws Exception {
		host.installGameCenter(70101300);
		host.startGame();
		GameBoxDialogHelper.showDownloadGameBoxDialog(host.activity);
		host.settle();
		host.shown();

		host.type("click OK");
		long id = completeLastDownload();

		assertTrue(host.store.requests.toString(), host.store.requests.get(0).startsWith("POST /store/v2/CheckEx.action"));
		assertEquals("[]", broadcastCompletion(id + 1).toString());
		assertEquals("[" + INSTALL + "external_files/Download/com.huawei.gamebox.apk null]", broadcastCompletion(id).toString());
	}
}
