package com.huawei.gameservice.sdk.manager;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;

// Ignores the result; subclasses override what they need
class EmptyCallback implements TaskCallback
{
    /**
     * Both arguments are dropped whatever they hold.
     */
    @Override
    public void onResult(int responseCode, String retMsg)
    {
    
    }
}
