package com.huawei.gameservice.sdk.util;

import java.util.HashMap;

/**
 * Error codes shown as a toast, with the name of their message string.
 */
final class ToastErrorMap extends HashMap<Integer, String> {
    /**
     * Values are resource names, not ids; an unlisted code gets null.
     */
    ToastErrorMap() {
        put(110000, "buoy_server_exception");
        put(110001, "buoy_server_response_error");
        put(110002, "buoy_network_error");
    }
}
