/*
 * Parcelable creator for RequestInfo. createFromParcel hands the parcel to RequestInfo's parcel
 * constructor, and newArray allocates an empty typed array of the requested size.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RequestInfo对象的Parcelable创建器
 *
 */
final class RequestInfoCreator implements Parcelable.Creator<RequestInfo> {

    @Override
    public final RequestInfo createFromParcel(Parcel parcel) {
        return new RequestInfo(parcel);
    }

    @Override
    public final RequestInfo[] newArray(int size) {
        return new RequestInfo[size];
    }
}
