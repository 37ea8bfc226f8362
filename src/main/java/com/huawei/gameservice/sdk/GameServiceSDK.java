/*
 * Static entry point that the game calls. init stores the activity, ids and handler in the
 * GameServiceConfig singleton and starts initialisation, and every other call first checks
 * isInitSucceeded on that singleton. The business calls (login, pay, player info, level, update
 * check) configure the matching singleton API object and start it, and results arrive through the
 * GameEventHandler. If initialisation has not succeeded, these calls instead hand result code 8 to
 * the handler, and they return silently when the handler is null. The float-window and destroy
 * calls do nothing visible before init succeeds, although the show and hide calls still record the
 * requested visibility.
 */
package com.huawei.gameservice.sdk;

import android.app.Activity;

import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.GameServiceConfig;
import com.huawei.gameservice.sdk.api.LoginApi;
import com.huawei.gameservice.sdk.api.PayApi;
import com.huawei.gameservice.sdk.api.PlayerInfoApi;
import com.huawei.gameservice.sdk.api.PlayerLevelApi;
import com.huawei.gameservice.sdk.api.Result;
import com.huawei.gameservice.sdk.api.UpdateInfoHolder;
import com.huawei.gameservice.sdk.api.UserResult;
import com.huawei.gameservice.sdk.manager.SessionStateManager;
import com.huawei.gameservice.sdk.manager.FloatWindowManager;
import com.huawei.gameservice.sdk.manager.RoleInfoManager;
import com.huawei.gameservice.sdk.manager.ScreenRecordManager;
import com.huawei.gameservice.sdk.manager.TabManager;
import com.huawei.gameservice.sdk.service.ServiceController;
import com.huawei.gameservice.sdk.service.topnotice.TopNoticeService;

import java.util.HashMap;
import java.util.Map;

public class GameServiceSDK {
    public GameServiceSDK() {
    }

    public static void init(Activity activity, String appId, String cpId, GameEventHandler eventHandler) {
        GameServiceConfig.getInstance().setup(activity, appId, cpId, eventHandler);
        GameServiceConfig.getInstance().startInit();
    }

    /**
     * Same as the four-argument init, but it also stores the file provider name before startInit
     * runs, so the name is already in place during initialisation.
     */
    public static void init(Activity activity, String appId, String cpId, String fileProviderName, GameEventHandler eventHandler) {
        GameServiceConfig.getInstance().setup(activity, appId, cpId, eventHandler);
        GameServiceConfig.getInstance().setFileProviderName(fileProviderName);
        GameServiceConfig.getInstance().startInit();
    }

    /**
     * setup must come before startLogin, because startLogin reads the activity, handler and
     * request code that setup stores; LoginApi.startLogin reports code 4 when either of the first
     * two is null.
     */
    public static void login(Activity activity, GameEventHandler eventHandler, int requestCode) {
        if (!GameServiceConfig.getInstance().isInitSucceeded()) {
            if (eventHandler != null) {
                eventHandler.onResult(new UserResult(8));
            }

            return;
        }

        LoginApi.getInstance().setup(activity, eventHandler, requestCode);
        LoginApi.getInstance().startLogin();
    }

    /**
     * payInfo is passed to PayApi unchanged; the pay result reaches eventHandler from PayApi.
     */
    public static void startPay(Activity activity, Map<String, Object> payInfo, GameEventHandler eventHandler) {
        if (!GameServiceConfig.getInstance().isInitSucceeded()) {
            if (eventHandler != null) {
                eventHandler.onResult(new Result(8));
            }
            return;
        }

        PayApi.getInstance().setup(activity, eventHandler, payInfo);
        PayApi.getInstance().startPay();
    }

    /**
     * setPlayerInfo copies the four known map keys into a new PlayerInfo, and upload then sends
     * it. The outcome arrives later through PlayerInfoApi.onResult as code 0 or 2.
     */
    public static void addPlayerInfo(Activity activity, HashMap<String, String> playerInfo, GameEventHandler eventHandler) {
        if (!GameServiceConfig.getInstance().isInitSucceeded()) {
            if (eventHandler != null) {
                eventHandler.onResult(new Result(8));
            }

        } else {
            PlayerInfoApi.getInstance().setPlayerInfo(playerInfo, eventHandler);
            PlayerInfoApi.getInstance().upload();
        }
    }

    public static void getPlayerLevel(Activity activity, GameEventHandler eventHandler) {
        if (!GameServiceConfig.getInstance().isInitSucceeded()) {
            if (eventHandler != null) {
                eventHandler.onResult(new Result(8));
            }

        } else {
            PlayerLevelApi.getInstance().setHandler(eventHandler);
            PlayerLevelApi.getInstance().requestLevel();
        }
    }

    public static void showFloatWindow(Activity activity) {
        // The request flag is recorded even when init has not succeeded. The window is shown only
        // when init has succeeded and TabManager already holds tabs.
        FloatWindowManager.getInstance().setRequestShow(true);
        if (GameServiceConfig.getInstance().isInitSucceeded()) {
            TabManager tabs = TabManager.getInstance();
            if (tabs.getTabs() != null) {
                FloatWindowManager.getInstance().showSmallWindow(activity);
            }

        }
    }

    public static void hideFloatWindow(Activity activity) {
        // The flag is cleared before the init check. Windows are removed and screen recording is
        // stopped only after a successful init.
        FloatWindowManager.getInstance().setRequestShow(false);
        if (GameServiceConfig.getInstance().isInitSucceeded()) {
            FloatWindowManager.getInstance().removeAllWindows(activity);
            ScreenRecordManager.getInstance().stopRecord();
        }
    }

    /**
     * Teardown covers the windows, the service controller, the tabs, the stored player info, both
     * top notices and the session state. After a failed or missing init it does nothing.
     */
    public static void destroy(Activity activity) {
        if (GameServiceConfig.getInstance().isInitSucceeded()) {
            FloatWindowManager.getInstance().removeAllWindows(activity);
            ServiceController.getInstance().release();
            TabManager.getInstance().clearTabs();
            RoleInfoManager.getInstance().clearPlayerInfo();
            TopNoticeService.getInstance().removeLoginNotice(activity);
            TopNoticeService.getInstance().removeSaveNotice(activity);
            SessionStateManager.getInstance().reset();
        }

    }

    /**
     * init must come first, because it builds the main-looper handler that the update response
     * uses to open the dialog.
     */
    public static void checkUpdate(Activity activity, GameEventHandler eventHandler) {
        if (!GameServiceConfig.getInstance().isInitSucceeded()) {
            if (eventHandler != null) {
                eventHandler.onResult(new Result(8));
            }

        } else {
            UpdateInfoHolder.getInstance().init(activity, eventHandler);
            UpdateInfoHolder.getInstance().requestUpdate();
        }
    }
}
