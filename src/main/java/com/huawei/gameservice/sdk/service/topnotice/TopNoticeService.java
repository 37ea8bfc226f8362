package com.huawei.gameservice.sdk.service.topnotice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.huawei.gameservice.sdk.manager.DownloadRecordManager;
import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;
import com.huawei.gameservice.sdk.view.floatwindow.LoginNoticeView;
import com.huawei.gameservice.sdk.view.floatwindow.SaveVideoNoticeView;

/**
 * 展示游戏登录时的公告类
 * <p>
 */
public class TopNoticeService {

    private static TopNoticeService instance;

    private static final float WIDTH_PARM1 = 0.125F;

    private static final float WIDTH_PARM2 = 0.75F;

    private static final String TAG = "BuoySDK_TopNotice";

    private boolean isPortarit;
    
    private LoginNoticeView loginNotice;
    
    private SaveVideoNoticeView saveNotice;

    public static synchronized TopNoticeService getInstance() {
        if (instance == null) {
            instance = new TopNoticeService();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private Bitmap myShot(Activity activity) {
        Bitmap bmp = null;
        try {
            View decorView = activity.getWindow().getDecorView();
            decorView.buildDrawingCache();
            
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            Display display = activity.getWindowManager().getDefaultDisplay();
            if (activity.getActionBar() != null) {
                statusBarHeight = statusBarHeight + activity.getActionBar().getHeight();
            }
            
            int width = display.getWidth();
            
            decorView.setDrawingCacheEnabled(true);
            if (isPortarit) {
                bmp = Bitmap.createBitmap(decorView.getDrawingCache(), 0, statusBarHeight, width,
                        DisplayUtil.dipToPx(activity, 60.0F));
            } else {
                bmp = Bitmap.createBitmap(decorView.getDrawingCache(), (int) (width * WIDTH_PARM1), statusBarHeight,
                        (int) (width * WIDTH_PARM2), DisplayUtil.dipToPx(activity, 60.0F));
            }
            decorView.destroyDrawingCache();
            
        } catch (Exception e) {
            LogUtil.e(TAG, "myShot exception:", e);
        }
        
        return bmp;
    }
    
    @SuppressWarnings("deprecation")
    private Bitmap myShotTwo(Activity activity) {
        Bitmap bmp = null;
        try {
            View decorView = activity.getWindow().getDecorView();
            decorView.buildDrawingCache();
            
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            Display display = activity.getWindowManager().getDefaultDisplay();
            if (activity.getActionBar() != null) {
                statusBarHeight = statusBarHeight + activity.getActionBar().getHeight();
            }
            
            int width = display.getWidth();
            
            decorView.setDrawingCacheEnabled(true);
            if (isPortarit) {
                bmp = Bitmap.createBitmap(decorView.getDrawingCache(), 0, statusBarHeight, width,
                        DisplayUtil.dipToPx(activity, 50.0F));
            } else {
                bmp = Bitmap.createBitmap(decorView.getDrawingCache(), (int) (width * WIDTH_PARM1), statusBarHeight,
                        (int) (width * WIDTH_PARM2), DisplayUtil.dipToPx(activity, 50.0F));
            }
            decorView.destroyDrawingCache();
            
        } catch (Exception e) {
            LogUtil.e(TAG, "myShot exception:", e);
        }
        
        return bmp;
    }
    
    public void removeLoginNotice(Context context) {
        if (context == null) {
            return;
        }
        if (loginNotice != null) {
            try {
                WindowManager mWindowManager = (WindowManager)context.getSystemService
                        (Context.WINDOW_SERVICE);
                mWindowManager.removeView(loginNotice);
                loginNotice = null;
            } catch (Exception e) {
                LogUtil.e(TAG, "removeLoginNotice exception:", e);
            } 
        }
    }
    
    public void removeSaveNotice(Context context) {
        if (context == null) {
            return;
        }
        if (saveNotice != null) {
            try {
                WindowManager mWindowManager = (WindowManager)context.getSystemService
                        (Context.WINDOW_SERVICE);
                mWindowManager.removeView(saveNotice);
                saveNotice = null;
            } catch (Exception e) {
                LogUtil.e(TAG, "removeLoginNotice exception:", e);
            } 
        }
    }
     
    public void showLoginNotice(Activity activity, String userName) {
        Bitmap bmp = null;
        if (StringUtil.isNull(userName)) {
            LogUtil.e(TAG, "userName is null");
            return;
        }
        
        if (!DownloadRecordManager.getInstance().isDifferentUser(userName)) {
            LogUtil.w(TAG, "the login notice has showned before");
            return;
        }
        
        if (activity == null || activity.isFinishing()) { 
            return;
        }
 
        View mainLayout = null;
        try {
            Context ctx = activity.getApplicationContext();
            WindowManager mWindowManager = (WindowManager)ctx
                    .getSystemService(Context.WINDOW_SERVICE);
            loginNotice = new LoginNoticeView(activity, userName);
        
            LayoutParams loginParam = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, 
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_PHONE, 
                    40, 
                    PixelFormat.TRANSLUCENT);
            loginParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            loginParam.x = 0;
            loginParam.y = 0;   
           
            int screenWidth = DisplayUtil.getScreenWidth(ctx);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isPortarit = true;
                loginParam.width = screenWidth;
            } else {
                isPortarit = false;
                loginParam.width = (int) (screenWidth * WIDTH_PARM2);
            }
            loginParam.height = DisplayUtil.dipToPx(activity, 60.0F);
            
            mWindowManager.addView(loginNotice, loginParam);
                    
            LogUtil.d(TAG, "end showNotice");
                    
            View blurNoticeLayout = loginNotice.getBlurLayout();
            mainLayout = loginNotice.getMainLayout();
    
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bmp = myShot(activity);
            }
    
            if (bmp != null) {
                FastBlurUtil.applyBlur(bmp, blurNoticeLayout, activity, mainLayout, new TopNoticeFastBlurCallback() { 
                    @Override
                    public void afterBlur(Activity activityIn, View mainLayoutIn) {
                        TopNoticeAnimController topNoticeAnimController = TopNoticeAnimController.getInstance();
                        topNoticeAnimController.showLoginNotice(activityIn, mainLayoutIn);
                    }
                });
            } else {
                TopNoticeAnimController topNoticeAnimController = TopNoticeAnimController.getInstance();
                topNoticeAnimController.showLoginNotice(activity, mainLayout);
            }
            
            DownloadRecordManager.getInstance().setUserId(userName);
        } catch (Exception e) {
            LogUtil.e(TAG, "showAsyncLoginNotice exception:", e);
            if (mainLayout != null) {
                mainLayout.setVisibility(View.GONE);
            }
            removeLoginNotice(activity);
        }
        
    }
    
    public void showSaveVideoNotice(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        View mainLayout = null;
        try {
            Context ctx = activity.getApplicationContext(); 
            WindowManager mWindowManager = (WindowManager)ctx
                    .getSystemService(Context.WINDOW_SERVICE);
            removeSaveNotice(activity);
            saveNotice = new SaveVideoNoticeView(activity);
        
            LayoutParams saveParam = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, 
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_PHONE, 
                    40, 
                    PixelFormat.TRANSLUCENT);
            
            int screenWidth = DisplayUtil.getScreenWidth(ctx);
            saveParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isPortarit = true;
                saveParam.width = screenWidth;
            } else {
                isPortarit = false;
                saveParam.width = (int) (screenWidth * WIDTH_PARM2);
            }
            saveParam.height = DisplayUtil.dipToPx(activity, 50.0F);
            
            mWindowManager.addView(saveNotice, saveParam);
                    
            LogUtil.d(TAG, "end showNotice");
                    
            View blurNoticeLayout = saveNotice.getTopNoticeVideoBg();
            mainLayout = saveNotice.getVideoNoticeView();
            
            Bitmap bmp = myShotTwo(activity);
            LogUtil.i(TAG, "myShot bmp:"+bmp);
            if (bmp != null) {
                FastBlurUtil.applyBlur(bmp, blurNoticeLayout, activity, mainLayout, new TopNoticeFastBlurCallback() { 
                    @Override
                    public void afterBlur(Activity activityIn, View mainLayoutIn) {
                        TopNoticeAnimController topNoticeAnimController = TopNoticeAnimController.getInstance();
                        topNoticeAnimController.showSaveVideoNotice(activityIn, mainLayoutIn);
                    }
                });
            } else {
                TopNoticeAnimController topNoticeAnimController = TopNoticeAnimController.getInstance();
                topNoticeAnimController.showSaveVideoNotice(activity, mainLayout);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "showAsyncLoginNotice exception:", e);
            if (mainLayout != null) {
                mainLayout.setVisibility(View.GONE);
            }
            removeSaveNotice(activity);
        }
    }
}
