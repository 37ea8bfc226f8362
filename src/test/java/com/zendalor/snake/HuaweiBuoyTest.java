/*
 * Drives the Huawei game-service SDK after a login that a payment line sets off, against a
 * GameCenterService given a notice and two tabs before each test. Checks read the lines the host
 * shows, the requests GameCenterService recorded, the float windows attached to the window
 * manager, and the SDK's log lines. The notice must be dismissed before buoy info is requested and
 * the small buoy appears; without a notice the buoy follows the login directly.
 */
package com.zendalor.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.huawei.gamebox.GameCenterService;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.Result;
import com.huawei.gameservice.sdk.api.UserResult;
import com.huawei.gameservice.sdk.manager.TabManager;
import com.huawei.gameservice.sdk.service.ServiceManager;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** After a Huawei login: the notice, the float buoy and its tabs, the account switch, player info. */
public class HuaweiBuoyTest extends GameTestBase {

	/**
	 * Runs after the base class has started the host. The "gift" tab has isRed 1, so its red dot
	 * shows. The "forum" tab carries a versioncode that the tests expect to need a newer game
	 * center than the one installed here.
	 */
	@Before
	public void gameCenterWithNoticeAndTabs() throws Exception {
		host.router.net = 31;
		GameCenterService.noticeTitle = "News";
		GameCenterService.noticeContent = "<p>Double gold today</p>";
		GameCenterService.tabs.add(new JSONObject().put("tabId", "gift").put("tabName", "Gifts").put("statKey", "gift").put("isRed", 1));
		GameCenterService.tabs.add(new JSONObject().put("tabId", "forum").put("tabName", "Forum").put("statKey", "forum")
				.put("versioncode", "80000000"));
		host.installGameCenter(70201000);
		host.startGame();
		// Takes the startup output here, so the lists the tests collect hold only what follows
		// startup.
		host.shown();
	}

	/** Pays on Huawei, so the login runs; the notice loads 2 s later on the SDK's timer. */
	private List<String> loginUntil(String line) throws Exception {
		// Collects the pay line's output, then settles at most 10 more times, adding newly shown
		// lines. It stops as soon as the wanted line is present and returns the list even if the
		// line never came, so the caller's assertion prints it.
		List<String> shown = new ArrayList<String>(host.type("Pay Gold 600 001"));
		for (int i = 0; i < 10 && !shown.contains(line); i++) {
			host.settle();
			shown.addAll(host.shown());
		}
		return shown;
	}

