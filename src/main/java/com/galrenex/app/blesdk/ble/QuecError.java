package com.galrenex.app.blesdk.ble;

/**
 * The failure IDeviceScanCallback.onFail receives: -1 for a missing permission or a scan error, -2
 * for a scan already running.
 */
public class QuecError {

    /**
     * -1 covers two causes, so only msg tells a missing permission from a scan error.
     */
    private int code;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
