/*
 * Reads user ids that are stored encrypted in the private shared preferences file
 * hwid_opensdk_config, and can wipe that file. init must run first, because the read and clear
 * methods use the preferences it opens. Both getters go through readUserId, which encrypts the
 * label to find the key, decrypts the stored value and takes userID from the JSON inside.
 */
package com.huawei.gameservice.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoStore
{
    /**
     * 日志标志
     */
    private static final String logTag = UserInfoStore.class.getSimpleName();
    
    /**
     * 工程单例
     */
    private static UserInfoStore instance;
    
    /**
     * UserInfoStore的参数对象
     */
    private SharedPreferences preferences;
    
    /**
     * 上下文
     */
    private Context context;
    
    /**
     * 构造函数
     */
    public UserInfoStore()
    {
    
    }
    
    /**
     * 实例化类
     *
     * @return UserInfoStore
     */
    public synchronized static UserInfoStore getInstance()
    {
        if (instance == null)
        {
            instance = new UserInfoStore();
        }
        return instance;
    }
    
    /**
     * Returns an empty string when the decrypted text is empty, when the JSON lacks userID, or
     * when any of the caught parsing or cipher exceptions occurs.
     */
    private String readUserId(String label)
    {
        String userStr;
        try
        {
            // The key is the encrypted label, so the same label must always encrypt to the same
            // text for reads to find the entry.
            String userKey = SdkCommonUtil.encrypt(label);
            // A missing entry reads as the empty default before decryption.
            userStr = preferences.getString(userKey, "");
            userStr = SdkCommonUtil.decrypt(userStr);
            String userID = "";
            if (!TextUtils.isEmpty(userStr))
            {
                JSONObject jsonObject = new JSONObject(userStr);
                if (jsonObject.has("userID"))
                {
                    userID = jsonObject.getString("userID");
                }
            }
            
            return userID;
        }
        catch (JSONException e)
        {
            LogUtil.e(logTag, "getUserID JSONException:", e);
        }
        catch (InvalidKeyException e)
        {
            LogUtil.e(logTag, "getUserID InvalidKeyException:", e);
        }
        catch (BadPaddingException e)
        {
            LogUtil.e(logTag, "getUserID BadPaddingException:", e);
        }
        catch (IllegalBlockSizeException e)
        {
            LogUtil.e(logTag, "getUserID IllegalBlockSizeException:", e);
        }
        catch (NoSuchAlgorithmException e)
        {
            LogUtil.e(logTag, "getUserID NoSuchAlgorithmException:", e);
        }
        catch (NoSuchPaddingException e)
        {
            LogUtil.e(logTag, "getUserID NoSuchPaddingException:", e);
        }
        return "";
    }
    
    /**
     * @param context 上下文
     */
    public final void init(Context context)
    {
        this.context = context;
        // Calling a read or clear before this leaves preferences null and throws
        // NullPointerException.
        this.preferences = context.getSharedPreferences("hwid_opensdk_config", Context.MODE_PRIVATE);
    }
    
    /**
     * @return preferences
     */
    public final SharedPreferences getPreferences()
    {
        return preferences;
    }
    
    public final String getUserId()
    {
        return readUserId("userInfo");
    }
    
    public final String getDefaultUserId()
    {
        return readUserId("userInfo_Default");
    }
    
    public final void clearUserInfo()
    {
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every entry in the file, not only the user ids, and commit writes synchronously.
        editor.clear().commit();
    }
}