	private static List<View> windows() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> out = new ArrayList<View>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			// The filter matches both the small and the big buoy view by class name; an empty
			// result means no buoy is attached.
			if (v.getClass().getSimpleName().startsWith("FloatWindow")) {
				out.add(v);
			}
		}
		return out;
	}

	private static boolean redDot(String tab) {
		// The first float window must be the big view, and the tab must exist; otherwise the
		// lookup throws instead of returning false.
		View big = windows().get(0);
		View tabView = (View) big.findViewWithTag(tab);
		return tabView.findViewById(SdkCommonUtil.getViewId(big.getContext(), "tab_redpoint")).getVisibility() == View.VISIBLE;
	}

	@Test
	public void noticeAfterLoginThenBuoyDataAndSmallBuoy() throws Exception {
		GameCenterService.playerInfo = "{\"roleName\":\"Hero\",\"zone\":\"S1\",\"roleLevel\":\"12\"}";

		// The player info set above feeds the role toast shown once the notice is closed.
		List<String> shown = loginUntil("ACTIVITY NoticeActivity");

		String page = ServiceManager.getInstance().getNoticeUrl(host.activity);
		assertTrue(shown.toString(), shown.contains("DIALOG NoticeDialog [News] [file://" + page + "] [OK]"));
		assertEquals("<p>Double gold today</p>", new String(Files.readAllBytes(Paths.get(page)), "UTF-8"));
		// Buoy info is not requested while the notice is still open.
		assertFalse(asked("getGameBuoyInfo"));

		shown = host.type("click OK");

		assertTrue(asked("getGameBuoyInfo"));
		assertTrue(shown.toString(), shown.contains("WINDOW FloatWindowSmallView"));
		assertTrue(shown.toString(), shown.contains("TOAST Your game role\nRole: Hero\nServer: S1\nLevel: 12\n"));
	}

	@Test
	public void splashHandedWithTheNoticeShowsAtTheNextStartAndSkipClosesIt() throws Exception {
		// The splash is handed out with the notice at login, and it shows only at the next start.
		host.offerSplash("{\"url\":\"splash.png\",\"hImgUrl\":\"splash_landscape.png\",\"stopSec\":5}");
		loginUntil("ACTIVITY NoticeActivity");
		// Requests are cleared so the update-info check below counts only what happens after the
		// relaunch.
		GameCenterService.requests.clear();

		List<String> shown = host.type("relaunch");

		assertTrue(shown.toString(), shown.contains("ACTIVITY SplashImageActivity"));
		// The update check waits until the splash closes; Skip finishes the launched activity and
		// only then asks for update info.
		assertFalse(asked("getGameUpdateInfo"));
		host.type("click Skip");
		assertTrue(host.launched.get(0).get().isFinishing());
		assertTrue(asked("getGameUpdateInfo"));
	}

	@Test
	public void withoutANoticeTheBuoyFollowsTheLogin() throws Exception {
		// With no title there is no notice, so loginUntil waits for the small buoy instead.
		GameCenterService.noticeTitle = null;

		List<String> shown = loginUntil("WINDOW FloatWindowSmallView");

		assertTrue(shown.toString(), shown.contains("WINDOW FloatWindowSmallView"));
		assertFalse(shown.contains("ACTIVITY NoticeActivity"));
	}

	@Test
	public void buoyTapOpensTabsWithRedDotsAndTabsAct() throws Exception {
		// This account is what the switch below logs as the new player id.
		GameCenterService.subAccount = "900086000000002";
		loginUntil("ACTIVITY NoticeActivity");
		host.type("click OK");

		List<String> shown = host.type("tap FloatWindowSmallView");
		assertTrue(shown.toString(), shown.contains("WINDOW FloatWindowBigView [Game Center] [Close] [Gifts] [Forum] [Switch account]"));
		assertTrue(redDot("gift"));
		assertFalse(redDot("forum"));
		// The close icon collapses the big view back to the small buoy.
		assertTrue(host.type("tap closeIcon").contains("WINDOW FloatWindowSmallView"));

		host.type("tap FloatWindowSmallView");
		// The stand-in is not signed as the game center the SDK trusts: the tap stops at the check.
		assertTrue(host.type("tap Gifts").contains("TOAST Game Center could not be verified."));
		// The rejected tap sends no openView and leaves the gift red dot showing.
		assertFalse(asked("openView"));
		assertTrue(redDot("gift"));
		// A tab for a newer game center than the one installed offers the download.
		assertTrue(host.type("tap Forum").stream().anyMatch(l -> l.startsWith("DIALOG BaseDialog [Game Center] [This feature needs")));
		host.type("click Cancel");

		// A switch shows a progress dialog and brings back the small buoy. The SDK logs a user
		// result with the new id and isChange=1.
		shown = host.type("tap Switch account");
		assertTrue(shown.toString(), shown.contains("DIALOG ProgressDialog [Switching account…]"));
		assertTrue(shown.toString(), shown.contains("WINDOW FloatWindowSmallView"));
		assertTrue(ShadowLog.getLogsForTag("HMSGameSDK_LoginApi").stream()
				.anyMatch(l -> l.msg.contains("the result:UserResult [playerId=900086000000002") && l.msg.contains("isChange=1")));
	}

	@Test
	public void pauseRemovesTheBuoyResumeBringsItBackWhereItWasDragged() throws Exception {
		loginUntil("ACTIVITY NoticeActivity");
		host.type("click OK");
		host.type("drag FloatWindowSmallView 200 150");
		// Position after the drag: x must come back exactly after pause and resume, and y within
		// 1.
		int x = ((WindowManager.LayoutParams) windows().get(0).getLayoutParams()).x;
		int y = ((WindowManager.LayoutParams) windows().get(0).getLayoutParams()).y;

		assertTrue(host.type("pause").contains("GONE FloatWindowSmallView"));
		assertTrue(windows().isEmpty());

		assertTrue(host.type("resume").contains("WINDOW FloatWindowSmallView"));
		WindowManager.LayoutParams back = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
		assertEquals(x, back.x);
		assertEquals(y, back.y, 1);

		// Destroy removes every float window and leaves TabManager with no tabs.
		host.type("destroy");
		assertTrue(windows().isEmpty());
		assertEquals(null, TabManager.getInstance().getTabs());
	}

	@Test
	public void playerInfoAndLevelReachTheGameCenter() throws Exception {
		GameCenterService.playerLevel = 12;
		final List<Result> results = new ArrayList<Result>();
		// Every SDK call below reports to this handler; results are kept in call order.
		GameEventHandler handler = new GameEventHandler() {
			@Override
			public void onResult(Result result) {
				results.add(result);
			}

			@Override
			public String getGameSign(String appId, String cpId, String ts) {
				return null;
			}
		};
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("gameRole", "Hero");
		info.put("gameRank", "12");

		// The first call stores the role in GameCenterService.playerInfo and returns 0. The empty
		// map returns rtnCode 2. The level query returns 0 with the configured level of 12.
		GameServiceSDK.addPlayerInfo(host.activity, info, handler);
		GameServiceSDK.addPlayerInfo(host.activity, new HashMap<String, String>(), handler);
		GameServiceSDK.getPlayerLevel(host.activity, handler);
		// Settling lets all three asynchronous answers arrive before they are counted.
		host.settle();

		assertEquals(3, results.size());
		assertEquals(0, results.get(0).rtnCode);
		assertEquals("Hero", new JSONObject(GameCenterService.playerInfo).getString("roleName"));
		assertEquals(2, results.get(1).rtnCode);
		assertEquals(0, results.get(2).rtnCode);
		assertEquals(Integer.valueOf(12), ((UserResult) results.get(2)).playerLevel);
	}
}
