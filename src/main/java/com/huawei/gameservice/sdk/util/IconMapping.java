package com.huawei.gameservice.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab stat key to the bundled drawable shown for it.
 */
public final class IconMapping {
    /**
     * Filled once in the static block and not synchronized. A key that is not listed maps to null.
     */
    public static final Map<String, String> ICON_MAP = new HashMap<String, String>();

    static {
        ICON_MAP.put("my", "buoy_icon_my");
        ICON_MAP.put("record", "buoy_icon_record");
        ICON_MAP.put("switchAccount", "buoy_icon_switch_account");
    }
}
