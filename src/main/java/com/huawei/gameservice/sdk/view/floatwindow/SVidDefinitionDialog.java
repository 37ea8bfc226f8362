/*
 * Inline dialog view for choosing standard or high recording definition. The constructor inflates
 * the layout, applies the slim typeface to the title and both buttons, preselects a radio button
 * from the stored definition, and registers itself as the click listener of both buttons. Cancel
 * returns to the small float window. Continue stores the chosen definition, starts recording with
 * it, then removes the dialog.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.gameservice.sdk.manager.FloatWindowManager;
import com.huawei.gameservice.sdk.manager.ScreenRecordConfig;
import com.huawei.gameservice.sdk.manager.ScreenRecordManager;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.SlimTypefaceUtil;

/**
 * 选择录制清晰度的弹窗
 * Dialog for choosing the recording definition
 */
public class SVidDefinitionDialog extends LinearLayout implements View.OnClickListener {

    private RadioButton standardRadio;

    private RadioButton highRadio;

    private Context context;

    public SVidDefinitionDialog(Context context) {
        super(context);

        this.context = context;

        LayoutInflater.from(context).inflate(
                SdkCommonUtil.getLayoutId(context, "buoy_definition_dialog"), this);

        standardRadio = this.findViewById(SdkCommonUtil.getViewId(this.context,
                "standard_definition_radio"));
        highRadio = this.findViewById(SdkCommonUtil.getViewId
                (this.context, "high_definition_radio"));
        SlimTypefaceUtil.setSlimTypeface((TextView)this.findViewById(SdkCommonUtil.getViewId
                (this.context, "record_definition_title")));
        SlimTypefaceUtil.setSlimTypeface((Button)this.findViewById(SdkCommonUtil.getViewId
                (this.context, "cancel")));
        SlimTypefaceUtil.setSlimTypeface((Button)this.findViewById(SdkCommonUtil.getViewId
                (this.context, "continues")));

        ScreenRecordConfig definition = ScreenRecordManager.getDefinition(
                this.context);
        // Only Standard checks the standard radio; any other stored value, including null, checks
        // high.
        if (ScreenRecordConfig.Standard == definition) {
            standardRadio.setChecked(true);
            highRadio.setChecked(false);
        } else {
            standardRadio.setChecked(false);
            highRadio.setChecked(true);
        }

        final Button cancelButton = this.findViewById(SdkCommonUtil.getViewId(this
                .context, "cancel"));
        cancelButton.setOnClickListener(this);
        final Button okButton = this.findViewById(SdkCommonUtil.getViewId(this
                .context, "continues"));
        okButton.setOnClickListener(this);
    }

    /**
     * The two radio buttons are read as one choice: high is returned whenever standard is not
     * checked, even if neither is checked.
     */
    private ScreenRecordConfig getSelectedDefinition() {
        if (standardRadio.isChecked()) {
            return ScreenRecordConfig.Standard;
        } else {
            return ScreenRecordConfig.High;
        }
    }

    @Override
    public void onClick(final View view) {
        // Ids are resolved by resource name on each click and compared with the cancel and
        // continue ids; a click on any other view does nothing.
        if (view.getId() == SdkCommonUtil.getViewId(this.context, "cancel")) {
            FloatWindowManager.getInstance().showSmallWindow(this.context);
        } else if (view.getId() == SdkCommonUtil.getViewId(this.context, "continues")) {
            // The definition is saved before recording starts with the same value, and the dialog
            // is removed only after that call returns.
            ScreenRecordManager.getInstance().setDefinition(this.context, getSelectedDefinition());
            ScreenRecordManager.getInstance().beginRecordWithDefinition(this.context,
                    getSelectedDefinition());
            FloatWindowManager.getInstance().removeDefinitionDialog(this.context);
        }
    }
}
