package com.zendalor.snake;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennolia.bisdk.kaiserbilib.KaiserBiFactory;
import com.rennolia.bisdk.kaiserbilib.net.VolleyHttpRequest;
import com.rennolia.bisdk.kaiserbilib.reportdot.KaiserReportDotEvent;
import com.rennolia.single.constant.KaiserInnerConst;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import com.dataeye.DataEyeCalls;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.Result;
import com.huawei.gameservice.sdk.net.http.ByteUtil;
import com.huawei.gameservice.sdk.net.task.GetGameBoxTask;
import com.huawei.gamebox.GameCenterActivity;
import com.huawei.android.hwpay.service.IHuaweiPayService;
import com.huawei.gamebox.GameCenterService;
import com.huawei.gamebox.PayService;
import com.huawei.gamebox.ScreenRecordService;
import com.huawei.gamebox.plugin.gameservice.service.IGameService;
import com.unicom.dcLoader.Utils;

import standin.AppStoreServer;
import standin.BiServer;
import standin.RouterServer;
import standin.StatsServer;

/** The host's part of a game run, shared by the launcher and the tests (see README.md). */
public class GameHost {

	public static final String IMSI_UNICOM = "460011234567890";

	public final RouterServer router = new RouterServer();
	public final StatsServer stats = new StatsServer();
	public final BiServer bi = new BiServer();
	public final AppStoreServer store = new AppStoreServer();
	public ActivityController<MainActivity> controller;
	public MainActivity activity;

	/**
	 * Index of the next toast shown() has not reported yet. relaunch keeps it, so earlier toasts
	 * are never repeated.
	 */
	private int toastsSeen;
	private final List<Dialog> dialogsSeen = new ArrayList<Dialog>();
	/**
	 * Lines gathered by settle (ACTIVITY, WINDOW, GONE) until shown() hands them out.
	 */
	private final List<String> startedLines = new ArrayList<String>();
	private final List<View> windowsSeen = new ArrayList<View>();
	/** The activities the game started, as Android created them. */
	public final List<ActivityController<? extends Activity>> launched = new ArrayList<ActivityController<? extends Activity>>();
	/** Launched activities started for a result: their caller and the starting intent. */
	private final Map<Activity, Object[]> awaitingResult = new HashMap<Activity, Object[]>();

	/** Starts the stand-in servers and points the game's address settings at them. */
	public GameHost startServers() throws Exception {
		// Singletons from an earlier game in this class loader are cleared before the addresses
		// below are set. The addresses are Strings, so a reset leaves them alone.
		resetAppStatics();
		Utils.setPaidForTest(false);
		GameCenterService.reset();
		PayService.reset();
		ScreenRecordService.reset();
		String routerUrl = router.start();
		KaiserInnerConst.URL_HOST = routerUrl;
		KaiserInnerConst.URL_DEBUG_HOST = routerUrl;
		MainActivity.STATS_HOST = stats.start();
		// The BI address carries a "/bi" path after the server's base address.
		System.setProperty("bi.host", bi.start() + "/bi");
		String storeUrl = store.start();
		GetGameBoxTask.storeUrl = storeUrl + "/store/v2/getGameBox";
		HwSelfUpdateUtility.checkUrlSetting = storeUrl + "/store/v2/CheckEx.action";
		return this;
	}

	public void stopServers() {
		router.stop();
		stats.stop();
		bi.stop();
		store.stop();
	}

