package com.rennolia.single.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

public class AndroidUtils {

    /**
     * 判断程序是否在运行
     */
    public static boolean isRunning(Context ctx, String packName) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which counts as not running.
        if (list == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            String processName = appProcess.processName;
            if (processName != null && processName.equals(packName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取sim卡是否可用
     *
     * @param context
     *            上下文
     * @return 是否可用
     */
    public static boolean isCanUseSim(Context context) {
        boolean isCanUseSim = false;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts as usable. Any exception, such as a missing service,
            // also gives false.
            isCanUseSim = TelephonyManager.SIM_STATE_READY == mTelephonyManager.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCanUseSim;
    }


    /**
     * 获取sdk  id
     * @param context
     * @return 1 中国移动 (46000, 46002, 46007)
     * 		    3 中国联通 (46001, 46006)
     * 		    4 46003, 46005, 46011
     * 		    0 未知或没插sim卡
     */

    public static int getOperatorSdkId(Context context){

        //声明一个int 作为return 的值
        int rlt ;

        //获取系统服务，并将telManager 声明为TelephonManager 电话管理器类型
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);

        //获取IMSI, 即 International Mobile Subscriber Identity, 其前缀标识运营商
        String imsi = telManager.getSubscriberId();


        if(imsi!=null){

            // Only the first five digits are used, which are the country and network code. Each
            // operator's codes are grouped, e.g. 46002 and 46007 with 46000.
            if(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")){
                rlt = 1;
            }else if(imsi.startsWith("46001") || imsi.startsWith("46006")){
                rlt = 3;
            }else if(imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")){
                rlt = 4;
            }else{
                rlt = 0;     // 未知类型  人工干预 处理
            }
        }else{
            rlt = 0;
        }

        return  rlt;
    }


}
