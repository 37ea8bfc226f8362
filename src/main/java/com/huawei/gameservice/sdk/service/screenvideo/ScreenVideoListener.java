package com.huawei.gameservice.sdk.service.screenvideo;

/**
 * Receives what the game center's screen-record service reports.
 */
public interface ScreenVideoListener {
    /**
     * @param code 0 when the service is ready to record
     */
    void onInitResult(int code, String message);

    /**
     * The service asks for the media-projection screen.
     */
    void onMediaProjection();
}