	/** The device: phone permissions granted, a Unicom SIM, a signed package. */
	public GameHost setUpDevice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
		setSim(IMSI_UNICOM);
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// The certificate comes from the test resources; without /signing-cert.der the stream is
		// null and this throws.
		info.signatures = new Signature[] { new Signature(GameHost.class.getResourceAsStream("/signing-cert.der").readAllBytes()) };
		return this;
	}

	/** Installs the stand-in game center at the given version: its activities and bound services. */
	public void installGameCenter(int versionCode) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.huawei.gamebox";
		info.setLongVersionCode(versionCode);
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName screens = new ComponentName(info.packageName, GameCenterActivity.class.getName());
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(screens);
		// Intents with these actions resolve to GameCenterActivity. An implicit startActivity
		// matches only filters that have the DEFAULT category.
		for (String action : new String[] { "com.huawei.gamebox.ACTION_INIT_GAME_SERVICE", "com.huawei.gamebox.transferactivity",
				"com.huawei.gamebox.ACTION_MEDIA_PROJECTION" }) {
			IntentFilter filter = new IntentFilter(action);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(screens, filter);
		}
		// Binding an intent whose action is the interface name and whose package is the game
		// center's returns the binder of a freshly created service.
		Intent bind = new Intent(IGameService.class.getName()).setPackage(info.packageName);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(info.packageName,
				GameCenterService.class.getName()), Robolectric.buildService(GameCenterService.class).create().get().onBind(bind));
		Intent pay = new Intent(IHuaweiPayService.class.getName()).setPackage(info.packageName);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(pay, new ComponentName(info.packageName,
				PayService.class.getName()), Robolectric.buildService(PayService.class).create().get().onBind(pay));
		Intent record = new Intent("com.huawei.appmarket.SCREEN_RECORD_SERVICE").setPackage(info.packageName);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(record, new ComponentName(info.packageName,
				ScreenRecordService.class.getName()), Robolectric.buildService(ScreenRecordService.class).create().get().onBind(record));
	}

	/**
	 * The game center offers the game's new version (UpdateInfo JSON): the store holds that
	 * version's APK, and a version given with no download address gets the store's.
	 */
	public void offerGameUpdate(String json) throws Exception {
		JSONObject v = new JSONObject(json);
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The store's APK bytes are the text "snake " plus versionName, e.g. "snake 1.2". A
		// missing versionCode throws.
		store.catalogue.put(pkg, new AppStoreServer.App(v.getInt("versionCode"), "Snake", ("snake " + v.optString("versionName")).getBytes()));
		// put returns the same object, so both branches hand on v.
		GameCenterService.newVersion = (v.has("downUrl") ? v : v.put("downUrl", store.base + "/apk/" + pkg + ".apk")).toString();
	}

	/**
	 * The game center hands this splash (SplashData JSON) with its notice: an image the store holds,
	 * named by "url" or "hImgUrl", is given by the store's address and the SHA-256 hash of its bytes
	 * ("hash", "hHash"); with no end time the splash runs for a day.
	 */
	public void offerSplash(String json) throws Exception {
		JSONObject s = new JSONObject(json);
		// Pairs of an image-name key and the key of its hash.
		for (String[] k : new String[][] { { "url", "hash" }, { "hImgUrl", "hHash" } }) {
			byte[] image = store.images.get(s.optString(k[0]));
			// A name the store does not hold leaves both fields as given.
			if (image != null) {
				s.put(k[0], store.base + "/img/" + s.getString(k[0]));
				s.put(k[1], ByteUtil.byteArrayToHex(MessageDigest.getInstance("SHA-256").digest(image)));
			}
		}
		// 86400000 ms is 24 hours from now.
		GameCenterService.splash = (s.has("endTime") ? s : s.put("endTime", System.currentTimeMillis() + 86400000L)).toString();
	}

	/** A SIM with the given IMSI, or no SIM for null. */
	public void setSim(String imsi) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(imsi);
		// With null the SIM is absent and its serial and line number are null too. The device id
		// is set either way.
		shadowOf(tm).setSimState(imsi == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimSerialNumber(imsi == null ? null : "8986011234567890123");
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setLine1Number(imsi == null ? null : "18600000000");
	}

	/** Connects or cuts the device's network. */
	public void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline. Online is a connected Wi-Fi network.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * The user opens the game again: the activity is destroyed, the app's singletons are cleared as
	 * a new process has them (its stored data stays), and MainActivity starts anew.
	 */
	public void relaunch() throws Exception {
		// The old activity goes down before statics are cleared. Its launched activities and
		// pending results belong to the old run and are dropped.
		controller.pause().stop().destroy();
		resetAppStatics();
		launched.clear();
		awaitingResult.clear();
		startGame();
	}

	/** Builds MainActivity as Android would start it, then lets the start settle. */
	public GameHost startGame() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
		return this;
	}

	/** One typed line (README.md lists the words); returns what the game showed after it settled. */
	public List<String> type(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		// Lifecycle words take precedence over bridge calls of the same name. arg is the rest of
		// the line after the first word.
		if (!lifecycle(words[0], words.length > 1 ? line.trim().substring(words[0].length()).trim() : "")) {
			Object ret = callBridge(words);
			if (ret != null) {
				// A return value goes straight to standard output, not into the shown lines.
				System.out.println("RETURN " + ret);
			}
		}
		settle();
		return shown();
	}

	private boolean lifecycle(String word, String arg) throws Exception {
		switch (word) {
		case "pause": controller.pause(); return true;
		case "resume": controller.resume(); return true;
		case "stop": controller.stop(); return true;
		case "start": controller.start(); return true;
		case "restart": controller.restart(); return true;
		case "destroy": controller.destroy(); return true;
		case "network": setOnline(!arg.equals("off")); return true;
		case "sim": setSim(arg.equals("none") ? null : arg); return true;
		case "click": click(arg); return true;
		case "tap": touch(arg, 0, 0); return true;
		// Needs NAME DX DY; fewer words or a non-number throws.
		case "drag": String[] a = arg.split("\\s+"); touch(a[0], Integer.parseInt(a[1]), Integer.parseInt(a[2])); return true;
		case "hwsdk": callHuaweiSdk(arg.split("\\s+")); return true;
		case "bi": callBi(arg.split("\\s+")); return true;
		case "relaunch": relaunch(); return true;
		case "wait": Thread.sleep(2000); return true; // the game runs on for 2 s: background timers (the notice's) fire
		default: return false;
		}
	}

	/** The user's tap on the shown button (or any view) whose text is the given one. */
	public void click(String text) {
		// Roots are searched as roots() orders them, and the first match wins. performClick runs
		// the click listener without any touch events.
		for (View root : roots()) {
			View v = find(root, text);
			if (v != null) {
				v.performClick();
				return;
			}
		}
		throw new IllegalArgumentException("nothing shown reads " + text);
	}

	/**
	 * "tap NAME", "drag NAME DX DY": a finger on the shown view whose text, id name or class name is
	 * NAME, down at its centre, moved by DX, DY pixels, up.
	 */
	public void touch(String name, int dx, int dy) {
		View v = null;
		for (View root : roots()) {
			v = v == null ? find(root, name) : v;
		}
		if (v == null) {
			throw new IllegalArgumentException("nothing shown is " + name);
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Centre in window coordinates, e.g. a 100×40 view at (10, 20) gives (60, 40).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Event times step by 50 ms, but the clock itself does not move. The move is sent only for
		// a nonzero offset, and the up lands at the moved point.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		if (dx != 0 || dy != 0) {
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		}
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** "hwsdk addPlayerInfo KEY=VALUE ..." or "hwsdk getPlayerLevel": that GameServiceSDK call. */
	private void callHuaweiSdk(String[] words) {
		GameEventHandler handler = new GameEventHandler() {
			@Override
			public void onResult(Result result) {
				System.out.println("RESULT " + result);
			}

			@Override
			public String getGameSign(String appId, String cpId, String ts) {
				return null;
			}
		};
		if (words[0].equals("getPlayerLevel")) {
			GameServiceSDK.getPlayerLevel(activity, handler);
			return;
		}
		HashMap<String, String> info = new HashMap<String, String>();
		for (int i = 1; i < words.length; i++) {
			// A word without "=" throws. A repeated key keeps its last value.
			info.put(words[i].split("=")[0], words[i].split("=")[1]);
		}
		GameServiceSDK.addPlayerInfo(activity, info, handler);
	}

	/**
	 * Order: shown dialogs, then launched activities, then the game's own windows. MainActivity's
	 * window is not among them.
	 */
	private List<View> roots() {
		List<View> roots = new ArrayList<View>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				roots.add(d.getWindow().getDecorView());
			}
		}
		for (ActivityController<? extends Activity> c : launched) {
			roots.add(c.get().getWindow().getDecorView());
		}
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View w : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			// Decor views belong to activities and dialogs, which are covered above. Null entries
			// stand for toasts with no view.
			if (w != null && !w.getClass().getSimpleName().equals("DecorView")) {
				roots.add(w);
			}
		}
		return roots;
	}

	private static View find(View v, String text) {
		// A view matches by exact text, id entry name or simple class name, and only while shown.
		// A hidden match's children are still searched.
		if ((v instanceof TextView && text.contentEquals(((TextView) v).getText()) || text.equals(idName(v))
				|| text.equals(v.getClass().getSimpleName())) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String idName(View v) {
		try {
			// Ids of 0 or below have no name. An id the resources do not know makes
			// getResourceEntryName throw, which gives null.
			return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Object callBridge(String[] words) throws Exception {
		// A null target makes method() look for a static method, so bridge calls are
		// MainActivity's statics.
		return call(MainActivity.class, null, words, "bridge");
	}

	/** "bi METHOD ARG...": that call on the router's BI SDK instance, else on KaiserReportDotEvent's. */
	private void callBi(String[] words) throws Exception {
		Object sdk = KaiserBiFactory.getInstance().getSdkInstance();
		// With no instance method of this name and count on the SDK, the dot reporter is tried;
		// call throws if it has none either.
		Object target = method(sdk.getClass(), false, words) != null ? sdk : KaiserReportDotEvent.getInstance();
		call(target.getClass(), target, words, "BI");
	}

	/** The public method named words[0] (a static one when statics) whose parameters other than an Activity are as many as the other words. */
	private static Method method(Class<?> cls, boolean statics, String[] words) {
		for (Method m : cls.getMethods()) {
			// Only the name and the count of non-Activity parameters are compared, not the
			// parameter types.
			if (m.getName().equals(words[0]) && Modifier.isStatic(m.getModifiers()) == statics && Stream.of(m.getParameterTypes())
					.filter(t -> !Activity.class.isAssignableFrom(t)).count() == words.length - 1) {
				return m;
			}
		}
		return null;
	}

	/** Calls that method with the game's activity for an Activity and the words for the rest (int, double, boolean, an enum's constant, String). */
	private Object call(Class<?> cls, Object target, String[] words, String kind) throws Exception {
		Method m = method(cls, target == null, words);
		if (m == null) {
			throw new IllegalArgumentException("no " + kind + " call " + words[0] + " with " + (words.length - 1) + " arguments");
		}
		Class<?>[] types = m.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0, w = 1; i < types.length; i++) {
			// An Activity parameter consumes no word. Boolean.valueOf gives false for anything but
			// "true" in any case. An enum constant must match its exact name. Any other type gets
			// the String, so invoke throws for, say, a long.
			args[i] = Activity.class.isAssignableFrom(types[i]) ? activity : types[i] == int.class ? Integer.valueOf(words[w++])
					: types[i] == double.class ? Double.valueOf(words[w++])
							: types[i] == boolean.class ? Boolean.valueOf(words[w++])
									: types[i].isEnum() ? Enum.valueOf(types[i].asSubclass(Enum.class), words[w++]) : (Object) words[w++];
		}
		return m.invoke(target, args);
	}

	/**
	 * Lets the main looper and background work settle: runs the main looper with its clock moving
	 * on, until nothing new has shown or reached the stand-ins for a while (or 15 s passed).
	 */
	public void settle() {
		// Wall-clock cap of 15 s. Otherwise the loop stops after 15 rounds in a row with an
		// unchanged sum, that is at least 1.5 s of looper time.
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		int last = -1;
		while (quiet < 15 && System.currentTimeMillis() < end) {
			// Moves the main looper's clock on by 100 ms, so posted delays and timers fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			launchStartedActivities();
			lookAtWindows();
			completeDownloads();
			int now = Cocos2dxLuaJavaBridge.calls.size() + ShadowToast.shownToastCount()
					+ ShadowDialog.getShownDialogs().size() + launched.size() + windowsSeen.size()
					+ router.inits.size() + router.orders.size() + stats.received.size() + bi.received.size()
					+ store.requests.size() + GameCenterService.requests.size() + PayService.received.size();
			quiet = now == last ? quiet + 1 : 0;
			last = now;
			try {
				// idleFor moves only the looper's clock; this real pause lets server and SDK
				// threads run. An interrupt ends settling early.
				Thread.sleep(30);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Android's DownloadManager part: each enqueued download not yet done is fetched from its URL
	 * into its destination and marked successful (failed when the fetch fails), and its completion
	 * is broadcast to the app with its id.
	 */
	private static void completeDownloads() {
		Application app = RuntimeEnvironment.getApplication();
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		try (Cursor c = dm.query(new DownloadManager.Query())) {
			while (c.moveToNext()) {
				long id = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
				ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
				// Finished downloads are skipped, so each is fetched once across rounds.
				if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL || request.getStatus() == DownloadManager.STATUS_FAILED) {
					continue;
				}
				try {
					// A real, blocking fetch. Any IOException marks the download failed, and the
					// completion broadcast is sent either way.
					byte[] bytes = new URL(request.getUri().toString()).openStream().readAllBytes();
					Path file = Paths.get(request.getDestination().getPath());
					Files.createDirectories(file.getParent());
					Files.write(file, bytes);
					request.setTotalSize(bytes.length);
					request.setBytesSoFar(bytes.length);
					request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
				} catch (IOException e) {
					request.setStatus(DownloadManager.STATUS_FAILED);
				}
				app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
						.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			}
		}
	}

	/** Windows the game added of its own (no activity's or dialog's) as WINDOW lines; removed ones as GONE lines. */
	private void lookAtWindows() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		for (View v : views) {
			// a toast's missing view is refused by a device's window manager, kept as null here
			if (v != null && !windowsSeen.contains(v) && !v.getClass().getSimpleName().equals("DecorView")) {
				windowsSeen.add(v);
				// Scroll bars are removed before the window is reported, so settle can reach
				// quiet.
				noScrollBars(v);
				startedLines.add("WINDOW " + v.getClass().getSimpleName() + texts(v));
			}
		}
		for (Iterator<View> it = windowsSeen.iterator(); it.hasNext();) {
			View v = it.next();
			// A removed view leaves windowsSeen, so if added again it is reported again.
			if (!views.contains(v)) {
				it.remove();
				startedLines.add("GONE " + v.getClass().getSimpleName());
			}
		}
	}

	/**
	 * Robolectric never ends a scroll bar's fade-out (its Interpolator stays mid-way), so a shown
	 * window with a scroll view (the big buoy view) would redraw without end: its bars are left out.
	 */
	private static void noScrollBars(View v) {
		v.setVerticalScrollBarEnabled(false);
		v.setHorizontalScrollBarEnabled(false);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			noScrollBars(((ViewGroup) v).getChildAt(i));
		}
	}

	/** Toasts, dialogs, started activities and windows since the last look, one line each. */
	public List<String> shown() {
		List<String> out = new ArrayList<String>();
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			out.add("TOAST " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Each Dialog object is reported once, even if it is shown again later.
			if (!dialogsSeen.contains(d)) {
				dialogsSeen.add(d);
				out.add("DIALOG " + d.getClass().getSimpleName() + texts(d.getWindow().getDecorView()));
			}
		}
		// Looked at again here, so starts and windows since the last settle round are not missed.
		launchStartedActivities();
		lookAtWindows();
		out.addAll(startedLines);
		startedLines.clear();
		return out;
	}

	/**
	 * Android's part for each started activity: one that an installed package holds is created
	 * and shown (its controller kept in launched); any other is only printed. One started for a
	 * result hands its result, once it finishes, to the activity that was on top when it started.
	 */
	private void launchStartedActivities() {
		Application app = RuntimeEnvironment.getApplication();
		for (Iterator<Map.Entry<Activity, Object[]>> it = awaitingResult.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Activity, Object[]> e = it.next();
			// A finished launched activity hands its code and data to its caller once, with the
			// starting intent.
			if (e.getKey().isFinishing()) {
				it.remove();
				shadowOf((Activity) e.getValue()[0]).receiveResult((Intent) e.getValue()[1], shadowOf(e.getKey()).getResultCode(),
						shadowOf(e.getKey()).getResultIntent());
			}
		}
		Intent started;
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
			// Only installed packages' activities resolve; the rest become printed ACTIVITY lines.
			ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
			Class<?> cls = null;
			try {
				cls = info == null ? null : Class.forName(info.activityInfo.name);
			} catch (ClassNotFoundException e) {
				cls = null;
			}
			if (cls == null || !Activity.class.isAssignableFrom(cls)) {
				startedLines.add("ACTIVITY " + started.getAction() + " " + started.getData() + " " + started.getComponent());
				continue;
			}
			startedLines.add("ACTIVITY " + cls.getSimpleName());
			// The caller is the last launched activity still running, else MainActivity.
			Activity top = activity;
			for (ActivityController<? extends Activity> c : launched) {
				top = c.get().isFinishing() ? top : c.get();
			}
			// An explicit component makes buildActivity create that class with the started
			// intent's extras.
			Intent intent = new Intent(started).setComponent(new ComponentName(info.activityInfo.packageName, cls.getName()));
			launched.add(Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup());
			// A negative request code asks for no result, as in Android.
			if (forResult != null && forResult.requestCode >= 0) {
				awaitingResult.put(launched.get(launched.size() - 1).get(), new Object[] { top, started });
			}
		}
	}

	private static String texts(View v) {
		if (v instanceof WebView) {
			return " [" + shadowOf((WebView) v).getLastLoadedUrl() + "]";
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Buttons are TextViews too. A group joins its children depth-first, e.g. " [OK]
			// [Cancel]".
			return t == null || t.length() == 0 ? "" : " [" + t + "]";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				sb.append(texts(g.getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * Robolectric keeps one class loader for all tests of a run, so the game's singletons (and the
	 * BI SDK's Volley queue) would outlive a game: each new game starts with them cleared, as a new
	 * process would.
	 */
	static void resetAppStatics() throws Exception {
		Cocos2dxLuaJavaBridge.calls.clear();
		DataEyeCalls.calls.clear();
		Utils.payCodes.clear();
		ReflectionHelpers.setStaticField(VolleyHttpRequest.class, "mQueue", null);
		// Four parents up from com/zendalor/snake/MainActivity.class is the classes root. Only
		// classes under it are reset; jar classes are not.
		Path classes = Paths.get(GameHost.class.getClassLoader().getResource("com/zendalor/snake/MainActivity.class").toURI())
				.getParent().getParent().getParent().getParent();
		List<Path> files;
		try (Stream<Path> s = Files.walk(classes)) {
			files = s.filter(p -> p.toString().endsWith(".class")).collect(java.util.stream.Collectors.toList());
		}
		for (Path p : files) {
			String name = classes.relativize(p).toString().replace(File.separatorChar, '.');
			name = name.substring(0, name.length() - ".class".length());
			if (name.startsWith("standin.") || name.startsWith("org.cocos2dx")) {
				continue;
			}
			// false: a class is loaded without running its static initialiser.
			Class<?> c = Class.forName(name, false, GameHost.class.getClassLoader());
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Only static, non-final fields of the class's own type are set to null. Lists,
				// maps and address strings keep their values.
				if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}
}
