/*
 * Notice view with a title, detail text, a clickable notice area and a share icon. The constructor
 * inflates the layout, fills both texts from string resources and wires two listeners. A tap on
 * the notice area takes the show-video path, and a tap on the share icon takes the share path.
 * Both listeners first remove the notice through the activity stored here. The notice area and its
 * background view are exposed through getters.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 * Save video notice view
 */
public final class SaveVideoNoticeView extends FrameLayout {
    /**
     * activity
     */
    Activity activity = null;

    /**
     * videoNoticeView
     */
    private View videoNoticeView;

    /**
     * topNoticeVideoBg
     */
    private View topNoticeVideoBg;

    /**
     * constructor
     * @param context context
     */
    public SaveVideoNoticeView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException; both listeners
        // read this field at click time to remove the notice.
        this.activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(
                SdkCommonUtil.getLayoutId(context, "buoy_save_video_notice"), this);

        // Both views are kept in fields so the getters can return them; their ids are looked up by
        // resource name.
        videoNoticeView = view.findViewById(SdkCommonUtil.getViewId(context, "video_notice_view"));
        topNoticeVideoBg = view.findViewById(SdkCommonUtil.getViewId(context,
                "top_notice_video_bg"));

        ImageView shareVideoView = view.findViewById(SdkCommonUtil.getViewId(context,
                "share_video"));
        ((TextView) view.findViewById(SdkCommonUtil.getViewId(context, "save_video_titile")))
                .setText(context.getString(SdkCommonUtil.getStringId(context,
                        "buoy_svid_notice_title")));
        ((TextView) view.findViewById(SdkCommonUtil.getViewId(context, "save_video_detail")))
                .setText(context.getString(SdkCommonUtil.getStringId(context,
                        "buoy_svid_notice_detail")));
        // Each listener gets this view rather than the activity, so it reads the activity field
        // only when it is clicked.
        videoNoticeView.setOnClickListener(new CloseNoticeClickListener(this));
        shareVideoView.setOnClickListener(new ShareNoticeClickListener(this));
    }

    /**
     * get topNoticeVideoBg
     * @return topNoticeVideoBg
     */
    public View getTopNoticeVideoBg() {
        return topNoticeVideoBg;
    }

    /**
     * getVideoNoticeView
     * @return videoNoticeView
     */
    public View getVideoNoticeView() {
        return videoNoticeView;
    }
}
