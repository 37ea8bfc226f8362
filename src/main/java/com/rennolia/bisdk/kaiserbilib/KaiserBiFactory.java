/*
 * Keeps one lazily created factory, which lazily creates one KaiserBiSdkImpl. Callers of
 * getInstance().getSdkInstance() therefore share a single SDK object and the Activity it keeps.
 */
package com.rennolia.bisdk.kaiserbilib;

public class KaiserBiFactory {

    private static KaiserBiFactory mInstance = null;

    private KaiserBiSdkImpl mSdkInstance = null;

    private KaiserBiFactory() {

    }

    public static KaiserBiFactory getInstance() {
        if (mInstance == null) {
            mInstance = new KaiserBiFactory();
        }
        return mInstance;
    }

    public KaiserBiSdkImpl getSdkInstance() {
        if (mSdkInstance == null) {
            mSdkInstance = new KaiserBiSdkImpl();
        }
        return mSdkInstance;
    }

}
