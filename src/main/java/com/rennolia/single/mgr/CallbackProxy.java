/*
 * Relays the result of each request to its target callback on the handler's thread. The handler
 * must call reSendCallback when it receives message what.
 */
package com.rennolia.single.mgr;

import android.os.Handler;

import com.rennolia.single.entry.UserPayInfo;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.utils.KsLog;

/**
 * SDK可在任意线程回调：结果先存下并发消息给 handler，由 handler 线程调 reSendCallback 交给目标；
 * 每次请求（setBackAndReset 之后）只交付第一个结果
 */
class CallbackProxy implements IKaiserCallback {
    private final Handler handler;
    private final int what;
    private IKaiserCallback back = null;// 目标回调
    private boolean answered = false;// 本次请求已有结果
    private int iRet;
    private Object dataObj;
    private String desc;

    CallbackProxy(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    public synchronized void setBackAndReset(IKaiserCallback back) {
        this.back = back;
        // Clearing answered lets the next result through; iRet keeps its old value until that
        // result overwrites it.
        answered = false;
        dataObj = null;
        desc = null;
    }

    public void setBackAndReset(int sdkId, UserPayInfo payInfo, IKaiserCallback back) {
        KsLog.d("pay sdkId:" + sdkId + " orderNum:" + payInfo.getOrderNum());
        setBackAndReset(back);
    }

    @Override
    public synchronized void onCallback(int iRet, Object dataObj, String desc) {
        // Any later call in the same request is dropped; for example, a cancel that arrives after
        // a success never reaches the target.
        if (answered) {
            KsLog.i("重复回调已忽略:" + iRet + " " + desc);
            return;
        }
        answered = true;
        this.iRet = iRet;
        this.dataObj = dataObj;
        this.desc = desc;
        handler.sendEmptyMessage(what);
    }

    /**
     * 在 handler 线程把结果交给目标
     */
    public void reSendCallback() {
        IKaiserCallback target;
        synchronized (this) {
            if (!answered || back == null)
                return;
            target = back;
            // Clearing back under the lock means a second message for the same result delivers
            // nothing.
            back = null;
        }
        // Called outside the lock, so other threads' onCallback calls are not held up while the
        // target runs.
        target.onCallback(iRet, dataObj, desc);
    }
}
