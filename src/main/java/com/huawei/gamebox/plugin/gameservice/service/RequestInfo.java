/*
 * Holds one game-service request and flattens it for a binder call. The public constructor sets
 * only the sign and the timestamp, and setters add the method and its parameters. writeToParcel
 * writes all six fields, and the package-private Parcel constructor, reached through CREATOR,
 * reads them back in exactly that order.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏请求信息：签名、时间戳、方法名及其参数。
 * Parcel layout: gameSign, ts, method (String), intParam, gameType (int), stringParam (String).
 */
public class RequestInfo implements Parcelable {

    /**
     * The binder framework uses this public static CREATOR field to rebuild a RequestInfo on the
     * receiving side.
     */
    public static final Parcelable.Creator<RequestInfo> CREATOR = new RequestInfoCreator();

    private String gameSign;
    private String ts;
    private String method;
    private int intParam;
    private int gameType;
    private String stringParam;

    public RequestInfo(String gameSign, String ts) {
        this.gameSign = gameSign;
        this.ts = ts;
    }

    /**
     * The order must equal writeToParcel's, since a parcel carries no field names; swapping
     * intParam and gameType here would silently exchange their values.
     */
    RequestInfo(Parcel in) {
        gameSign = in.readString();
        ts = in.readString();
        method = in.readString();
        intParam = in.readInt();
        gameType = in.readInt();
        stringParam = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(gameSign);
        out.writeString(ts);
        out.writeString(method);
        out.writeInt(intParam);
        out.writeInt(gameType);
        out.writeString(stringParam);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    public String getGameSign() {
        return gameSign;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getIntParam() {
        return intParam;
    }

    public void setIntParam(int intParam) {
        this.intParam = intParam;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getStringParam() {
        return stringParam;
    }

    public void setStringParam(String stringParam) {
        this.stringParam = stringParam;
    }

    @Override
    public String toString() {
        // gameSign is left out of this text, while the other five fields are included.
        return "RequestInfo [method=" + method + ", intParam=" + intParam + ", gameType=" + gameType
                + ", stringParam=" + stringParam + ", ts=" + ts + "]";
    }
}
