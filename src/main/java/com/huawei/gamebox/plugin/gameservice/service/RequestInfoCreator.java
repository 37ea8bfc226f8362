package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RequestInfo对象的Parcelable创建器
 *
 */
final class RequestInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads from the parcel's current position. GameServiceStub calls this right after the
        // non-null flag.
        return new RequestInfo(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RequestInfo[i];
    }
}
