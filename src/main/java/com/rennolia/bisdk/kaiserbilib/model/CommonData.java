package com.rennolia.bisdk.kaiserbilib.model;

import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;

/**
 * Process-wide holder of the common device fields that init builds and every report sends.
 */
public class CommonData {

    private static CommonData mInstance = null;

    private CommonEntity mCommonEntity = null;

    private CommonData() {

    }

    public static CommonData getInstance() {
        if (mInstance == null) {
            mInstance = new CommonData();
        }
        return mInstance;
    }

    /**
     * Null until init sets it; readers must handle null.
     */
    public CommonEntity getmCommonEntity() {
        return mCommonEntity;
    }

    /**
     * The reference is stored as given, so later changes to the entity reach every reader.
     */
    public void setmCommonEntity(CommonEntity commonEntity) {
        this.mCommonEntity = commonEntity;
    }
}
