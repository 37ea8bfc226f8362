/*
 * Supplies this channel's fixed SDK settings and registers LtApp and LtProxy by class name.
 */
package com.rennolia.sdks.lt;

import com.rennolia.single.param.SdkParam;

public class LtParam extends SdkParam {
    public LtParam(){
        super(3,"联通","4.1.2L2111B0405","2");
        this.setSdkAppliClass(LtApp.class.getName());
        this.setSdkProxyClass(LtProxy.class.getName());
    }
}
