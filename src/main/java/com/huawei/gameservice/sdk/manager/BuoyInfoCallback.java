/*
 * Handles the tab info response requested by NoticeManager.fetchBuoyData. It parses the JSON into
 * a new BuoyInfoData on the shared NoticeManager and passes the tabs and sub-account mode to
 * TabManager. It then posts message 1, so NoticeHandler shows the small float window on the main
 * thread. Once parsing starts, the red dot service is refreshed at the end, whatever the outcome.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Message;

import com.huawei.gameservice.sdk.model.BuoyInfoData;
import com.huawei.gameservice.sdk.service.BuoyRedDotService;
import com.huawei.gameservice.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BuoyInfoCallback
  extends EmptyCallback
{
  private NoticeManager owner;
  
  BuoyInfoCallback(NoticeManager owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onResult(int code, String result)
  {
    // A null response returns before the try, so the finally refresh does not run in this case.
    if (result == null)
    {
      LogUtil.e(NoticeManager.TAG, "get tab info resp is null");
      return;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      owner.buoyInfo = new BuoyInfoData();
      owner.buoyInfo.fromJson(json);
      // An absent or empty tab list ends here: buoyInfo stays set but no window message is posted,
      // and the finally block still refreshes.
      if ((owner.buoyInfo.getTabInfo_() == null) || (owner.buoyInfo.getTabInfo_().size() == 0)) {
        return;
      }
      TabManager.getInstance().updateTabs(owner.buoyInfo.getTabInfo_());
      TabManager.getInstance().setTabMode(owner.buoyInfo.getHasSubAcct_());
      Message message = new Message();
      message.what = 1;
      owner.handler.sendMessage(message);
    }
    catch (JSONException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the tab info resp exception", e);
      // A partly parsed buoyInfo is dropped; the notice is left as it is.
      owner.buoyInfo = null;
    }
    catch (IllegalArgumentException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the tab info resp exception", e);
      owner.buoyInfo = null;
    }
    catch (IllegalAccessException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the tab info resp exception", e);
      owner.buoyInfo = null;
    }
    catch (InstantiationException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the tab info resp exception", e);
      owner.buoyInfo = null;
    }
    catch (ClassNotFoundException e)
    {
      LogUtil.e(NoticeManager.TAG, "get the notice resp exception", e);
      owner.buoyInfo = null;
    }
    finally
    {
      BuoyRedDotService.getInstance().refresh(owner.activity);
    }
  }
}
