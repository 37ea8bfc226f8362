/*
 * Stand-in for the Huawei self-update library (com.huawei.android.selfupdate.*), which is not
 * served here: the new-version record a check answers with.
 */
package com.huawei.android.selfupdate.info;

public class AppNewVersionInfo {
    public String VERSION_CODE;
    public String VERSION_NAME;
    public String DESCRIPTION;
    public String BYTESIZE;
    public String AUTOPOLLYINCYCLE;
    public String FORCEREMIND;
    public String NAME;
    public String DOWNLOADURL;
}
