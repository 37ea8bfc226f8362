package com.huawei.gameservice.sdk.manager;

import android.os.Message;

import com.huawei.gameservice.sdk.model.BuoyInfoData;
import com.huawei.gameservice.sdk.service.BuoyRedDotService;
import com.huawei.gameservice.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses buoy tab info. Message 1 is only posted when the tab list is non-empty.
 */
final class BuoyInfoCallback
  extends EmptyCallback
{
  private NoticeManager owner;
  
  BuoyInfoCallback(NoticeManager paramNoticeManager)
  {
    owner = paramNoticeManager;
  }
  
  @Override
  public final void onResult(int paramInt, String paramString)
  {
    if (paramString == null)
    {
      LogUtil.e(NoticeManager.TAG, "get tab info resp is null");
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      owner.buoyInfo = new BuoyInfoData();
      owner.buoyInfo.fromJson(localJSONObject);
      if ((owner.buoyInfo.getTabInfo_() == null) || (owner.buoyInfo.getTabInfo_().size() == 0)) {
        return;
      }
      TabManager.getInstance().updateTabs(owner.buoyInfo.getTabInfo_());
      TabManager.getInstance().setTabMode(owner.buoyInfo.getHasSubAcct_());
      Message localMessage = new Message();
      localMessage.what = 1;
      owner.handler.sendMessage(localMessage);
    }
    catch (JSONException localJSONException)
    {
      LogUtil.e(NoticeManager.TAG, "get the tab info resp exception", localJSONException);
      // A partly parsed buoyInfo is dropped; the notice is left as it is.
      owner.buoyInfo = null;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      LogUtil.e(NoticeManager.TAG, "get the tab info resp exception", localIllegalArgumentException);
      owner.buoyInfo = null;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      LogUtil.e(NoticeManager.TAG, "get the tab info resp exception", localIllegalAccessException);
      owner.buoyInfo = null;
    }
    catch (InstantiationException localInstantiationException)
    {
      LogUtil.e(NoticeManager.TAG, "get the tab info resp exception", localInstantiationException);
      owner.buoyInfo = null;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", localClassNotFoundException);
      owner.buoyInfo = null;
    }
    finally
    {
      // Runs on every path after parsing starts, including the early return for empty tabs and the
      // exception paths.
      BuoyRedDotService.getInstance().refresh(owner.activity);
    }
  }
}
