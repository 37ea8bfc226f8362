package com.huawei.gameservice.sdk.manager;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameServiceConfig;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * Told by DummyActivity when the overlay permission check is over, granted or not.
 */
public final class SdkStateHelper {
    private static SdkStateHelper instance;

    /**
     * The instance holds no state; the only callback here is static.
     */
    public static synchronized SdkStateHelper getInstance() {
        if (instance == null) {
            instance = new SdkStateHelper();
        }
        return instance;
    }

    /**
     * The buoy the game asked for is shown once the check is over.
     */
    public static void onOverlayPermissionChecked() {
        LogUtil.d("SdkStateHelper", "the overlay permission check is over");
        if (FloatWindowManager.getInstance().isRequestShow()) {
            // Shown whether the permission was granted or not; the activity comes from
            // GameServiceConfig, not from DummyActivity.
            GameServiceSDK.showFloatWindow(GameServiceConfig.getInstance().getActivity());
        }
    }
}
