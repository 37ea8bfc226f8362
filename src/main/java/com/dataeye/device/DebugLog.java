package com.dataeye.device;

import android.util.Log;

/**
 * Debug log of the device-id lookups.
 */
class DebugLog
{
	/**
	 * Every message goes to logcat at debug level under one fixed tag.
	 */
	public static void log(String msg)
	{
		Log.d("DeviceIdentifiers", msg);
	}
}
