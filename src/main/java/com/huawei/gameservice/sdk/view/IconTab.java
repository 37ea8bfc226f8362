/*
 * A tab view made of an icon, a title and a red-dot badge, inflated from a named layout resource.
 * setTabImage supplies the icon, using a local drawable when the code has a mapping, and registers
 * the click listener. updateRedPoint asks TabManager whether the tab id is marked. A click selects
 * the tab and forwards the clicked view to the listener.
 */
package com.huawei.gameservice.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.gameservice.sdk.manager.TabManager;
import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.IconMapping;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.view.floatwindow.TabClickListener;
import com.huawei.gameservice.sdk.view.floatwindow.WebImageView;

public class IconTab extends LinearLayout implements View.OnClickListener {

    private WebImageView iconView;
    private TextView titleView;
    private ImageView redPointView;

    private Context context;

    private Drawable icon = null;
    private String tag;

    private TabClickListener clickListener;

    public IconTab(Context ctx) {
        super(ctx);
        this.context = ctx;
        // The inflater attaches the layout to this tab as root, so the child views are found by
        // resource name through SdkCommonUtil. Those layout and id names must exist in the host
        // resources.
        View imageLayout = LayoutInflater.from(ctx).inflate(SdkCommonUtil.getLayoutId(ctx, "buoy_icon_tab"), this);
        titleView = imageLayout.findViewById(SdkCommonUtil.getViewId(ctx, "tab_textview"));
        iconView = imageLayout.findViewById(SdkCommonUtil.getViewId(ctx, "tab_icon"));
        redPointView = imageLayout.findViewById(SdkCommonUtil.getViewId(ctx, "tab_redpoint"));

        // The badge starts hidden and appears only after updateRedPoint or
        // setRedPointVisible(true).
        setRedPointVisible(false);
        setOnClickListener(this);

    }

    /**
     * gettab tag.
     *
     * @return
     */
    public final String getTabTag() {
        return tag;
    }

    /**
     * tab tag.
     *
     * @param tag
     */
    public final void setTabTag(String tag) {
        this.tag = tag;
    }

    /**
     * set tab image.
     *
     * @param code
     * @param iconUrl
     * @param listener
     */
    public final void setTabImage(String code, String iconUrl, TabClickListener listener) {
        // When the code has an entry in IconMapping, that drawable becomes the image view's
        // background. setImage is still called with the code and URL in both cases.
        if (IconMapping.ICON_MAP.get(code) != null) {
            int iconResource = SdkCommonUtil.getDrawableId(context, IconMapping.ICON_MAP.get(code));
            this.clickListener = listener;
            icon = context.getResources().getDrawable(iconResource);
            iconView.setBackgroundDrawable(icon);
        }
        // The listener is stored whether or not the code is mapped, so clicks work after any
        // setTabImage call.
        this.clickListener = listener;
        iconView.setImage(code, iconUrl);
    }


    /**
     * set is redPoint visible.
     *
     * @param isRed
     */
    public final void setRedPointVisible(boolean isRed) {
        if (isRed) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    /**
     * padding
     */
    public final void applyPadding() {
        // The tab gets 2dp of horizontal padding on each side and none vertically.
        setPadding(DisplayUtil.dipToPx(context, 2.0F),
                0,
                DisplayUtil.dipToPx(context, 2.0F),
                0);
    }

    /**
     * set title.
     *
     * @param title title text
     */
    public final void setTitle(String title) {
        titleView.setText(title);
        // setTextSize(float) takes sp units, so titles always render at 12sp whatever the layout
        // sets.
        titleView.setTextSize(12.0F);
    }


    /**
     * update redpoint
     *
     * @param tabId tab id
     */
    public final void updateRedPoint(String tabId) {
        TabManager manager = TabManager.getInstance();
        if (manager.isTabRed(tabId)) {
            setRedPointVisible(true);
        } else {
            setRedPointVisible(false);
        }
    }


    @Override
    public void onClick(View v) {
        // This tab only marks itself selected. Nothing here clears the selected state of this tab
        // or any other.
        setSelected(true);
        // clickListener stays null until setTabImage runs, so earlier clicks only change the
        // selection.
        if (clickListener != null) {
            clickListener.onTabClick(v);
        }
    }
}
