/*
 * Immutable wrapper of an SDK's integer id, built by KaiserSdkBase.getSdkId.
 */
package com.rennolia.single.constant;

/**
 * SDK id，取自该SDK参数里的 sdkId
 */
public class KaiserSdkId {
    private final int id;

    public KaiserSdkId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
