package com.rennolia.sdks.lt;

import android.app.Application;

/**
 * 联通SDK的 Application 类，在 LtParam 中登记为 sdkAppliClass
 */
public class LtApp extends Application {
}
