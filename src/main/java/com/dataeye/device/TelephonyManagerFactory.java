/*
 * Turns a service name into a TelephonyManager. "SpreadDoubleSim" is first mapped to a real name
 * by calling PhoneFactory.getServiceName("phone", 1) through reflection. Any other name goes
 * straight to DeviceIdentifiers.getTelephonyManager. Any exception, including a null serviceName,
 * is logged and yields null.
 */
package com.dataeye.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

class TelephonyManagerFactory
{
	public static TelephonyManager getManagerForService(Context context, String serviceName)
	{
		TelephonyManager telMgr = null;
		try
		{
			if (serviceName.equals("SpreadDoubleSim"))
			{
				Class phoneFactClz = Class.forName("com.android.internal.telephony.PhoneFactory");
				Method getservName = phoneFactClz.getMethod("getServiceName", new Class[]{String.class, Integer.TYPE});
				String servName = (String)getservName.invoke(phoneFactClz, new Object[]{"phone", Integer.valueOf(1)});
				telMgr = DeviceIdentifiers.getTelephonyManager(context, servName);
				DebugLog.log("SPREAD_DOUBLE_SIM_SERVICE_NAME : " + servName);
			}
				else
				{
					telMgr = DeviceIdentifiers.getTelephonyManager(context, serviceName);
				}
		}
		catch (Exception e)
		{
			DebugLog.log("Invoke TelephonyManagerFactory factory fail," + e.getMessage());
			telMgr = null;
		}
		return telMgr;
	}
}
