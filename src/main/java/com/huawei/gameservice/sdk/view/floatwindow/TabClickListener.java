package com.huawei.gameservice.sdk.view.floatwindow;

import android.view.View;

/**
 * called when a buoy tab is clicked
 */
public interface TabClickListener {
    /**
     * v is the clicked tab's view.
     */
    void onTabClick(View v);
}
