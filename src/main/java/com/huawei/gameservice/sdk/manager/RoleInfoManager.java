/*
 * Holds the current player's info and a Context for the whole process, and turns that info into a
 * long Toast. attachContext must run before showRoleToast can show anything, because the toast
 * needs the context; it also creates a PlayerInfoHandler on that context's main looper.
 * showRoleToast reads the stored PlayerInfo and builds a header line followed by one line each for
 * a non-empty role, area and level, then the last login time.
 */
package com.huawei.gameservice.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.huawei.gameservice.sdk.model.PlayerInfo;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 游戏用户信息管理类
 */
public final class RoleInfoManager {
    /**
     * These fields are package-private so other classes in this package can reach them;
     * showRoleToast reads playerInfo and context through its argument.
     */
    PlayerInfo playerInfo;
    Handler handler;
    Context context;
    
    private static RoleInfoManager instance;
    
    public static synchronized RoleInfoManager getInstance() {
        if (instance == null) {
            instance = new RoleInfoManager();
        }
        return instance;
    }
    
    /**
     * 当用户登陆时绑定Context和Handler,这样才能Toast
     * 
     * @param context context
     */
    public final void attachContext(Context context) {
        this.context = context;
        // A null context leaves any earlier handler in place rather than clearing it.
        if (this.context != null) {
            this.handler = new PlayerInfoHandler(this, 
                    this.context.getMainLooper());
        }
    }
    
    /**
     * set PlayerInfo
     * 
     * @param playerInfo playerInfo
     */
    public final void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }
    
    /**
     * get PlayerInfo
     * 
     * @return playerInfo
     */
    public final PlayerInfo getPlayerInfo() {
        return this.playerInfo;
    }
    
    /**
     * clearPlayerInfo
     */
    public final void clearPlayerInfo() {
        this.playerInfo = null;
    }
    
    /**
     * 登陆后显示用户信息
     * 
     * @param r roleInfoManager
     */
    static void showRoleToast(RoleInfoManager r) {
        // Both the player info and the context are required, and without either nothing is shown.
        if (r.playerInfo == null || r.context == null) {
            LogUtil.e("RoleInfoManager", "params is null, showRoleToast failed!");
            return;
        }
        String zoneId = r.playerInfo.zone_;
        String roleLevel = r.playerInfo.roleLevel_;
        String roleName = r.playerInfo.roleName_;
        
        String reTime = "";
        if (!StringUtil.isNull(r.playerInfo.loginTime_)) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                // Once loginTime_ passes the StringUtil.isNull check, it is read as epoch
                // milliseconds and formatted in the default time zone. A non-numeric value is
                // logged, and the time line is left out.
                long lt = Long.parseLong(r.playerInfo.loginTime_);
                Date date = new Date(lt);
                reTime = formatter.format(date);
            } catch (Exception e) {
                LogUtil.e("RoleInfoManager", "parse the login time exception", e);
            }
        }
        String rolekey = SdkCommonUtil.getStringResource(r.context, "buoy_game_user_role");
        String areaKey = SdkCommonUtil.getStringResource(r.context, "buoy_game_user_area");
        String rankKey = SdkCommonUtil.getStringResource(r.context, "buoy_game_user_rank");
        String lastOnLine = SdkCommonUtil.getStringResource(r.context, "buoy_game_user_login_time");
        String lastuseinfo = SdkCommonUtil.getStringResource(r.context, "buoy_game_user_login_info");
        
        String roleinfo = "";
        // Each field adds a label-plus-value line only when it is not the empty string. For
        // example, roleName "A", zone "" and level "3" give a role line and a rank line with no
        // area line.
        roleinfo = ("".equals(roleName) ? roleinfo : roleinfo + rolekey + roleName
                + "\n");
        
        roleinfo = ("".equals(zoneId) ? roleinfo : roleinfo + areaKey + zoneId
                + "\n");
        
        roleinfo = ("".equals(roleLevel) ? roleinfo : roleinfo + rankKey
                + roleLevel + "\n");
        
        // The time line is last, so it gets no trailing newline.
        roleinfo = ("".equals(reTime) ? roleinfo : roleinfo + lastOnLine
                + reTime);
        Toast.makeText(r.context, lastuseinfo + "\n" + roleinfo, Toast.LENGTH_LONG)
                .show();
    }
}
