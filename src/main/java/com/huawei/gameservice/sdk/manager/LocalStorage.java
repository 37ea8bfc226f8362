/*
 * Stores SDK state in one SharedPreferences file that init opens, behind a single shared instance.
 * It holds the user-agreement flag, cached image strings, a serialized splash object, two interval
 * values, per-tab red flags and a first-open flag. All other methods read or write prefs directly,
 * so init has to run before any of them. Writes go through commit, which saves synchronously on
 * the calling thread.
 */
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
  
  public final void init(Context context)
  {
    // MODE_PRIVATE keeps the file private to this app.
    prefs = context.getSharedPreferences("DeviceSession", Context.MODE_PRIVATE);
  }
  
  public final boolean isUserAgreementRequested()
  {
    // Defaults to true when nothing has been saved.
    return prefs.getBoolean("gameservice.client.useragreement.request", true);
  }
  
  public final void saveUserAgreement(Boolean requested)
  {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("gameservice.client.useragreement.request", requested.booleanValue());
    editor.commit();
  }
  
  public final String getCachedImage(String key)
  {
    // Each image is stored under its own key, the prefix plus the caller's key; null when absent.
    return prefs.getString("gameservice.client.cacheimage." + key, null);
  }
  
  public final void saveCachedImage(String key, String value)
  {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("gameservice.client.cacheimage." + key, value);
    editor.commit();
  }
  
  /**
   * The object is Java-serialized and Base64-encoded into one string preference; null input or a
   * serialization error returns false and leaves the stored value unchanged.
   */
  public final boolean saveSplashImage(SplashData splashData)
  {
    if (splashData != null) {
      try
      {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
        objectStream.writeObject(splashData);
        String encoded = new String(Base64.encode(byteStream.toByteArray(), Base64.DEFAULT), "UTF-8");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gameservice.client.splashimage", encoded);
        editor.commit();
        return true;
      }
      catch (IOException e)
      {
        LogUtil.e("LocalStorageManager", "saveSplashImage exception", e);
        return false;
      }
    }
    return false;
  }
  
  public final SplashData getSplashImage()
  {
    // An empty stored value means none saved; text that fails to decode or deserialize also yields
    // null, the ClassNotFoundException case through the final return.
    String stored = prefs.getString("gameservice.client.splashimage", "");
    if (!StringUtil.isNull(stored)) {
      try
      {
        byte[] decoded = Base64.decode(stored.getBytes("UTF-8"), Base64.DEFAULT);
        ObjectInputStream objectStream = new ObjectInputStream(new ByteArrayInputStream(decoded));
        return (SplashData)objectStream.readObject();
      }
      catch (IOException e)
      {
        LogUtil.e("LocalStorageManager", "getSplashImage exception", e);
        return null;
      }
      catch (ClassNotFoundException e)
      {
        LogUtil.e("LocalStorageManager", "getSplashImage exception", e);
      }
    }
    return null;
  }
  
  public final void clearSplashImage()
  {
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove("gameservice.client.splashimage");
    editor.commit();
  }
  
  public final int getControlInterval()
  {
    // Returns -1 when no value has been stored.
    return prefs.getInt("buoy.controlInterval.param", -1);
  }
  
  public final void saveControlInterval(int interval)
  {
    prefs.edit().putInt("buoy.controlInterval.param", interval).commit();
  }
  
  /**
   * Tabs become one JSON object from statKey to isRed, so a later tab with the same statKey wins.
   * The stored object is replaced rather than merged, so tabs left out lose their saved state; a
   * null or empty list leaves it unchanged.
   */
  public final void saveTabInfo(List<TabInfo> tabs)
  {
    if ((tabs == null) || (tabs.size() <= 0)) {
      return;
    }
    JSONObject json = new JSONObject();
    for (TabInfo tab : tabs)
    {
      try
      {
        json.put(tab.statKey_, tab.isRed_);
      }
      catch (JSONException e)
      {
        LogUtil.e("LocalStorageManager", "save local tab info exception", e);
      }
    }
    prefs.edit().putString("buoy.tab.info", json.toString()).commit();
  }
  
  /**
   * Returns null both when nothing is stored and when the stored text is not valid JSON.
   */
  public final JSONObject getTabInfo()
  {
    JSONObject json = null;
    String stored = prefs.getString("buoy.tab.info", "");
    if (!StringUtil.isNull(stored)) {
      try
      {
        json = new JSONObject(stored);
      }
      catch (JSONException e)
      {
        LogUtil.e("LocalStorageManager", "get local tab info exception", e);
        json = null;
      }
    }
    return json;
  }
  
  public final void saveGameInterval(int interval)
  {
    prefs.edit().putInt("buoy.gameInterval.param", interval).commit();
  }
  
  /**
   * Read-modify-write of the stored object that sets the tab's value to 0; a statKey not saved
   * before is added. Nothing happens when no tab info is stored or StringUtil.isNull rejects
   * statKey.
   */
  public final void markTabRead(String statKey)
  {
    JSONObject json = getTabInfo();
    if ((json == null) || (StringUtil.isNull(statKey))) {
      return;
    }
    try
    {
      json.put(statKey, 0);
    }
    catch (JSONException e)
    {
      LogUtil.e("LocalStorageManager", "set local tab info exception", e);
      return;
    }
    prefs.edit().putString("buoy.tab.info", json.toString()).commit();
  }
  
  // Returns whether the buoy was opened before and records that it has been opened now.
  public final boolean checkAndMarkBuoyOpened()
  {
    // The first call writes true and returns false; every later call returns true without writing.
    boolean opened = prefs.getBoolean("buoy.has.opened", false);
    if (!opened)
    {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("buoy.has.opened", true);
      editor.commit();
    }
    return opened;
  }
}
