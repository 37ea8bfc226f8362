package com.huawei.gameservice.sdk.manager;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;

class EmptyCallback implements TaskCallback
{
    @Override
    public void onResult(int responseCode, String retMsg)
    {
    
    }
}
