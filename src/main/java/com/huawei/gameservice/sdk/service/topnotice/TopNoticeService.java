/*
 * Shows two floating banners at the top of the game, a login notice with the user name and a
 * save-video notice, as TYPE_PHONE windows added through the WindowManager. Each show call sizes
 * its window (full width in portrait, 75% and centred in landscape), captures the matching strip
 * of the activity's screen, and passes it to FastBlurUtil so the banner background becomes a
 * blurred copy. TopNoticeAnimController then animates the banner, straight away when no capture is
 * available. The show methods set isPortrait before the capture helpers read it, and the view
 * fields keep the added windows so the remove methods can detach them.
 */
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

import com.huawei.gameservice.sdk.manager.SessionStateManager;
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

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static TopNoticeService instance;

    /**
     * A left offset of 0.125 plus a width of 0.75 leaves 0.125 on each side, so the landscape
     * capture lines up with the centred banner.
     */
    private static final float LANDSCAPE_LEFT_RATIO = 0.125F;

    private static final float LANDSCAPE_WIDTH_RATIO = 0.75F;

    private static final String TAG = "BuoySDK_TopNotice";

    /**
     * Written by the show methods and read by the capture helpers, so it must be set before a
     * capture.
     */
    private boolean isPortrait;
    
    private LoginNoticeView loginNotice;
    
    private SaveVideoNoticeView saveNotice;

    public static synchronized TopNoticeService getInstance() {
        if (instance == null) {
            instance = new TopNoticeService();
        }
        return instance;
    }

    /**
     * Captures the strip under the login banner, starting below the status bar (and the action
     * bar, if any) and 60dp tall. It is full width in portrait; in landscape, on a 1080-pixel-wide
     * display, it starts at x=135 and is 810 wide. Returns null on any exception, such as a strip
     * that runs outside the drawing cache.
     */
    @SuppressWarnings("deprecation")
    private Bitmap shotLoginNoticeArea(Activity activity) {
        Bitmap bmp = null;
        try {
            View decorView = activity.getWindow().getDecorView();
            decorView.buildDrawingCache();
            
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame gives the status bar height.
            int statusBarHeight = frame.top;
            Display display = activity.getWindowManager().getDefaultDisplay();
            if (activity.getActionBar() != null) {
                statusBarHeight = statusBarHeight + activity.getActionBar().getHeight();
            }
            
            int width = display.getWidth();
            
            decorView.setDrawingCacheEnabled(true);
            if (isPortrait) {
                bmp = Bitmap.createBitmap(decorView.getDrawingCache(), 0, statusBarHeight, width,
                        DisplayUtil.dipToPx(activity, 60.0F));
            } else {
                bmp = Bitmap.createBitmap(decorView.getDrawingCache(), (int) (width * LANDSCAPE_LEFT_RATIO), statusBarHeight,
                        (int) (width * LANDSCAPE_WIDTH_RATIO), DisplayUtil.dipToPx(activity, 60.0F));
            }
            decorView.destroyDrawingCache();
            
        } catch (Exception e) {
            LogUtil.e(TAG, "myShot exception:", e);
        }
        
        return bmp;
    }
    
    /**
     * Same capture as shotLoginNoticeArea, but 50dp tall to match the save-video banner.
     */
    @SuppressWarnings("deprecation")
    private Bitmap shotSaveNoticeArea(Activity activity) {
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
            if (isPortrait) {
                bmp = Bitmap.createBitmap(decorView.getDrawingCache(), 0, statusBarHeight, width,
                        DisplayUtil.dipToPx(activity, 50.0F));
            } else {
                bmp = Bitmap.createBitmap(decorView.getDrawingCache(), (int) (width * LANDSCAPE_LEFT_RATIO), statusBarHeight,
                        (int) (width * LANDSCAPE_WIDTH_RATIO), DisplayUtil.dipToPx(activity, 50.0F));
            }
            decorView.destroyDrawingCache();
            
        } catch (Exception e) {
            LogUtil.e(TAG, "myShot exception:", e);
        }
        
        return bmp;
    }
    
    /**
     * The field is cleared only after removeView succeeds, so a failed removal keeps the
     * reference.
     */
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
    
    /**
     * Same as removeLoginNotice, for the save-video banner.
     */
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
     
    /**
     * Returns without showing anything for a blank user name, for a user for whom isDifferentUser
     * returns false, or for a missing or finishing activity.
     */
    public void showLoginNotice(Activity activity, String userName) {
        Bitmap bmp = null;
        if (StringUtil.isNull(userName)) {
            LogUtil.e(TAG, "userName is null");
            return;
        }
        
        if (!SessionStateManager.getInstance().isDifferentUser(userName)) {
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
        
            // NOT_FOCUSABLE with NOT_TOUCH_MODAL lets touches outside the banner reach the game
            // and keeps key focus off the banner.
            LayoutParams loginParam = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, 
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_PHONE, 
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL, 
                    PixelFormat.TRANSLUCENT);
            loginParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            loginParam.x = 0;
            loginParam.y = 0;   
           
            int screenWidth = DisplayUtil.getScreenWidth(ctx);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isPortrait = true;
                loginParam.width = screenWidth;
            } else {
                isPortrait = false;
                loginParam.width = (int) (screenWidth * LANDSCAPE_WIDTH_RATIO);
            }
            // This 60dp height must match the capture height in shotLoginNoticeArea so the blurred
            // image covers the banner exactly.
            loginParam.height = DisplayUtil.dipToPx(activity, 60.0F);
            
            mWindowManager.addView(loginNotice, loginParam);
                    
            LogUtil.d(TAG, "end showNotice");
                    
            View blurNoticeLayout = loginNotice.getBlurLayout();
            mainLayout = loginNotice.getMainLayout();
    
            // A capture is attempted only from Jelly Bean on; on older versions the banner
            // animates without a blur.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bmp = shotLoginNoticeArea(activity);
            }
    
            if (bmp != null) {
                FastBlurUtil.applyBlur(bmp, blurNoticeLayout, activity, mainLayout, new TopNoticeFastBlurCallback() { 
                    @Override
                    public void afterBlur(Activity activityIn, View mainLayoutIn) {
                        TopNoticeAnimController.getInstance().showLoginNotice(activityIn, mainLayoutIn);
                    }
                });
            } else {
                TopNoticeAnimController.getInstance().showLoginNotice(activity, mainLayout);
            }
            
            // The user is recorded only after the show steps succeed, so a failed attempt lets the
            // same user try again.
            SessionStateManager.getInstance().setUserId(userName);
        } catch (Exception e) {
            LogUtil.e(TAG, "showAsyncLoginNotice exception:", e);
            // On failure, the content is hidden and the window is detached so no half-built banner
            // is left on screen.
            if (mainLayout != null) {
                mainLayout.setVisibility(View.GONE);
            }
            removeLoginNotice(activity);
        }
        
    }
    
    /**
     * Unlike the login notice, there is no per-user check, and any existing save banner is removed
     * first so only one is shown.
     */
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
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL, 
                    PixelFormat.TRANSLUCENT);
            
            int screenWidth = DisplayUtil.getScreenWidth(ctx);
            saveParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isPortrait = true;
                saveParam.width = screenWidth;
            } else {
                isPortrait = false;
                saveParam.width = (int) (screenWidth * LANDSCAPE_WIDTH_RATIO);
            }
            // This 50dp height matches shotSaveNoticeArea; the capture here runs with no version
            // check.
            saveParam.height = DisplayUtil.dipToPx(activity, 50.0F);
            
            mWindowManager.addView(saveNotice, saveParam);
                    
            LogUtil.d(TAG, "end showNotice");
                    
            View blurNoticeLayout = saveNotice.getTopNoticeVideoBg();
            mainLayout = saveNotice.getVideoNoticeView();
            
            Bitmap bmp = shotSaveNoticeArea(activity);
            LogUtil.i(TAG, "myShot bmp:"+bmp);
            if (bmp != null) {
                FastBlurUtil.applyBlur(bmp, blurNoticeLayout, activity, mainLayout, new TopNoticeFastBlurCallback() { 
                    @Override
                    public void afterBlur(Activity activityIn, View mainLayoutIn) {
                        TopNoticeAnimController.getInstance().showSaveVideoNotice(activityIn, mainLayoutIn);
                    }
                });
            } else {
                TopNoticeAnimController.getInstance().showSaveVideoNotice(activity, mainLayout);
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
