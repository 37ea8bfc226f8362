package com.huawei.gameservice.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.huawei.gameservice.sdk.model.SplashData;
import com.huawei.gameservice.sdk.model.TabInfo;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper over the DeviceSession preferences. init must run before any other method, or
 * prefs is null.
 */
public final class LocalStorage
{
  private static LocalStorage instance = null;
  private SharedPreferences prefs;
  
  public static synchronized LocalStorage getInstance()
  {
    if (instance == null) {
      instance = new LocalStorage();
    }
    return instance;
  }
  
  public final void init(Context paramContext)
  {
    prefs = paramContext.getSharedPreferences("DeviceSession", 0);
  }
  
  public final boolean isUserAgreementRequested()
  {
    // Defaults to true when nothing has been saved yet.
    return prefs.getBoolean("gameservice.client.useragreement.request", true);
  }
  
  public final void saveUserAgreement(Boolean paramBoolean)
  {
    SharedPreferences.Editor localEditor = prefs.edit();
    localEditor.putBoolean("gameservice.client.useragreement.request", paramBoolean.booleanValue());
    localEditor.commit();
  }
  
  public final String getCachedImage(String paramString)
  {
    SharedPreferences localSharedPreferences = prefs;
    StringBuilder localStringBuilder = new StringBuilder().append("gameservice.client.cacheimage.").append(paramString);
    String str2 = localStringBuilder.toString();
    return localSharedPreferences.getString(str2, null);
  }
  
  public final void saveCachedImage(String paramString1, String paramString2)
  {
    SharedPreferences.Editor localEditor = prefs.edit();
    StringBuilder localStringBuilder = new StringBuilder().append("gameservice.client.cacheimage.").append(paramString1);
    localEditor.putString(localStringBuilder.toString(), paramString2);
    localEditor.commit();
  }
  
  /**
   * SplashData is Java-serialized, Base64-encoded and stored as a string. It returns false for
   * null input or when serialization fails.
   */
  public final boolean saveSplashImage(SplashData paramSplashData)
  {
    if (paramSplashData != null) {
      try
      {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(localByteArrayOutputStream);
        localObjectOutputStream.writeObject(paramSplashData);
        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
        String str2 = "UTF-8";
        String str3 = new String(Base64.encode(arrayOfByte, 0), str2);
        SharedPreferences localSharedPreferences = prefs;
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString("gameservice.client.splashimage", str3);
        localEditor.commit();
        return true;
      }
      catch (IOException localIOException)
      {
        LogUtil.e("LocalStorageManager", "saveSplashImage exception", localIOException);
        return false;
      }
    }
    return false;
  }
  
  /**
   * Returns null when nothing is stored, or when the stored bytes cannot be decoded or
   * deserialized into a SplashData.
   */
  public final SplashData getSplashImage()
  {
    SplashData localSplashData = null;
    String str1 = "";
    String str2 = prefs.getString("gameservice.client.splashimage", str1);
    if (!StringUtil.isNull(str2)) {
      try
      {
        str1 = "UTF-8";
        byte[] arrayOfByte1 = str2.getBytes(str1);
        byte[] arrayOfByte2 = Base64.decode(arrayOfByte1, 0);
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte2);
        ObjectInputStream localObjectInputStream = new ObjectInputStream(localByteArrayInputStream);
        SplashData localSplashData1 = (SplashData)localObjectInputStream.readObject();
        return localSplashData1;
      }
      catch (IOException localIOException)
      {
        LogUtil.e("LocalStorageManager", "getSplashImage exception", localIOException);
        return localSplashData;
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        LogUtil.e("LocalStorageManager", "getSplashImage exception", localClassNotFoundException);
      }
    }
    return localSplashData;
  }
  
  public final void clearSplashImage()
  {
    SharedPreferences.Editor localEditor = prefs.edit();
    localEditor.remove("gameservice.client.splashimage");
    localEditor.commit();
  }
  
  public final int getControlInterval()
  {
    // -1 means no control interval has been saved.
    return prefs.getInt("buoy.controlInterval.param", -1);
  }
  
  public final void saveControlInterval(int paramInt)
  {
    SharedPreferences localSharedPreferences = prefs;
    localSharedPreferences.edit().putInt("buoy.controlInterval.param", paramInt).commit();
  }
  
  /**
   * Stores a map from statKey to isRed. An empty or null list leaves the stored value unchanged,
   * and duplicate keys keep the last entry.
   */
  public final void saveTabInfo(List<TabInfo> paramList)
  {
    if ((paramList == null) || (paramList.size() <= 0)) {
      return;
    }
    JSONObject localJSONObject1 = new JSONObject();
    for (TabInfo localTabInfo : paramList)
    {
      try
      {
        localJSONObject1.put(localTabInfo.statKey_, localTabInfo.isRed_);
      }
      catch (JSONException localJSONException)
      {
        LogUtil.e("LocalStorageManager", "save local tab info exception", localJSONException);
      }
    }
    String str = localJSONObject1.toString();
    SharedPreferences localSharedPreferences = prefs;
    localSharedPreferences.edit().putString("buoy.tab.info", str).commit();
  }
  
  public final JSONObject getTabInfo()
  {
    JSONObject localJSONObject = null;
    String str = "";
    str = prefs.getString("buoy.tab.info", str);
    if (!StringUtil.isNull(str)) {
      try
      {
        JSONObject localJSONObject2 = new JSONObject(str);
        localJSONObject = localJSONObject2;
      }
      catch (JSONException localJSONException)
      {
        LogUtil.e("LocalStorageManager", "get local tab info exception", localJSONException);
        localJSONObject = null;
      }
    }
    return localJSONObject;
  }
  
  public final void saveGameInterval(int paramInt)
  {
    SharedPreferences localSharedPreferences = prefs;
    localSharedPreferences.edit().putInt("buoy.gameInterval.param", paramInt).commit();
  }
  
  /**
   * Sets the given tab's value to 0. It does nothing if no tab info is stored or the key is empty.
   */
  public final void markTabRead(String paramString)
  {
    JSONObject localObject = getTabInfo();
    if ((localObject == null) || (StringUtil.isNull(paramString))) {
      return;
    }
    try
    {
      localObject.put(paramString, 0);
    }
    catch (JSONException localJSONException)
    {
      LogUtil.e("LocalStorageManager", "set local tab info exception", localJSONException);
      return;
    }
    String str = localObject.toString();
    SharedPreferences localSharedPreferences = prefs;
    localSharedPreferences.edit().putString("buoy.tab.info", str).commit();
  }
  
  // Returns whether the buoy was opened before and records that it has been opened now.
  public final boolean checkAndMarkBuoyOpened()
  {
    boolean bool = prefs.getBoolean("buoy.has.opened", false);
    if (!bool)
    {
      SharedPreferences.Editor localEditor = prefs.edit();
      localEditor.putBoolean("buoy.has.opened", true);
      localEditor.commit();
    }
    return bool;
  }
}
