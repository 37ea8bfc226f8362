/*
 * Receives update-check results; the game-box and version-check handlers each call a different
 * subset of its three methods.
 */
package com.huawei.gameservice.sdk.manager.ota.check;

public interface UpdateCallback
{
    public void notifyCheckResult(boolean hasNewVersion, String downloadUrl);
    public void onCheckFailed();
    public void notifyCheckResultWithHash(boolean hasNewVersion, String downloadUrl, String hash);

}
