/*
 * A single shared manager runs an in-app update of the game package. It starts a version check,
 * shows a progress dialog, and handles the outcome through its UpdateCallback methods.
 * checkUpdateByGameServer sends a GetGameBoxReq with a GameBoxResponseHandler, and checkUpdate
 * uses HwSelfUpdate with a VersionCheckHandler; each handler is given this manager as its
 * callback. The context, appInfo, listener and progressDialog fields are shared with the receiver,
 * listener and handler classes of this package, so a check must set them before any callback
 * arrives. With a MarqueeCallback set, a new version goes through ApkDownloader and a progress
 * activity; without one, it goes through DownloadTask and a completion broadcast.
 */
package com.huawei.gameservice.sdk.manager.ota;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.huawei.android.selfupdate.main.HwSelfUpdate;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.gameservice.sdk.api.GameServiceConfig;
import com.huawei.gameservice.sdk.api.UpdateInfoHolder;
import com.huawei.gameservice.sdk.manager.SessionStateManager;
import com.huawei.gameservice.sdk.manager.ota.check.GameBoxResponseHandler;
import com.huawei.gameservice.sdk.manager.ota.check.UpdateCallback;
import com.huawei.gameservice.sdk.manager.ota.check.VersionCheckHandler;
import com.huawei.gameservice.sdk.version.MarqueeCallback;
import com.huawei.gameservice.sdk.net.bean.GetGameBoxReq;
import com.huawei.gameservice.sdk.net.task.GetGameBoxTask;
import com.huawei.gameservice.sdk.manager.ota.service.ApkDownloader;
import com.huawei.gameservice.sdk.service.UpdateService;
import com.huawei.gameservice.sdk.service.download.DownloadTask;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.view.dialog.DownloadProgressDialogActivity;
import com.huawei.gameservice.sdk.view.dialog.ProgressDialog;

/**
 *Application update manager
 */
public class AppUpdateManager implements UpdateCallback{
	/**
	 * Also used as the log tag by the receiver and download listener classes of this package.
	 */
	static String TAG = AppUpdateManager.class.getSimpleName();

	private ApkDownloader downloadService;

	/**
	 * Registered in notifyCheckResult. It is unregistered either when the matching completion
	 * broadcast arrives or when starting the download throws.
	 */
	BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
	/**
	 * Read from SessionStateManager just after DownloadTask starts. The receiver compares each
	 * broadcast's id with it, so the completion of any other download leaves the dialog open.
	 */
	long downloadId;
	ProgressDialog progressDialog;
	/**
	 * Static and shared by every UpdateDownloadListener. Message what 0 carries progress and what
	 * 1 closes the progress dialog.
	 */
	static Handler handler = new DownloadProgressHandler();

	private static HwSelfUpdate selfUpdate = null;
	private static AppUpdateManager instance = null;
	AppInfo appInfo ;
	Context context;
	MarqueeCallback listener;

	/**
	 * The singleton, the HwSelfUpdate checker and an empty AppInfo are all created together on the
	 * first call only.
	 */
	public static synchronized AppUpdateManager getInstance() {
		if (instance == null) {
			instance = new AppUpdateManager();
			selfUpdate = new HwSelfUpdate();
			instance.appInfo = new AppInfo();
		}
		return instance;
	}
	
	/**
	 * @param context Context
	 */
	public static void startUpdateService(Context context) {
		// Without stored update info nothing is started. A failure in start is logged, not thrown.
		if (UpdateInfoHolder.getInstance().getUpdateInfo() == null) {
			LogUtil.e(TAG, "updateInfo is null");
			return;
		} else {
			LogUtil.d(TAG, "UpdateService init");
			UpdateService service = new UpdateService(context);
			try {
				service.start();
			} catch (Exception e) {
				LogUtil.e(TAG, "updateApp exception:" + e.getMessage());
			}
			return;
		}
	}

	/**
	 * Start to download the apk and show the download progress
	 * @param context  Context
	 * @param downloadUrl String
	 * @param hash  String
	 */
	void downloadApk(Context context, String downloadUrl, String hash) {

			// Each call replaces the previous downloader, so cancelDownload can stop only the most
			// recent one.
			downloadService = new ApkDownloader(context);
			try {
				UpdateDownloadListener downloadListener = new UpdateDownloadListener(this,hash,context);
				Intent intent = new Intent();
				intent.setClass(context, DownloadProgressDialogActivity.class);
				// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
				// not an Activity.
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				// The progress activity opens before the download begins. A failure in either step
				// is only logged.
				context.startActivity(intent);
				downloadService.startDownload(downloadUrl, downloadListener);

			} catch (Exception e) {
				LogUtil.e(TAG, "download wallet exception:", e);
			}
	}

