/*
 * Hosts a Cocos2d-x game and bridges Lua calls to a pluggable SDK, Umeng analytics and a stats
 * server. On create it reads game and channel ids from manifest metadata, loads the SDK class
 * named there, starts analytics and posts a device-activation URL. Static entry points for
 * payment, exit and switch requests forward to the SDK, and results return to Lua as global
 * function calls, some posted to the GL thread. Stats URLs join pipe-separated device fields,
 * URL-encoded, onto STATS_HOST, and are posted on a background thread. Every static helper depends
 * on `instance`, which is set in onCreate.
 */
package com.zendalor.snake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class MainActivity extends Cocos2dxActivity {
	
	/**
	 * Passed unchanged as the analytics channel when the config is built; nothing here assigns it
	 * another value.
	 */
	public String umengChannel = "";
	/**
	 * Set by the static requestSwitch; no code shown reads it.
	 */
	static int luaFuncCallback = 0;
	/**
	 * Assigned in onCreate; every static helper dereferences it, so none of them may run before
	 * the activity is created.
	 */
	public static MainActivity instance;
	public static TelephonyManager telephonyManager = null;
	/**
	 * Remains null if the class named by the "SDK" metadata cannot be created, which is why each
	 * lifecycle override checks it first.
	 */
	public ISDKHandler sdk;
	
	/**
	 * Reflectively builds an instance with a no-arg constructor. On any failure, including a null
	 * or unknown class name, the exception is printed and null is returned.
	 */
	public static Object createObject(String className) {
	    Object obj = null;
	    try {
	        obj = Class.forName(className).newInstance();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return obj;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try
		{
			// Must come first: getInt and getString read the manifest through `instance`.
			instance=this;
			
			// Prefixing with "" turns the int into text; a missing key gives "0", because
			// Bundle.getInt defaults to 0.
			GAMEID = ""+getInt("YOU2_GAME_ID");
			CHANNEL = ""+getInt("YOU2_CHANNEL_ID");
			Log.i("Snake", "GAMEID " + GAMEID+","+CHANNEL);
			
			// Needed before the activation request below, since getCommonParam reads the IMEI,
			// IMSI and ICCID through this field.
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			
			// If createObject returns null, the next call throws and the catch skips the remaining
			// analytics setup and the activation request.
			sdk = (ISDKHandler) createObject(getString("SDK"));
			sdk.onCreate(this,new ICreateHandler() {

				@Override
				public void OnCreate(boolean result, String id) {
					Log.i("Snake", "onCreate " + result+ "," + id);
				}});
			String ukey = getString("UMENG_APPKEY");
			Log.i("Snake", "UMENG " + ukey+","+umengChannel);
			MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, ukey, umengChannel ,MobclickAgent.EScenarioType.E_UM_GAME);
			
			MobclickAgent.startWithConfigure(config);
			MobclickAgent.setDebugMode(true);

			UMGameAgent.setDebugMode(true);
			UMGameAgent.init(this);
			UMGameAgent.setTraceSleepTime(false);
			
			// The URL is built here on the UI thread, but it is sent on a separate thread inside
			// SendHttpRequest.
			SendHttpRequest(GetGameActiveUrl());
        }
		catch(Exception e)
		{
			e.printStackTrace();
		}
	   
	    
	}
	
	/**
	 * Reads an int from the application's manifest metadata. It returns 0 if the key is absent,
	 * and also 0 when the lookup throws.
	 */
	public static int getInt(String name) {
		int val = 0;
		try {
			val = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
	/**
	 * Starts from "", but Bundle.getString returns null for an absent key, so callers can receive
	 * null as well as "".
	 */
	public static String getString(String name) {
		String val = "";
		try {
			val = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
 

 
	/**
	 * Analytics and the SDK are paused before super.onPause; any exception is printed so the
	 * platform call still runs.
	 */
	@Override
	public void onPause() {
		try
		{
			UMGameAgent.onPause(this);
			if(sdk!=null)
				sdk.onPause(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
        super.onPause();
	}

	@Override
	public void onResume() {
		try
		{
			UMGameAgent.onResume(this);
			if(sdk!=null)
				sdk.onResume(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
        super.onResume();
	}

	/**
	 * The SDK is told first, then ExitGame notifies analytics, and super.onDestroy runs last.
	 */
	@Override
	public void onDestroy() {
		if(sdk!=null)
			sdk.onDestroy(this);
		ExitGame();
        super.onDestroy();
	}

	@Override
	public void onRestart() {
		if(sdk!=null)
			sdk.onRestart(this);
        super.onRestart();
	}

	@Override
	public void onAttachedToWindow() {
		if(sdk!=null)
			sdk.onAttachedToWindow(this);
        super.onAttachedToWindow();
	}
	
	@Override
	public void onStart() {
		if(sdk!=null)
			sdk.onStart(this);
        super.onStart();
	}

	@Override
	public void onStop() {
		if(sdk!=null)
			sdk.onStop(this);
        super.onStop();
	}
 
    /**
     * Static so Lua can call it; it only signals analytics that the process is ending and does not
     * finish the activity.
     */
    public  static void ExitGame(){
    	 Log.i("Snake", "ExitGame");
    	 MobclickAgent.onKillProcess(instance);
    }
    
	public static void LogEvent(String eventId) {
		try
		{
	        Log.i("Snake", "LogEvent id:" + eventId);
	        MobclickAgent.onEvent(instance, eventId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	   
	public static void LogValue(String id) {
		try
		{
	        Log.i("Snake", "LogValue id:" + id);
	        // Records the event with no attribute map and a fixed value of 1.
	        MobclickAgent.onEventValue(instance, id, null, 1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void LogStartLevel(String level) {
		try
		{
			UMGameAgent.startLevel(level);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * A false `success` reports the level as failed and true reports it as finished; both take the
	 * same level string used by LogStartLevel.
	 */
	public static void LogFinishLevel(boolean success, String level) {
		try
		{
			if(!success)
				UMGameAgent.failLevel(level);
			else
				UMGameAgent.finishLevel(level);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void LogPlayerLevel(int level) {
		try
		{
			UMGameAgent.setPlayerLevel(level);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Runs the SDK payment on the UI thread. Its callback hands the result to OnPay and shows a
	 * toast only when the payment failed and the message is non-empty.
	 */
	public static  void Pay(final String productName, final int price, final String productId)  {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			instance.sdk.Pay(instance, productName, price, productId, new IPayHandler(){
				public void OnPay(boolean result, String msg, String orderId)
				{
					MainActivity.OnPay(result, productName, price, productId, orderId);
					if(!result && msg.length()>0)
					{
						Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
					}
				}});
			}});
		
	
        	
    }
	
	/**
	 * Posts "success" or "fail" to the Lua global SDK_Callback_Pay on the GL thread. Only on
	 * success does it record the purchase with analytics and send the pay URL. Price is in
	 * hundredths: 650 gives 650/100f = 6.5, while the integer division 650/10 = 65 becomes 65.0.
	 */
	static void OnPay(final boolean success, String productName, int price, String productId, String orderid){

		
		instance.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				if(success)
				{
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_Callback_Pay", "success");
				}
				else
				{
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_Callback_Pay", "fail");
				}
			}});
		if (success){
	        int payChannel = getInt("UMENG_PAY_CHANNEL");
	        UMGameAgent.pay((float) price / 100, productName, 1, (float)(price/10), payChannel);
	        Log.i("Snake", "OnPay :"+payChannel);
	        // Fee text is the float string, so 650 becomes "6.5" and 600 becomes "6.0"; the order
	        // time is epoch milliseconds.
	        String url = instance.GetGamePayUrl(orderid, ""+ (float)price/100, productName, ""+System.currentTimeMillis());
	        instance.SendHttpRequest(url);
        }  
    }
    /**用于电话操作的，打电话的
     * */
  public static void phoneCall(String phoneNumber){
	  Log.i("Snake", "phoneCall:"+phoneNumber);
	// ACTION_CALL dials directly rather than opening the dialer, and it is started from the
	// Cocos2dx context.
	Uri uri = Uri.parse("tel:" + phoneNumber); 
	Intent intent=new Intent(Intent.ACTION_CALL,uri);    
	getContext().startActivity(intent);
			}

	
	/**
	 * The SDK callback maps a null result to "0" and calls the Lua global SDK_Callback_Init on
	 * whichever thread the SDK invokes it; unlike payment and exit, this call is not posted to the
	 * GL thread.
	 */
	public static  void requestSwitch(int luaFunc){
		luaFuncCallback = luaFunc;
		instance.sdk.requestSwitch(instance,
				new ISwitchHandler() {
					@Override
					public void OnResult(String result) {
						if (result==null)
							result = "0"; 
						Log.i("Snake", "ISwitchCallback callback:" +  result);
						Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_Callback_Init",  result);
					} 
				});
	}
	
	/**
	 * Performs a blocking HTTP GET on the caller's thread. A 200 response passes its UTF-8 body to
	 * the handler, while any other status or an exception passes null, so the handler is called
	 * exactly once when non-null.
	 */
	public void  requestSwitch(final ISwitchHandler handler) {
		HttpClient httpCient;
		HttpGet httpGet;
		HttpResponse httpResponse;	
		
		try {
			String requestAddress = getSwitchRequest();
			httpCient = new DefaultHttpClient();
			httpGet = new HttpGet(requestAddress);
			httpResponse = httpCient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String response = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
				
				Log.i("Snake", "requestSwitch:" +  response);
				if (handler!=null)
					handler.OnResult(response);
			} else {
				Log.i("Snake", "requestSwitch error code:" +  httpResponse.getStatusLine().getStatusCode());
				if (handler!=null)
					handler.OnResult(null);
			}
			httpCient.getConnectionManager().shutdown();
		} catch (Exception e) {
			if (handler!=null)
				handler.OnResult(null);
			e.printStackTrace();
		}
		return;

	}
	
	
	/**
	 * Base for every stats URL; the JVM system property "snake.stats.host" overrides the default.
	 */
	public static String STATS_HOST = System.getProperty("snake.stats.host", "http://203.0.113.1");
	public static String GAMEID = "";
    public static String CHANNEL = "";
	
	
	/**
	 * Builds "GAMEID|CHANNEL|imsi|iccid" and URL-encodes it as the p parameter of type 7. A null
	 * IMSI or ICCID is appended as "null", so ids "12" and "3" with no SIM give
	 * p=12%7C3%7Cnull%7Cnull. Returns null if encoding throws.
	 */
	public String getSwitchRequest() {
		
		String ret = null;
		try{
			StringBuffer param = new StringBuffer();
			String imsi = getImsi();
			String iccid = getIccid();
	
			param.append(GAMEID);
			param.append("|");
			param.append(CHANNEL);
			param.append("|");
			param.append(imsi);
			param.append("|");
			param.append(iccid);
			
			ret = STATS_HOST + "/osdk/gi.do?t=7&p="+URLEncoder.encode(param.toString(), "UTF-8");
			Log.i("Snake", "getSwitchRequest ret:"+ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
    }
	
    //返回值为 移动：1，联通：2，电信：3，其他：-1
    public int getProviders()
    {   
    	// Stays -1 when the subscriber id is null or matches none of the prefix groups below.
    	int ProvidersName = -1;
    	String IMSI = telephonyManager.getSubscriberId();
    	if (IMSI!=null)
    	{
	        // Prefixes are tested in order and the first matching group wins, giving 1, 2 or 3.
	        if (IMSI.startsWith("46000")|| IMSI.startsWith("46002")|| IMSI.startsWith("46007"))
	        {
	        	ProvidersName = 1;
	        }
	        else if (IMSI.startsWith("46001")|| IMSI.startsWith("46006"))
	        {
	        	ProvidersName = 2;
	        }
	        else if (IMSI.startsWith("46003")|| IMSI.startsWith("46005")|| IMSI.startsWith("46011"))
	        {
	        	ProvidersName = 3;
	        }
    	}
    	
        return ProvidersName;
    }
    
     
   
    /**
     * Produces "&p=" followed by an encoded pipe-joined list with thirteen fields: game id,
     * channel, provider code, IMEI, IMSI, ICCID, OS release, brand, model, width, height, SDK
     * level and MAC. Null identifiers appear as "null", and the MAC is "" when it cannot be found.
     */
    @SuppressLint("NewApi")
      	public String getCommonParam() throws UnsupportedEncodingException
        {
	      	String imei = getImei();
	      	String imsi = getImsi();
	      	String iccid = getIccid();

	      	
	      	StringBuffer commonParam = new StringBuffer();
	      	commonParam.append(GAMEID);
	      	commonParam.append("|");
	      	commonParam.append(CHANNEL);
	      	commonParam.append("|"); 
	      	int payFlat = getProviders();
	      	commonParam.append(payFlat); 
	      	commonParam.append("|");
	      	commonParam.append(imei);
	      	commonParam.append("|");
	      	commonParam.append(imsi);
	      	commonParam.append("|");
	      	commonParam.append(iccid);
	      	commonParam.append("|");
	      	String osver = android.os.Build.VERSION.RELEASE;
	      	commonParam.append(osver);
	      	commonParam.append("|");
	      	String brand = android.os.Build.BRAND;
	      	commonParam.append(brand);
	      	commonParam.append("|");
	      	String ua=android.os.Build.MODEL;  
	      	commonParam.append(ua);
	      	commonParam.append("|");
	      	WindowManager windowmanager = getWindowManager();
	      	Display display = windowmanager.getDefaultDisplay();
	      	// Uses the deprecated Display size getters, so the values are the default display's
	      	// pixel dimensions as reported here.
	      	int height= display.getHeight();
	      	int width= display.getWidth();
	      	commonParam.append(width);
	      	commonParam.append("|");
	      	commonParam.append(height);
	      	commonParam.append("|");
	      	commonParam.append(android.os.Build.VERSION.SDK_INT);
	      	commonParam.append("|");
	      	commonParam.append(getLocalMacAddressFromIp(this));
	      	
	      	
	      	return "&p="+URLEncoder.encode(commonParam.toString(), "UTF-8");
        }
    
    
    /**
     * Activation report of type 2; returns "" if encoding throws, and SendHttpRequest then catches
     * the resulting request failure.
     */
    private String GetGameActiveUrl(){
    	
    	try {
    		
    		String url = STATS_HOST + "/osdk/gi.do?t=2"+getCommonParam();
    		return url;
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
    	return "";
    }
    
    
    /**
     * Builds a type-3 URL and appends the encoded "|orderid|fee|itemname|orderTime" directly after
     * the common p value, so once decoded the server sees the pay fields as extra pipe-separated
     * fields after the MAC.
     */
    private String GetGamePayUrl(String orderid, String fee, 
    		String itemname,String orderTime){
    	
    	try {
    		
    		String url = STATS_HOST + "/osdk/gi.do?t=3"+getCommonParam();
    		StringBuffer sb = new StringBuffer();
    		sb.append("|");
    		sb.append(orderid);
    		sb.append("|");
    		sb.append(fee);
    		sb.append("|");
    		sb.append(itemname);
    		sb.append("|");
    		sb.append(orderTime);
    		url += URLEncoder.encode(sb.toString(), "UTF-8");
    		return url;
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
    	return "";
    	
    		
    }
    
    
  //退出游戏的菜单显示操作
	public static boolean ShowExit() {
        Log.i("Snake", "ShowExit");
		// The SDK menu runs on the UI thread, and its result goes to the Lua global
		// SDK_Callback_Exit on the GL thread as "1" or "0".
		instance.runOnUiThread(new Runnable() {
	
			@Override
			public void run() {
			instance.sdk.ShowExitMenu(instance, new IExitHandler(){
				public void OnExit(final boolean result)
				{
					instance.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_Callback_Exit", result?"1":"0");
						}});
				}});
			}});
		// Returns true at once, before the user answers the menu; the real answer arrives only
		// through the Lua callback.
		return true;
	}
	
	public static boolean CallMethod(String name, String value) {
      Log.i("Snake", "CallMethod name:" + name +", value:"+value);
      // The return value is whatever the SDK's CallMethod reports.
      return instance.sdk.CallMethod(instance, name, value);
	}
	
	public static String getImsi() {
        String imsi = telephonyManager.getSubscriberId();
        return imsi;  
	}
	
	public static String getIccid() {
        String iccid = telephonyManager.getSimSerialNumber();
        return iccid;  
	}

	
	public static String getImei() {
        return telephonyManager.getDeviceId();

	}
	/**
	 * Sends the signing certificate digest to the Lua global SDK_Callback_CheckSignature; the
	 * string parameter does not affect the result.
	 */
	public static void checkSignature(String string) {
		
		String myMd5 = getSignature(instance);
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDK_Callback_CheckSignature", myMd5); 
	}
		
	/**
	 * Hashes only the first signing certificate's character form; returns "" if the package cannot
	 * be found.
	 */
	public static String getSignature(Activity activity) {
        String signature = "";
        PackageManager manager = activity.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];

            signature = md5(sign.toCharsString());
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signature;
    }
	  /**
	   * Returns lowercase hex with two characters per byte, so the 16-byte digest always yields 32
	   * characters. A byte of 0x0a is padded to "0a", because toHexString alone gives "a".
	   */
	  public static String md5(String password) {
		    try {
		        byte[] defaultBytes = password.getBytes("UTF-8");
		        MessageDigest algorithm = MessageDigest.getInstance("MD5");
		        algorithm.reset();
		        algorithm.update(defaultBytes);
		        byte messageDigest[] = algorithm.digest();
		        StringBuilder hexString = new StringBuilder(messageDigest.length*2);
		        for (final byte b : messageDigest) {
                    if ((0xFF & b) < 0x10) {
                        hexString.append("0");
                    }
                    hexString.append(Integer.toHexString(0xFF & b));
                }
		        return hexString.toString();
		    }catch(final NoSuchAlgorithmException nsae){
		        throw new RuntimeException("Huh, MD5 should be supported?", nsae);
		    }catch(final UnsupportedEncodingException uee){
		        throw new RuntimeException("Huh, UTF-8 should be supported?", uee);
		    }
		}
	  
	  /**
	   * Falls back to "1.0" only when the package lookup throws.
	   */
	  public String getVersion() {
			String version = "1.0";
			try {
				PackageManager manager = getPackageManager();
				PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
				version = info.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return version;
		}
	
	  @SuppressLint("NewApi")
	public  String getUUID(){
		    TelephonyManager tm = (TelephonyManager) getContext().getSystemService(TELEPHONY_SERVICE);
		 
		    final String tmDevice, tmSerial, androidId;
		    // Concatenating with "" turns a null identifier into the string "null", so hashCode
		    // never sees null.
		    tmDevice = "" + tm.getDeviceId();
		    tmSerial = "" + tm.getSimSerialNumber();
		    androidId = "" + android.provider.Settings.Secure.getString(getContext().getContentResolver(),
		              android.provider.Settings.Secure.ANDROID_ID);
		 
		    // The high 64 bits come from the Android ID hash. The low 64 bits OR the device id
		    // hash, shifted into the upper half, with the SIM serial hash.
		    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		    String uniqueId = deviceUuid.toString();
		    return uniqueId;
	  }
	  
	  
	/**
	 * Looks up the interface owning the first non-loopback IP and returns its hardware address as
	 * unseparated hex, such as 12 characters for a 6-byte MAC. Any failure along the way leaves
	 * "".
	 */
	@SuppressLint("NewApi")
	public String getLocalMacAddressFromIp(Context context)
	{
		String mac_s = "";
		 try
		    {
		        byte[] mac;
		        NetworkInterface ne=NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
		        mac = ne.getHardwareAddress();
		        mac_s= byte2hex(mac);
		    }
		    catch(Exception e)
		    {   
		      e.printStackTrace();
		    }
		 return mac_s;
		
	}
	 /**
	  * Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6, or
	  * null when there is none or enumeration throws.
	  */
	 public static String getLocalIpAddress()
	    {
	        try
	        {
	            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
	            {
	                NetworkInterface intf = en.nextElement();
	                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
	                {
	                    InetAddress inetAddress = enumIpAddr.nextElement();
	                    if (!inetAddress.isLoopbackAddress())
	                    {
	                        String ipaddress = inetAddress.getHostAddress().toString();
	                        return ipaddress;
	                    }
	                }
	            }
	        }
	        catch (SocketException ex)
	        {
	            Log.e("WifiPreference IpAddress", ex.toString());
	        }
	        return null;
	    }
	  /**
	   * Encodes each byte as two lowercase hex digits, zero-padding values below 0x10, with no
	   * separators. An empty array gives "".
	   */
	  public static String byte2hex(byte[] b)// 二行制转字符串   
		 { 
		      StringBuffer hs = new StringBuffer(b.length); 
		      String stmp = ""; 
		      int len = b.length; 
		      for (int n = 0; n < len; n++) 
		     { 
		       stmp = (java.lang.Integer.toHexString(b[n] & 0xFF)); 
		       if (stmp.length() == 1) 
		      { 
		        hs = hs.append("0").append(stmp); 
		      } 
		      else 
		      { 
		        hs = hs.append(stmp); 
		      } 
		     } 
		      return String.valueOf(hs); 
		 }
	  
    /**
     * Fire-and-forget POST on a new thread; the body or an error status line is only logged and
     * never returned to the caller.
     */
    public void SendHttpRequest(final String url)
    {
    	Log.i("Snake", "SendHttp Request:"+url);
		new Thread(new Runnable(){

			@Override
			public void run() {
				try{

					String strResult = "";
					HttpClient httpCient;
					HttpPost httpRequest;
					HttpResponse httpResponse;
					httpCient = new DefaultHttpClient();
					httpRequest = new HttpPost(url);
					httpResponse = httpCient.execute(httpRequest);

					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						strResult = EntityUtils.toString(httpResponse.getEntity());

					} else {
						strResult = "Error Response: "+ httpResponse.getStatusLine().toString();
					}
					// The client is shut down only after a response arrives; if execute throws,
					// control goes straight to the catch.
					httpCient.getConnectionManager().shutdown();
					Log.i("Snake", "SendHttp Result:"+strResult);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}}).start();
	 }
}
