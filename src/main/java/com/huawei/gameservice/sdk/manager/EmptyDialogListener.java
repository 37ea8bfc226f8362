/*
 * Ignores both dialog buttons; subclasses override only the ones whose press should do something.
 */
package com.huawei.gameservice.sdk.manager;

import android.view.View;

import com.huawei.gameservice.sdk.view.dialog.DialogButtonListener;

class EmptyDialogListener implements DialogButtonListener
{
    @Override
    public void onConfirm(View v)
    {
    
    }
    
    @Override
    public void onCancel(View v)
    {
    
    }
}
