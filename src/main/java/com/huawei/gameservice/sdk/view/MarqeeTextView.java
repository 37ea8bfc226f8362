/*
 * A single-line TextView that scrolls its text from the right edge to the left. run() posts itself
 * every DELAY_TIME ms, moving speed pixels per tick. Each time the text has fully left the view,
 * nextTime counts one pass and either starts another or stops and calls the callback. setData
 * loads the text, speed, repeat count and callback, then starts the loop. setText remeasures the
 * text width that decides when a pass ends.
 */
package com.huawei.gameservice.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.gameservice.sdk.callback.MarqueeCallback;
import com.huawei.gameservice.sdk.util.LogUtil;

public class MarqeeTextView extends TextView implements Runnable {

    /**
     * Pixels moved per 10 ms tick.
     */
    private int speed;
    private int currentScrollX;// 当前滚动的位置
    private int textWidth;
    /**
     * run() checks this flag only at the start of a tick. stopScroll therefore ends the loop on
     * the next posted tick rather than at once.
     */
    private boolean isStop = false;
    private static final String TAG = "BuoySDK_MarqeeTextView";
    private static final int DELAY_TIME = 10;
    private int repeatCount = 0;
    /**
     * This is true only until the first tick, which places the text just past the right edge.
     * Later passes restart from the -getWidth() reset done at the end of each pass.
     */
    private boolean first = true;
    private String mText;
    /**
     * A pass is counted before the check, so a repeat of 0 or less still scrolls once. With
     * mRepeat 3, passes 1 and 2 restart and pass 3 stops.
     */
    private int mRepeat;
    private MarqueeCallback callback;

    /**
     * 构造器.
     *
     * @param context .
     */
    public MarqeeTextView(Context context) {
        super(context);
        init();
    }

    /**
     * 构造器.
     *
     * @param context .
     * @param attrs   .
     */
    public MarqeeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * @param context  .
     * @param attrs    .
     * @param defStyle .
     */
    public MarqeeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * 获得文字显示的长度
     */
    private void measureTextWidth() {
        // The width is measured with the current paint, so a text size change made after setText
        // is not reflected until the next setText.
        this.textWidth = (int) getPaint().measureText(getText().toString());
    }


    /**
     * 初始化
     */
    public void init() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);// 设置 省略模式,可走马灯
        setSingleLine(true);//单行显示
        first = true;
    }


    /**
     * 滚动完一轮后计数，达到重复次数则停止，否则继续滚动.
     */
    private void nextTime() {
        repeatCount++;
        LogUtil.d(TAG, "repeatCount = " + repeatCount);
        // When the limit is reached, the callback's onStop fires once after the last pass.
        // Otherwise startScroll posts the next pass.
        if (repeatCount >= mRepeat) {
            stopScroll();
            if (callback != null) {
                LogUtil.d(TAG, "callBack onStop");
                callback.onStop();
            }
        } else {
            startScroll();
        }

    }

    @Override
    public void run() {
        if (!isStop) {
            if (first) {
                currentScrollX =
                        -getWidth();// 动画开始时，将需要显示的文字拉到视图区域最右侧，即scroll的最左侧（因为负数就在左测），然后动画开始滑动
                first = false;
            } else {
                // With speed 3, each 10 ms tick moves 3 px, about 300 px per second if ticks run
                // on time.
                currentScrollX += this.speed;
            }
            scrollTo(currentScrollX, 0);
            // A scroll offset equal to the text width means the last character has left the left
            // edge, so the pass ends.
            if (getScrollX() >= textWidth) {
                currentScrollX = -getWidth();
                scrollTo(currentScrollX, 0);
                nextTime();
            } else {
                //hanlder定时执行或者使用view.postDalayed,
                postDelayed(this, DELAY_TIME);
            }
        }

    }

    /**
     * 设置数据.
     *
     * @param content  .
     * @param speedDp  .
     * @param repeat   .
     * @param callback .
     */
    public void setData(String content, float speedDp, int repeat, MarqueeCallback callback) {
        // Empty text or a non-positive speed leaves the view unchanged, and any running scroll
        // continues.
        if (TextUtils.isEmpty(content) || speedDp <= 0) {
            return;
        }//防止无效的数据被传入
        this.mText = content;
        this.mRepeat = repeat;
        // The value is truncated and used directly as pixels per tick. For example, 2.9 becomes 2
        // and 0.5 becomes 0, which makes the text stand still.
        this.speed = (int) (speedDp);
        this.callback = callback;
        LogUtil.d(TAG, "setData:speed = " + speedDp + ",repeatCount = " + repeat);
        setText(mText);
        startScroll();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The override covers every setText call, including setData's, so textWidth always matches
        // the shown text.
        super.setText(text, type);
        //确定一定获得了文字的宽度
        measureTextWidth();
    }
    /**
     * 开始滚动
     */
    public void startScroll() {
        isStop = false;
        this.removeCallbacks(this);//先一段移除我自己，防止重复添加被执行多次
        post(this);
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        isStop = true;
    }
}
