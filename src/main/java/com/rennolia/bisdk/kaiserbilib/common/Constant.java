/*
 * Holds default channel codes and the logging endpoint URLs, all built from one shared Host value.
 * The endpoint fields start out derived from a null Host, so initHost must run before any of them
 * is used. It picks a base URL from two flags, lets the bi.host system property replace it, then
 * rebuilds every endpoint string. Each endpoint is the base plus a path, most ending in '?' so a
 * query string can follow.
 */
package com.rennolia.bisdk.kaiserbilib.common;

public class Constant {

	public static final String CHANNEL_DEFAULT = "100000";
	public static final String AD_CHANNEL_DEFAULT = "100000";
	
	public static final String BaseUrl = "http://log.single.bi.example/bi";
	public static final String OnlineBaseUrl = "http://log.bi.example/bi";
	public static final String DebugBaseUrl = "http://203.0.113.57:8112/bi";
	public static final String DebugOnlineBaseUrl = "http://sxlog.bi.example/bi";
	
	/**
	 * Null until initHost runs, but the fields below are computed from it when the class loads, so
	 * each of them holds text starting with "null" until then.
	 */
	public static String Host = null;//日志服务器URL
	public static String EnterGame_Api = Host + "/loginRole?";//角色登陆
	/**
	 * String.valueOf on a null reference gives the text "null", just like the concatenations
	 * around it.
	 */
	public static String itemConsume_Api = String.valueOf(Host);//道具消耗
	
	public static String Init_Api = Host + "/start?";
	
	
	public static String Logout_Api = Host + "/logout?";
	public static String CreateRole = Host + "/createRole?";
	public static String TaskBegin = Host + "/taskBegin?";
	public static String TaskComplete = Host + "/taskComplete?";
	public static String TaskFail = Host + "/taskFail?";
	public static String MissionBegin = Host + "/missionBegin?";
	public static String MissionComplete =Host + "/missionComplete?";
	public static String MissionFail = Host + "/missionFail";
	public static String Upgrade = Host + "/upgrade?";
	public static String CurrencyGet = Host + "/currencyGet?";
	public static String CurrencyConsume = Host + "/currencyConsume?";
	public static String ItemConsume = Host + "/itemConsume?";
	public static String ItemBuy = Host + "/itemBuy?";
	public static String ItemGet = Host + "/itemGet?";
	public static String Login = Host + "/login?";
	public static String Pay = Host + "/pay?";
	
	
	/**
	 * 
	 * @param isDebugMode true: 即测试版，否则为正式版
	 * @param isOnlineServer true:即上线环境，否则为非上线环境
	 */
	public static void initHost(boolean isDebugMode,
			boolean isOnlineServer) {
		// Four cases: online and debug gives DebugOnlineBaseUrl, online and release gives
		// OnlineBaseUrl, offline and debug gives DebugBaseUrl, offline and release gives BaseUrl.
		if (isOnlineServer) {
			Host = isDebugMode ? DebugOnlineBaseUrl : OnlineBaseUrl;
		} else {
			Host = isDebugMode ? DebugBaseUrl : BaseUrl;
		}
		// The system property bi.host, when set, points every URL at another host.
		Host = System.getProperty("bi.host", Host);
		
		// These assignments repeat the field initializers with the new Host. An endpoint added
		// above but not here keeps its "null" prefix after initialization.
		EnterGame_Api = Host + "/loginRole?";//角色登陆
		itemConsume_Api = Host;//道具消耗
		
		Init_Api = Host + "/start?";
		
		
		Logout_Api = Host + "/logout?";
		CreateRole = Host + "/createRole?";
		TaskBegin = Host + "/taskBegin?";
		TaskComplete = Host + "/taskComplete?";
		TaskFail = Host + "/taskFail?";
		MissionBegin = Host + "/missionBegin?";
		MissionComplete =Host + "/missionComplete?";
		MissionFail = Host + "/missionFail";
		Upgrade = Host + "/upgrade?";
		CurrencyGet = Host + "/currencyGet?";
		CurrencyConsume = Host + "/currencyConsume?";
		ItemConsume = Host + "/itemConsume?";
		ItemBuy = Host + "/itemBuy?";
		ItemGet = Host + "/itemGet?";
		Login = Host + "/login?";
		Pay = Host + "/pay?";
	}
	
}
