/*
 * String ids for the SDK's tracked stages: startup, version check, channel init, login, pre-order
 * and payment. Each value equals its field name, so the string itself is the id that gets
 * reported.
 */
package com.rennolia.bisdk.kaiserbilib.reportdot;

/**
 * Fields are public static but not final, so any code can reassign an id at runtime and change
 * what later reports send.
 */
public class KaiserDotParam {
	public static String SDK_BEGIN_SDK                     = "SDK_BEGIN_SDK";
	public static String SDK_INIT                          = "SDK_INIT";
	/**
	 * Version-check outcomes: need update, no update, agreed update, or exception.
	 */
	public static String SDK_VER_BEGIN                     = "SDK_VER_BEGIN";
	public static String SDK_VER_OK                        = "SDK_VER_OK";
	public static String SDK_VER_NEED_UPDATE               = "SDK_VER_NEED_UPDATE";
	public static String SDK_VER_NO_NEED_UPDATE            = "SDK_VER_NO_NEED_UPDATE";
	public static String SDK_VER_AGREE_UPDATE              = "SDK_VER_AGREE_UPDATE";
	public static String SDK_VER_EXCEPTION                 = "SDK_VER_EXCEPTION";
	/**
	 * This value is sent exactly as written, so it must stay in step with whatever reads these ids
	 * downstream.
	 */
	public static String SDK_CAHNNEL_INIT_BEGIN            = "SDK_CAHNNEL_INIT_BEGIN";
	public static String SDK_INIT_OK                       = "SDK_INIT_OK";
	/**
	 * Login flow: start, channel check and its result, then ok, fail or cancel.
	 */
	public static String SDK_LOGIN_START                   = "SDK_LOGIN_START";
	public static String SDK_CAHNNEL_CHECK_LOGIN           = "SDK_CAHNNEL_CHECK_LOGIN";
	public static String SDK_CAHNNEL_CHECK_LOGIN_OK        = "SDK_CAHNNEL_CHECK_LOGIN_OK";
	public static String SDK_CAHNNEL_CHECK_LOGIN_FAIL      = "SDK_CAHNNEL_CHECK_LOGIN_FAIL";
	public static String SDK_LOGIN_OK                      = "SDK_LOGIN_OK";
	public static String SDK_LOGIN_FAIL                    = "SDK_LOGIN_FAIL";
	public static String SDK_LOGIN_CANCEL                  = "SDK_LOGIN_CANCEL";
	/**
	 * Payment flow: start, pre-order with its result, then ok, fail or cancel.
	 */
	public static String SDK_PAY_START                     = "SDK_PAY_START";
	public static String SDK_PAY_PRE_ORDER_START           = "SDK_PAY_PRE_ORDER_START";
	public static String SDK_PAY_PRE_ORDER_START_FAIL      = "SDK_PAY_PRE_ORDER_START_FAIL";
	public static String SDK_PAY_PRE_ORDER_START_OK        = "SDK_PAY_PRE_ORDER_START_OK";
	public static String SDK_PAY_OK                        = "SDK_PAY_OK";
	public static String SDK_PAY_FAIL                      = "SDK_PAY_FAIL";
	public static String SDK_PAY_CANCEL                    = "SDK_PAY_CANCEL";
}
