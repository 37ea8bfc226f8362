/*
 * Gathers device-id and subscriber-id strings from TelephonyManager, plus a SIM operator code and
 * a short locale tag. getDeviceIds (flag 0) and getSubscriberIds (flag 1) follow one pattern.
 * First they query each name in serviceNames through TelephonyManagerFactory. Then they add the
 * lists from getMsimValues, getGeminiValues, getSecondGeminiValues and getAndroidLValues.
 * Everything is filtered with isValidId and made unique as HashMap keys. Each reflective helper
 * logs through DebugLog and returns null on any exception, so a platform without the looked-up
 * class or method simply adds nothing.
 */
package com.dataeye.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceIdentifiers
{
	/**
	 * Queried in this order. "SpreadDoubleSim" is not passed to getSystemService as is;
	 * TelephonyManagerFactory resolves it by reflection first.
	 */
	private static String[] serviceNames = new String[]{
			Context.TELEPHONY_SERVICE,
			"phone1",
			"phone2",
			"SpreadDoubleSim"};

	/**
	 * Returns true when every character equals the first, for any characters, not only digits.
	 * "1111" gives true and "1211" false. "" gives true because the loop never runs, and null
	 * gives false.
	 */
	private static boolean isRepeatedDigits(String value)
	{
		if (value != null)
		{
			char c = '0';
			if (value.length() > 0) {
				c = value.charAt(0);
			}
			for (int i = 0; i < value.length(); ++i) {
				if (c != value.charAt(i)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public static List getDeviceIds(Context context)
	{
		// Only the map's keys matter; they drop duplicate ids, and the values are always "".
		Map valueMap = new HashMap();
		List deviceList = new ArrayList();
		List tempDevices = new ArrayList();
		for (String str : serviceNames)
		{
			TelephonyManager telMgr = TelephonyManagerFactory.getManagerForService(context, str);
			if (telMgr != null)
			{
				String deviceId = telMgr.getDeviceId();
				// The trimmed copy is validated, but the untrimmed string is the one added.
				if (deviceId != null && isValidId(deviceId.trim()))
					tempDevices.add(deviceId);
			}
		}

		// Each reflective helper returns null on failure and a possibly empty list otherwise, so
		// both are checked before adding.
		List qualcommList = getMsimValues(context, 0);
		if ((qualcommList != null) && (qualcommList.size() > 0))
			tempDevices.addAll(qualcommList);

		List mtkList = getGeminiValues(context, 0);
		if ((mtkList != null) && (mtkList.size() > 0))
			tempDevices.addAll(mtkList);

		List mtkSecondList = getSecondGeminiValues(context, 0);
		if ((mtkSecondList != null) && (mtkSecondList.size() > 0))
			tempDevices.addAll(mtkSecondList);

		List androidLList = getAndroidLValues(context, 0);
		if ((androidLList != null) && (androidLList.size() > 0))
			tempDevices.addAll(androidLList);

		Iterator tempIter = tempDevices.iterator();
		while (tempIter.hasNext()) {
			String str = (String)tempIter.next();
			if ((str != null) && (isValidId(str.trim()))) {
				valueMap.put(str, "");
			}
		}
		// The output order is HashMap key order, not the order in which ids were found.
		Iterator mapIter = valueMap.keySet().iterator();
		while (mapIter.hasNext()) {
			String str = (String)mapIter.next();
			deviceList.add(str);
		}

		return deviceList;
	}

	/**
	 * Queries slots 0 and 1 of the "phone_msim" service through getDeviceId(int) for flag 0 or
	 * getSubscriberId(int) for flag 1. Any other flag leaves both ids "", which fail isValidId, so
	 * the list comes back empty. A missing class or service returns null, as does any exception,
	 * including a null id reaching trim().
	 */
	public static List getMsimValues(Context context, int flag)
	{
		try
		{
			Class mTmClz = Class.forName("android.telephony.MSimTelephonyManager");
			Object obj = context.getSystemService("phone_msim");
			if (obj == null) {
				return null;
			}
			int sim0Index = 0;
			int sim1Index = 1;
			String id0 = "";
			String id1 = "";
			if (flag == 0) {
				Method getImeis = mTmClz.getMethod("getDeviceId", new Class[]{Integer.TYPE});
				id0 = ((String)getImeis.invoke(obj, new Object[]{Integer.valueOf(sim0Index)})).trim();
				id1 = ((String)getImeis.invoke(obj, new Object[]{Integer.valueOf(sim1Index)})).trim();
			} else if (flag == 1) {
				Method getImsis = mTmClz.getMethod("getSubscriberId", new Class[]{Integer.TYPE});
				id0 = ((String)getImsis.invoke(obj, new Object[]{Integer.valueOf(sim0Index)})).trim();
				id1 = ((String)getImsis.invoke(obj, new Object[]{Integer.valueOf(sim1Index)})).trim();
			}
			List list = new ArrayList();
			if (isValidId(id0)) {
				list.add(id0);
			}
			if (isValidId(id1)) {
				list.add(id1);
			}
			return list;
		}
		catch (Exception e)
		{
			DebugLog.log("getQualcommDoubleSimNumber : " + e.getMessage());
		}
		return null;
	}

	/**
	 * Kept package-visible for TelephonyManagerFactory. It returns null for a null context or when
	 * the named service is not a TelephonyManager.
	 */
	static TelephonyManager getTelephonyManager(Context context, String name) {
		if (context == null) {
			return null;
		} else {
			Object obj = context.getSystemService(name);
			return obj instanceof TelephonyManager ? (TelephonyManager)obj : null;
		}
	}

	/**
	 * Accepts ids whose untrimmed length is 11 to 19 and whose trimmed text is not one repeated
	 * character. A 15-digit "356938035643809" passes, while "000000000000000" and any 10-character
	 * id fail.
	 */
	private static boolean isValidId(String id) {
		if (id == null)
			return false;
		int i = id.length();
		if ((i > 10) && (i < 20) && (!isRepeatedDigits(id.trim())))
			return true;
		return false;
	}

	/**
	 * Works like getDeviceIds, but uses getSubscriberId and passes flag 1 to every reflective
	 * helper.
	 */
	public static List getSubscriberIds(Context context)
	{
		Map valueMap = new HashMap();
		List subscribeIds = new ArrayList();
		List templist = new ArrayList();
		for(String str:serviceNames) {
			TelephonyManager telMgr = TelephonyManagerFactory.getManagerForService(context, str);
			if (telMgr != null) {
				String subscrId = telMgr.getSubscriberId();
				if ((subscrId != null) && (isValidId(subscrId.trim())))
					templist.add(subscrId);
			}
		}

		List qualcommIdList = getMsimValues(context, 1);
		if ((qualcommIdList != null) && (qualcommIdList.size() > 0))
			templist.addAll(qualcommIdList);

		List mtkIdList = getGeminiValues(context, 1);
		if ((mtkIdList != null) && (mtkIdList.size() > 0))
			templist.addAll(mtkIdList);

		List mtkSecondIdList = getSecondGeminiValues(context, 1);
		if ((mtkSecondIdList != null) && (mtkSecondIdList.size() > 0))
			templist.addAll(mtkSecondIdList);

		List androidLIdList = getAndroidLValues(context, 1);
		if ((androidLIdList != null) && (androidLIdList.size() > 0))
			templist.addAll(androidLIdList);

		Iterator tempIter = templist.iterator();
		while (tempIter.hasNext()) {
			String s = (String)tempIter.next();
			if ((s != null) && (isValidId(s.trim())))
				valueMap.put(s, "");
		}
		Iterator mapIter = valueMap.keySet().iterator();
		while (mapIter.hasNext()) {
			String s = (String)mapIter.next();
			subscribeIds.add(s);
		}

		return subscribeIds;
	}

	//mtk平台双卡支持(flag: 0 IMEI；1 IMSI)
	private static List getGeminiValues(Context context, int flag)
	{
		try
		{
			TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
			if (telephonyManager == null)
				return null;
			// Class.forName throws when this internal class is absent, and the outer catch then
			// returns null.
			Class phoneClz = Class.forName("com.android.internal.telephony.Phone");

			int sim0Index = 0;
			int sim1Index = 1;
			// Slot indices come from the GEMINI_SIM_1 and GEMINI_SIM_2 static fields. If either
			// lookup fails, both indices go back to 0 and 1.
			try {
				Field filed = phoneClz.getField("GEMINI_SIM_1");
				filed.setAccessible(true);
				sim0Index = (Integer) filed.get(null);

				filed = phoneClz.getField("GEMINI_SIM_2");
				filed.setAccessible(true);
				sim1Index = (Integer) filed.get(null);
			}
			catch(Exception e) {
				sim0Index = 0;
				sim1Index = 1;
			}

			// an unknown flag leaves the name empty, so the lookup below fails and is logged
			String method = "";
			if ( flag == 0 )
			{
				method = "getDeviceIdGemini";
			}
			else if ( flag == 1 )
			{
				method = "getSubscriberIdGemini";
			}

			// getDeclaredMethod finds only methods declared on TelephonyManager itself, not
			// inherited ones.
			Method idMethod = TelephonyManager.class.getDeclaredMethod(method, new Class[]{Integer.TYPE});
			// A null return from either slot makes trim() throw, so the whole source yields null,
			// not one id.
			String id0 = ((String)idMethod.invoke(telephonyManager, new Object[]{Integer.valueOf(sim0Index)})).trim();
			String id1 = ((String)idMethod.invoke(telephonyManager, new Object[]{Integer.valueOf(sim1Index)})).trim();

			List list = new ArrayList();
			if (isValidId(id0)) {
				list.add(id0);
			}
			if (isValidId(id1)) {
				list.add(id1);
			}
			return list;
		}
		catch (Exception e)
		{
			DebugLog.log("getMtkDoubleSimNumber : " + e.getMessage());
		}
		return null;
	}

	/**
	 * Returns "" only when no TelephonyManager is available; otherwise it returns the platform
	 * value unchanged.
	 */
	public static String getSimOperator(Context context) {
		TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
		if (telephonyManager == null)
			return "";
		return telephonyManager.getSimOperator();
	}

	//mtk平台双卡支持(flag: 0 IMEI;1 IMSI)
	private static List getSecondGeminiValues(Context context, int flag)
	{
		try
		{
			TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
			if (telephonyManager == null)
				return null;
			Class phoneClz = Class.forName("com.android.internal.telephony.Phone");

			int sim0Index = 0;
			int sim1Index = 1;
			try {
				Field filed = phoneClz.getField("GEMINI_SIM_1");
				filed.setAccessible(true);
				sim0Index = (Integer) filed.get(null);

				filed = phoneClz.getField("GEMINI_SIM_2");
				filed.setAccessible(true);
				sim1Index = (Integer) filed.get(null);
			}
			catch(Exception e) {
				sim0Index = 0;
				sim1Index = 1;
			}

			// Asks for a separate TelephonyManager per slot through getDefault(int), then reads
			// each one's ids directly.
			Method getDefaultMethod = TelephonyManager.class.getMethod("getDefault", new Class[]{Integer.TYPE});
			TelephonyManager tmSim0 = (TelephonyManager)getDefaultMethod.invoke(telephonyManager, new Object[]{Integer.valueOf(sim0Index)});
			TelephonyManager tmSim1 = (TelephonyManager)getDefaultMethod.invoke(telephonyManager, new Object[]{Integer.valueOf(sim1Index)});

			String id0 = "";
			String id1 = "";
			// With a flag other than 0 or 1, both ids stay "" and the list comes back empty.
			if (flag == 0) {
				id0 = tmSim0.getDeviceId().trim();
				id1 = tmSim1.getDeviceId().trim();
			} else if (flag == 1) {
				id0 = tmSim0.getSubscriberId().trim();
				id1 = tmSim1.getSubscriberId().trim();
			}

			List list = new ArrayList();
			if (isValidId(id0)) {
				list.add(id0);
			}
			if (isValidId(id1)) {
				list.add(id1);
			}
			return list;
		}
		catch (Exception e)
		{
			DebugLog.log("getMtkSecondDoubleSimNumber : " + e.getMessage());
		}
		return null;
	}

	/**
	 * Returns "zh-cn", "zh-tw", "pt-br" or "pt-pt" for those language and country pairs, and "en"
	 * for English in any country. Every other case returns the lowercase country. For example,
	 * zh_HK gives "hk", de_DE gives "de", and a locale with no country gives "".
	 */
	public static String getLocaleTag(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String country = locale.getCountry().toLowerCase();
		String language = locale.getLanguage().toLowerCase();
		String tag;
		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				tag = "zh-cn";
			} else {
				tag = country;
				if ("tw".equals(country)) {
					tag = "zh-tw";
				}
			}
		} else {
			tag = country;
			if ("pt".equals(language)) {
				if ("br".equals(country)) {
					tag = "pt-br";
				} else {
					tag = country;
					if ("pt".equals(country)) {
						tag = "pt-pt";
					}
				}
			} else {
				tag = country;
				if ("en".equals(language)) {
					tag = "en";
				}
			}
		}
		return tag;
	}

	//api>=21 双卡支持(flag: 0 IMEI；1 IMSI)
	private static List getAndroidLValues(Context context, int flag)
	{
		try
		{
			TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
			if (telephonyManager == null)
				return null;
			// Slot indices come from the SIM_ID_1 and SIM_ID_2 fields of this internal class. When
			// those fields are missing, the 0 and 1 fallback below applies, but a missing class
			// returns null.
			Class phoneConstantClz = Class.forName("com.android.internal.telephony.PhoneConstants");

			int sim0Index = 0;
			int sim1Index = 1;
			try {
				Field filed = phoneConstantClz.getField("SIM_ID_1");
				filed.setAccessible(true);
				sim0Index = (Integer) filed.get(null);

				filed = phoneConstantClz.getField("SIM_ID_2");
				filed.setAccessible(true);
				sim1Index = (Integer) filed.get(null);
			}
			catch(Exception e) {
				sim0Index = 0;
				sim1Index = 1;
			}

			String id0 = "";
			String id1 = "";
			if (flag == 0) {
				Method method = TelephonyManager.class.getDeclaredMethod("getDeviceId", new Class[]{Integer.TYPE});
				id0 = ((String)method.invoke(telephonyManager, new Object[]{Integer.valueOf(sim0Index)})).trim();
				id1 = ((String)method.invoke(telephonyManager, new Object[]{Integer.valueOf(sim1Index)})).trim();
			} else if (flag == 1) {
				Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberId", new Class[]{Integer.TYPE});
				id0 = ((String)method.invoke(telephonyManager, new Object[]{Integer.valueOf(sim0Index)})).trim();
				id1 = ((String)method.invoke(telephonyManager, new Object[]{Integer.valueOf(sim1Index)})).trim();
			}

			List list = new ArrayList();
			if (isValidId(id0)) {
				list.add(id0);
			}
			if (isValidId(id1)) {
				list.add(id1);
			}
			return list;
		}
		catch (Exception e)
		{
			DebugLog.log("getAndroidLDoubleSimNumber : " + e.getMessage());
		}
		return null;
	}

	/**
	 * Same lookup as getTelephonyManager, fixed to Context.TELEPHONY_SERVICE.
	 */
	private static TelephonyManager getDefaultTelephonyManager(Context context) {
		if (context == null) {
			return null;
		} else {
			Object obj = context.getSystemService(Context.TELEPHONY_SERVICE);
			return obj instanceof TelephonyManager ? (TelephonyManager)obj : null;
		}
	}
}
