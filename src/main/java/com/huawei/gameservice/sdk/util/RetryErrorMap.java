package com.huawei.gameservice.sdk.util;

import java.util.HashMap;

/**
 * Error codes shown as a dialog with a retry button, with the name of their message string.
 */
final class RetryErrorMap extends HashMap<Integer, String> {
    /**
     * Values are resource names, not ids; an unlisted code gets null.
     */
    RetryErrorMap() {
        put(110005, "buoy_noNetwork");
        put(110007, "buoy_download_higame_error");
    }
}