	/**
	 * Check for a new version through the game server
	 *
	 * @param context Context
	 * @param info AppInfo
	 * @param listener MarqueeCallback
	 */
	public final void checkUpdateByGameServer(Context context, AppInfo info , MarqueeCallback listener) {
		LogUtil.i(TAG, "enter the method [checkUpdateByGameServer]");
		if(context==null){
			LogUtil.e(TAG, "the param [context] is null");
			return;
		}
		if(info==null){
			LogUtil.e(TAG, "the param [appInfo] is null");
			return;
		}
		this.context = context;
		this.listener = listener;
		this.appInfo = info;
		// The dialog cannot be cancelled on this path; only the check callbacks close it.
		progressDialog = new ProgressDialog(context, SdkCommonUtil.getStyleId(context, "buoy_progressDialog"));
		progressDialog.setCancelable(false);
		progressDialog.setMessage(context.getString(SdkCommonUtil.getStringId(context, "buoy_download_gamebox_tips")));
		progressDialog.show();
		// The version sent is the fixed value 70101200, not info.getVersionCode().
		GetGameBoxReq boxReq = new GetGameBoxReq(info.getPackageName(),70101200);
		GameBoxResponseHandler handler = new GameBoxResponseHandler(this);
		GetGameBoxTask getGameBoxTask = new GetGameBoxTask(boxReq,handler,context);
		getGameBoxTask.execute(boxReq);
	}

	/**
	 * @param context Context
	 * @param info AppInfo
	 */
	public final void checkUpdate(Context context, AppInfo info) {

		if(context==null||info==null){
			return;
		}

		this.context =context;
		this.appInfo = info;
		progressDialog = new ProgressDialog(context, SdkCommonUtil.getStyleId(context, "buoy_progressDialog"));
		// Unlike the game-server path, the user can cancel this dialog.
		progressDialog.setCancelable(true);
		progressDialog.setMessage(context.getString(SdkCommonUtil.getStringId(context, "buoy_download_gamebox_tips")));
		progressDialog.show();
		// The check URL is set globally before the check starts, because the check reads it.
		HwSelfUpdateUtility.setCheckUrl(info.getCheckUrl());
	
		VersionCheckHandler handler = new VersionCheckHandler(this);
		// The same HwSelfUpdate instance serves every checkUpdate call.
		selfUpdate.addParam("cpId", GameServiceConfig.getInstance().getCpId());
		selfUpdate.startCheckNewVersion(info.getPackageName(), context, handler);
	
	}

	/**
	 * @param isHaveNewVersion boolean
	 * @param checkurl  String
	 */
	@Override
	public final void notifyCheckResult(boolean isHaveNewVersion, String checkurl) {
		// No new version (a failed game-server check) closes the dialog and reports code 3 to the
		// listener, if one is set.
		if (!isHaveNewVersion) {
			if(progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (listener != null) {
				listener.onVersionResult(3);
			}
		} else {
			// The receiver is registered before the download starts, so an early completion
			// broadcast still reaches it.
			IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			context.registerReceiver(downloadReceiver, intentFilter);
			DownloadTask downloadTask = new DownloadTask(context);
			try {
				String tips = context.getString(SdkCommonUtil.getStringId(context,
						"buoy_download_notification_tips"));
				// download apk
				downloadTask.startDownload(checkurl,appInfo.getDownloadUrl(), tips, appInfo.getPackageName()+".apk");
				downloadId = SessionStateManager.getInstance().getDownloadId();
			} catch (Exception e) {
				LogUtil.e(TAG, "download wallet exception:", e);
				// No completion broadcast will come: the receiver and the dialog go now.
				context.unregisterReceiver(downloadReceiver);
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		}
	}

	/**
	 * Cancel download
	 */
	public final void cancelDownload() {
		
		// Does nothing before downloadApk has run. A DownloadTask started by notifyCheckResult is
		// not stopped here.
		if(downloadService!=null) {
			
			downloadService.stop();
		}
	}

	public final AppInfo getAppInfo(){
		return this.appInfo;
	}

	public static void reset(){
	}
	
	@Override
	public final void onCheckFailed(){
		// Only the dialog is closed; the listener hears nothing about a failed check.
		if(context == null){
			LogUtil.e(TAG, "checkUpdateResult: the context is null");
			return;
		}else{
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	public final void notifyCheckResultWithHash(boolean isHaveNewVersion,
			String checkurl, String hash) {
		LogUtil.d(TAG, "checkUpdateResult:" + isHaveNewVersion + ", url:" + checkurl+",hash:"+hash);
		// The listener decides the path. Example: with a listener and isHaveNewVersion true,
		// ApkDownloader fetches checkurl. With no listener, the call falls through to
		// notifyCheckResult and DownloadManager.
		if(listener != null) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!isHaveNewVersion) {
				listener.onVersionResult(3);
			}else {
				if(appInfo!= null) {
					// The URL and hash are stored so that DownloadDialogListener's retry can start
					// the same download again.
					appInfo.setHash(hash);
					appInfo.setCheckUrl(checkurl);
				}
				downloadApk(context, checkurl,hash);
			}
		}
		else {
			notifyCheckResult(isHaveNewVersion, checkurl);
		}
		
	}
}
