/*
 * A full-screen activity that shows a splash image described by a SplashData extra. It decodes the
 * portrait or landscape image from a local file and places a skip label in the top-right corner. A
 * delayed task is posted to run after the configured number of seconds. Tapping the skip label
 * reports an event and closes the splash. Tapping the image opens its link, reports an event, and
 * closes the splash when the user returns. SplashManager's show flag is set true once the layout
 * is ready and cleared in finish and onDestroy, and finish also notifies SplashManager through
 * onSplashClosed.
 */
package com.huawei.gameservice.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.gameservice.sdk.manager.SplashManager;
import com.huawei.gameservice.sdk.model.SplashData;
import com.huawei.gameservice.sdk.service.EventReporter;
import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.SlimTypefaceUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

public class SplashImageActivity extends Activity implements View.OnClickListener {
    private static final String TAG = SplashImageActivity.class.getSimpleName();

    private ImageView splashImageView;
    private TextView skipTextView;
    private SplashData splashData;
    private Bitmap splashBitmap;
    private Handler handler;
    private boolean linkClicked = false;
    /**
     * Set to this in onCreate and used as the context for resource lookups and event reports.
     */
    Activity activity;

    /**
     * finish.
     */
    @Override
    public void finish() {
        LogUtil.d(TAG, "the splash activity finish");
        // All close paths go through this override, so SplashManager hears about the close before
        // the activity ends.
        SplashManager.getInstance().setShowSplash(false);
        SplashManager.getInstance().onSplashClosed();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int clockId = SdkCommonUtil.getViewId(activity, "clock_textview");
        // Only the skip label has this id. Any other click, in practice the image, is treated as a
        // link tap.
        if (v.getId() == clockId) {
            EventReporter.getInstance().reportEvent(activity, "15080201", "01",
                    EventReporter.getInstance().getCommonParams(false));
            finish();
        } else {
            // An image with no link does nothing on tap, and the splash stays until it is skipped
            // or the timer fires.
            if (StringUtil.isNull(splashData.getLinkUrl_())) {
                LogUtil.e(TAG, "the link url is null");
            } else {
                SplashManager.getInstance().openSplashLink(activity, splashData.getLinkUrl_());
                // The event value is the link URL and the common parameters joined by "|".
                String value = splashData.getLinkUrl_() + "|" +
                        EventReporter.getInstance().getCommonParams(false);
                EventReporter.getInstance().reportEvent(activity, "15080101", "01", value);
                // The flag lets onResume close the splash once the user comes back from the opened
                // link.
                linkClicked = true;
            }
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "the splash activity onCreate");
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        activity = this;
        Intent intent = getIntent();
        splashData = (SplashData) intent.getSerializableExtra("SPLASH_DATA_PARAM");

        try {
            String orientation = intent.getStringExtra("SPLASH_ORIENTATION_PARAM");
            LogUtil.d(TAG, "get the screen orientation:" + orientation);
            // "1", which is SCREEN_ORIENTATION_PORTRAIT, locks portrait. Any other number locks
            // landscape. A non-numeric string throws, is caught, and leaves the orientation
            // unchanged.
            if (!StringUtil.isNull(orientation)) {
                int oValue = Integer.valueOf(orientation);
                if (oValue == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "set splash orientation exception", e);
        }
        // Without data there is nothing to show, so the activity closes before any layout is set.
        if (splashData == null) {
            LogUtil.e(TAG, "the splash data is null");
            finish();
        } else {

            String localPath = splashData.getLocalPath_();
            // The landscape image path is used whenever the current display is landscape.
            if (DisplayUtil.isLandscape(this)) {
                localPath = splashData.getLocalHPath_();
            }

            // decodeFile returns null for a missing or unreadable file, leaving the image view
            // empty.
            splashBitmap = BitmapFactory.decodeFile(localPath);
            setContentView(SdkCommonUtil.getLayoutId(activity, "buoy_splash_fragment"));

            splashImageView = findViewById(SdkCommonUtil.getViewId(activity, "splash_image"));
            skipTextView = findViewById(SdkCommonUtil.getViewId(activity, "clock_textview"));

            SlimTypefaceUtil.setSlimTypeface(skipTextView);
            splashImageView.setImageBitmap(splashBitmap);

            skipTextView.setOnClickListener(this);
            splashImageView.setOnClickListener(this);

            splashImageView.setSystemUiVisibility(View.INVISIBLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            handler = new Handler();
            // Stop seconds are multiplied as a long, so 3 becomes 3000 ms before dismissTask runs.
            handler.postDelayed(dismissTask, splashData.getStopSec_() * 1000L);

            //得到LinearLayout.LayoutParams对象
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // In portrait, the label sits 18dp from the right edge.
            if (activity.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏

                layoutParams.rightMargin = DisplayUtil.dipToPx(activity, 18.0F);

            } else {
                //横屏

                int navigationBarWidth = DisplayUtil.getRealScreenWidth(activity) - DisplayUtil.getScreenWidth(activity);

                // In landscape, the real width minus the usable width gives the navigation bar's
                // width. For example, 2340 - 2210 = 130 px, which is added to the 18dp so the
                // label clears the bar.
                layoutParams.rightMargin = navigationBarWidth + DisplayUtil.dipToPx(activity, 18.0F);

            }


            // The top margin is 36dp in both orientations.
            layoutParams.topMargin = DisplayUtil.dipToPx(activity, 36.0F);


            //最后设置下控件布局
            skipTextView.setLayoutParams(layoutParams);


            SplashManager.getInstance().setShowSplash(true);
        }


    }

    /**
     * This field is initialised when the activity object is created, so it already exists when
     * onCreate posts it.
     */
    private Runnable dismissTask = new SplashDismissTask(this);

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "the splash activity onDestroy");
        // The decoded bitmap is owned by this activity and recycled once it is destroyed.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
        super.onDestroy();
        // The show flag is cleared again here, after super.onDestroy, covering a destroy that
        // skipped finish.
        SplashManager.getInstance().setShowSplash(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "the splash activity onResume");
        // A resume after a link tap means the user came back from the link, so the splash closes
        // instead of showing again.
        if (linkClicked) {
            finish();
        }
    }
}
