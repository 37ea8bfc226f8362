/*
 * Single result callback: a result code, an optional payload and a description text.
 */
package com.rennolia.single.face;

public interface IKaiserCallback {
    void onCallback(int iRet, Object dataObj, String desc);
}
