/*
 * Lazily created singleton that sets up the DataEye agent and forwards event ids, optionally with
 * string maps, to DCEvent after logging them.
 */
package com.rennolia.bisdk.kaiserbilib.reportdot;

import android.app.Activity;

import com.dataeye.DCEvent;
import com.rennolia.bisdk.kaiserbilib.third.DataEye;
import com.rennolia.bisdk.kaiserbilib.util.KsBiLog;

import java.util.HashMap;

public class KaiserReportDotEvent {
	
	private static KaiserReportDotEvent mInstance = null;
	
	private KaiserReportDotEvent() {}
	
	/**
	 * Not synchronized, so two threads calling this first at the same moment could each create an
	 * instance.
	 */
	public static KaiserReportDotEvent getInstance() {
		if (mInstance == null) {
			mInstance = new KaiserReportDotEvent();
		}
		return mInstance;
	}
	
	/**
	 * Debug mode and report mode are set before initConfig; this call may also be the one that
	 * binds activity into the DataEye singleton.
	 */
	public void init(Activity activity, String appId, String channelId) {
		DataEye.getInstance(activity).setDebugMode(true);
		DataEye.getInstance(activity).setReportMode();
		DataEye.getInstance(activity).setDCInit(activity, appId, channelId);
	}
	
	public void reportEvent(String eventId) {
		KsBiLog.logD("Report eventId:" + eventId);
    	DCEvent.onEvent(eventId);
	}
	
	public void reportEventMap(String eventId, HashMap<String, String> map) {
		KsBiLog.logD("Report eventId:" + eventId);
		// A null map throws a NullPointerException here, so the event is never sent.
		KsBiLog.logD("Report map:" + map.toString());
		DCEvent.onEvent(eventId, map);
	}
}
