package com.huawei.gameservice.sdk.util;

import java.util.HashMap;

/**
 * Error codes shown as a one-button dialog, with the name of their message string.
 */
final class DialogErrorMap extends HashMap<Integer, String> {
    /**
     * Values are resource names, not ids; an unlisted code gets null.
     */
    DialogErrorMap() {
        put(110004, "buoy_msg_app_download_failed");
        put(110006, "buoy_download_storage_not_enough");
    }
}
