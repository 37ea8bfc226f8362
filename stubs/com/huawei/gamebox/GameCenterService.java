/*
 * Stand-in for the game center app's (package com.huawei.gamebox) game service, a sign-in service
 * that is not rebuilt here. The game binds it with the action IGameService's name; its binder
 * extends the SDK's GameServiceStub. It keeps (requests) and prints ("GAMECENTER method intParam
 * stringParam") every request it gets, and answers each method through IGameCallback, on the main
 * looper, from its own state below (tests set it; reset() puts the defaults back, the login code
 * and the agreement from the system properties gamecenter.login and gamecenter.refuse, the notice
 * from gamecenter.notice (title) and gamecenter.notice.page, the tabs from gamecenter.tabs (a JSON
 * array), the sub-account and level from gamecenter.subaccount and gamecenter.level):
 *  - login: {"rtnCode","userID","userName","ts","gameAuthSign"} (an empty game sign gets rtnCode 1;
 *    the sign-in is plain: no account check, gameAuthSign is a plain digest of userID+ts);
 *  - getGameUpdateInfo: {"rtnCode":0} plus "newVersion" when one is kept whose versionCode is above
 *    the version the game sends;
 *  - getGameNotice: rtnCode, controlTime, noticeMap {noticeTitle, noticeContent} when a title is
 *    kept, loginImageInfo when a splash is kept;
 *  - getGameBuoyInfo: rtnCode, hasSubAcct, tabInfo (the tabs); getUserMsg with isReadMsg 1 clears
 *    the red dot of the tab with that statKey;
 *  - addPlayerInfo keeps the player info (an empty one gets rtnCode 4), getPlayerInfo answers it;
 *  - getPlayerLevel: the level as a number; switchGameSubAcct: the sub-account's id, which becomes
 *    the player (nothing when there is none);
 *  - openView, showRecordDialog, showVideo, shareVideo, pay: code 0 (kept in requests).
 */
package com.huawei.gamebox;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.gamebox.plugin.gameservice.service.GameServiceStub;
import com.huawei.gamebox.plugin.gameservice.service.IGameCallback;
import com.huawei.gamebox.plugin.gameservice.service.IGameService;
import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameCenterService extends Service {

	/** Every request received, in order. */
	public static final List<RequestInfo> requests = Collections.synchronizedList(new ArrayList<RequestInfo>());
	/** The signed-in player; loginCode is the login's rtnCode (0 signs in). */
	public static String playerId, playerName;
	public static int loginCode;
	/** Whether the user-agreement activity answers agreed (1) or refused (0). */
	public static boolean agreementAccepted;
	/** The game's new version (UpdateInfo JSON: versionCode, versionName, downUrl, ...) or null. */
	public static String newVersion;
	/** The notice (none when the title is null), its control time in s, the splash (SplashData JSON) or null. */
	public static String noticeTitle, noticeContent, splash;
	public static int controlTime;
	/** The buoy tabs (TabInfo JSON objects: tabId, tabName, statKey, versioncode, isRed, ...). */
	public static final List<JSONObject> tabs = Collections.synchronizedList(new ArrayList<JSONObject>());
	public static int hasSubAcct, playerLevel;
	/** The sub-account switchGameSubAcct switches to, or null; the player info addPlayerInfo kept. */
	public static String subAccount, playerInfo;

	static {
		reset();
	}

	public static void reset() {
		requests.clear();
		tabs.clear();
		playerId = "900086000000001";
		playerName = "Player1";
		loginCode = Integer.getInteger("gamecenter.login", 0);
		agreementAccepted = !Boolean.getBoolean("gamecenter.refuse");
		newVersion = System.getProperty("gamecenter.newversion");
		splash = playerInfo = null;
		controlTime = 2;
		hasSubAcct = 0;
		playerLevel = Integer.getInteger("gamecenter.level", 1);
		noticeTitle = System.getProperty("gamecenter.notice");
		noticeContent = System.getProperty("gamecenter.notice.page");
		subAccount = System.getProperty("gamecenter.subaccount");
		try {
			JSONArray given = new JSONArray(System.getProperty("gamecenter.tabs", "[]"));
			for (int i = 0; i < given.length(); i++) {
				tabs.add(given.getJSONObject(i));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException("gamecenter.tabs is no JSON array of tabs", e);
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final GameServiceStub binder = new GameServiceStub() {
		{
			attachInterface(this, IGameService.class.getName());
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public void request(RequestInfo req, IGameCallback cb) {
			requestWithCallback(req, cb);
		}

		@Override
		public void requestWithCallback(final RequestInfo req, final IGameCallback cb) {
			requests.add(req);
			System.out.println("GAMECENTER " + req.getMethod() + " " + req.getIntParam() + " " + req.getStringParam());
			handler.post(new Runnable() {
				@Override
				public void run() {
					String data = null;
					int code = 0;
					try {
						data = answer(req);
					} catch (Exception e) {
						code = 2; // a request it cannot read
					}
					try {
						cb.onResult(code, data);
					} catch (RemoteException e) {
						// the game is gone
					}
				}
			});
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	static String answer(RequestInfo req) throws Exception {
		String param = req.getStringParam();
		JSONObject out = new JSONObject().put("rtnCode", 0);
		switch (req.getMethod()) {
		case "login":
			int code = TextUtils.isEmpty(req.getGameSign()) ? 1 : loginCode;
			out.put("rtnCode", code);
			if (code == 0) {
				String ts = String.valueOf(System.currentTimeMillis());
				byte[] digest = MessageDigest.getInstance("SHA-256").digest((playerId + ts).getBytes("UTF-8"));
				out.put("userID", playerId).put("userName", playerName).put("ts", ts)
						.put("gameAuthSign", Base64.encodeToString(digest, Base64.NO_WRAP));
			}
			return out.toString();
		case "getGameUpdateInfo":
			JSONObject version = newVersion == null ? null : new JSONObject(newVersion);
			if (version != null && version.optInt("versionCode") > req.getIntParam()) {
				out.put("newVersion", version);
			}
			return out.toString();
		case "getGameNotice":
			out.put("controlTime", controlTime);
			if (noticeTitle != null) {
				out.put("noticeMap", new JSONObject().put("noticeTitle", noticeTitle).put("noticeContent", noticeContent));
			}
			return (splash == null ? out : out.put("loginImageInfo", new JSONObject(splash))).toString();
		case "getGameBuoyInfo":
			synchronized (tabs) {
				return out.put("hasSubAcct", hasSubAcct).put("tabInfo", new JSONArray(tabs)).toString();
			}
		case "getUserMsg":
			JSONObject msg = new JSONObject(param);
			synchronized (tabs) {
				for (JSONObject tab : tabs) {
					if (msg.optInt("isReadMsg") == 1 && msg.optString("readRed").equals(tab.optString("statKey"))) {
						tab.put("isRed", 0);
					}
				}
			}
			return out.toString();
		case "addPlayerInfo":
			boolean empty = param == null || new JSONObject(param).length() == 0;
			playerInfo = empty ? playerInfo : param;
			return out.put("rtnCode", empty ? 4 : 0).toString();
		case "getPlayerInfo":
			return (playerInfo == null ? out.put("rtnCode", 2) : out.put("playerInfo", new JSONObject(playerInfo))).toString();
		case "getPlayerLevel":
			return String.valueOf(playerLevel);
		case "switchGameSubAcct":
			if (subAccount != null) {
				playerId = subAccount;
			}
			return subAccount;
		default:
			return out.toString();
		}
	}
}
