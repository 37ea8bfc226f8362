/*
 * Tests screen recording through the game center's ScreenRecordService. It covers starting a
 * recording, its chronometer, the saved-video notice with its watch and share requests, the
 * definition dialog, a refused init and the six-minute limit. Each test first routes to id 31 and
 * types a pay so the login runs, then calls beginRecord or showDefinitionDialog itself. It then
 * reads the windows and toasts shown, the service's recording and definition fields, and the video
 * requests the game center recorded.
 */
package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.gamebox.GameCenterService;
import com.huawei.gamebox.ScreenRecordService;
import com.huawei.gameservice.sdk.manager.FloatWindowManager;
import com.huawei.gameservice.sdk.manager.ScreenRecordConfig;
import com.huawei.gameservice.sdk.manager.ScreenRecordManager;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The buoy's record tab. A tap on the tab stops at the game center's signature check, which the
 * stand-in does not pass (HuaweiBuoyTest), so each test goes on where the tab's handler does, with
 * the activity the buoy was shown for: ScreenRecordManager.beginRecord on a game center at 70201000
 * or newer, FloatWindowManager.showDefinitionDialog on an older one.
 */
public class HuaweiRecordTest extends GameTestBase {

	/**
	 * The typed pay runs the Huawei login, so the player is logged in with the given game center
	 * version installed.
	 */
	private void loggedIn(int gameCenter) throws Exception {
		host.router.net = 31;
		host.installGameCenter(gameCenter);
		host.startGame();
		host.type("Pay Gold 600 001");
	}

	/**
	 * Calls the record tab's handler itself with the activity the buoy was shown for, lets it run,
	 * and returns what it showed.
	 */
	private List<String> recordTab() {
		ScreenRecordManager.getInstance().beginRecord(host.activity);
		host.settle();
		return host.shown();
	}

	private static List<String> videoRequests() {
		synchronized (GameCenterService.requests) {
			// Under the list's lock, keeps only the video request methods in the order they
			// arrived, so a test can compare the whole sequence.
			return GameCenterService.requests.stream().map(r -> r.getMethod())
					.filter(m -> m.matches("showRecordDialog|showVideo|shareVideo")).collect(Collectors.toList());
		}
	}

	/** The view with that id name in the game's own windows. */
	private static View shownView(String id) {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Searches every window Robolectric's window manager holds and returns the first view with
		// a matching id. The id is resolved by name in each window's own context.
		for (View w : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			View v = w.findViewById(SdkCommonUtil.getViewId(w.getContext(), id));
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/**
	 * The recording window's chronometer, its window told it is visible as Android's window manager
	 * tells a shown window (Robolectric's does not, and showing every window would draw each frame).
	 */
	private static TextView shownChronometer() {
		View chronometer = shownView("chronometer");
		// The root view's parent is the window's view root, which is what receives
		// dispatchAppVisibility.
		ReflectionHelpers.callInstanceMethod(chronometer.getRootView().getParent(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
		return (TextView) chronometer;
	}

	@Test
	public void newGameCenterRecordsAndCountsThenTheSavedNoticeShowsAndShares() throws Exception {
		loggedIn(70201000);

		List<String> shown = recordTab();
		assertTrue(shown.toString(), shown.contains("DIALOG ProgressDialog [Preparing screen recording…]"));
		assertTrue(shown.toString(), shown.contains("WINDOW FloatWindowSVidView [00:00]"));
		assertTrue(ScreenRecordService.recording);
		// After one settle the chronometer's text must have moved on from 00:00, which shows the
		// count is running.
		TextView chronometer = shownChronometer();
		host.settle();
		assertNotEquals("00:00", chronometer.getText().toString());

		// Tapping bg on the recording window stops the recording and shows the saved notice along
		// with the small buoy.
		shown = host.type("tap bg");
		assertFalse(ScreenRecordService.recording);
		assertTrue(shown.toString(), shown.contains("WINDOW SaveVideoNoticeView [Video saved] [Tap to watch it in Game Center]"));
		assertTrue(shown.toString(), shown.contains("WINDOW FloatWindowSmallView"));
		// Tapping the notice sends showVideo after the showRecordDialog request that came with
		// starting the recording.
		host.type("tap video_notice_view");
		assertEquals(Arrays.asList("showRecordDialog", "showVideo"), videoRequests());

		recordTab();
		host.type("tap bg");
		host.type("tap share_video");
		// A second recording adds another showRecordDialog, and sharing from its notice sends
		// shareVideo rather than showVideo.
		assertEquals(Arrays.asList("showRecordDialog", "showVideo", "showRecordDialog", "shareVideo"), videoRequests());
	}

	@Test
	public void olderGameCenterAsksTheDefinitionKeepsHighAndCancelGivesTheSmallBuoy() throws Exception {
		// 70101200 is below 70201000, so this test uses the definition dialog instead of
		// beginRecord.
		loggedIn(70101200);

		FloatWindowManager.getInstance().showDefinitionDialog(host.activity);
		host.settle();
		assertTrue(host.shown().contains("WINDOW SVidDefinitionDialog [Screen recording] [Standard] [High] [Cancel] [Continue]"));
		host.type("click High");
		assertTrue(host.type("click Continue").contains("WINDOW FloatWindowSVidView [00:00]"));
		// Choosing High and then Continue reaches the service as High's value.
		assertEquals(ScreenRecordConfig.High.getValue(), ScreenRecordService.definition);
		assertTrue(ScreenRecordService.recording);
		// The game started this recording: no saved-video notice.
		assertFalse(host.type("tap bg").stream().anyMatch(l -> l.startsWith("WINDOW SaveVideoNoticeView")));

		FloatWindowManager.getInstance().showDefinitionDialog(host.activity);
		host.settle();
		// Reopening the dialog shows High still checked, so the choice is kept from one dialog to
		// the next.
		assertTrue(((RadioButton) shownView("high_definition_radio")).isChecked());
		assertTrue(host.type("click Cancel").contains("WINDOW FloatWindowSmallView"));
		// After Cancel no window holds the dialog's radio button, so shownView returns null.
		assertEquals(null, shownView("high_definition_radio"));
	}

	@Test
	public void refusedInitShowsTheErrorAndTheSmallBuoy() throws Exception {
		loggedIn(70201000);
		// With init refused, the tab shows a toast and the small buoy, the recording window never
		// appears, and nothing records.
		ScreenRecordService.initRefused = true;

		List<String> shown = recordTab();

		assertTrue(shown.toString(), shown.contains("TOAST Screen recording is not available"));
		assertTrue(shown.toString(), shown.contains("WINDOW FloatWindowSmallView"));
		assertFalse(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("WINDOW FloatWindowSVidView")));
		assertFalse(ScreenRecordService.recording);
	}

	@Test
	public void recordingStopsItselfAfterSixMinutes() throws Exception {
		loggedIn(70201000);
		recordTab();
		// Marks the recording window visible, as a shown window would be, before the clock is
		// advanced.
		shownChronometer();

		// Advances the main looper's clock by six minutes and runs each task that falls due, so
		// the limit is reached without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		host.settle();

		List<String> shown = host.shown();
		assertTrue(shown.toString(), shown.contains("TOAST Recording stopped: the 6-minute limit was reached."));
		assertTrue(shown.toString(), shown.contains("WINDOW FloatWindowSmallView"));
		assertFalse(ScreenRecordService.recording);
	}
}
