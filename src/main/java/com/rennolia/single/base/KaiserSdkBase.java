/*
 * Base class for one SDK's proxy. A subclass names its parameter class, and setParam parses this
 * SDK's configuration text into that class with fastjson; getSdkId then wraps the parsed sdkId.
 * The login and pay support flags and the exit callback are set from outside. The lifecycle hooks
 * do nothing and other returns null, so a subclass overrides only what it needs.
 */
package com.rennolia.single.base;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.rennolia.single.constant.KaiserSdkId;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.param.SdkParam;

/**
 * SDK代理基类，由 KaiserMgr 按配置里的类名反射创建
 */
public abstract class KaiserSdkBase<T extends SdkParam> {
    private T param;// 本SDK参数
    private boolean supportLogin = false, supportPay = false;
    protected IKaiserCallback exitCallback = null;// 确认退出时回调 EXIT_CONFIRM

    public abstract void initBase();

    public abstract Class<T> getParamClass();

    /**
     * 将本SDK的配置文本解析为参数类
     */
    public void setParam(String orgStr) {
        // fastjson fills only the keys present in the text; every other field keeps the value the
        // parameter class's constructor gave it.
        param = JSON.parseObject(orgStr, getParamClass());
    }

    public T getParam() {
        return param;
    }

    public KaiserSdkId getSdkId() {
        // Reads param, so setParam must run first; before that, this throws NullPointerException.
        return new KaiserSdkId(param.getSdkId());
    }

    public void setSupportLogin(boolean supportLogin) {
        this.supportLogin = supportLogin;
    }

    public void setSupportPay(boolean supportPay) {
        this.supportPay = supportPay;
    }

    public void setExitCallback(IKaiserCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    /**
     * 是否由本SDK弹出退出框，默认没有
     */
    public boolean onExit() {
        return false;
    }

    public Object other(Object param) {
        return null;
    }

    // ================生命流程==============
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onAttachedToWindow() {
    }
}
