package com.galrenex.app.blesdk.bleservice;

import com.galrenex.app.blesdk.ble.FindCharacter;

/**
 * One call per discovered characteristic, with the UUID of its service; or the discovery's error.
 */
public interface IFindServiceCallBack {
    /**
     * Called once per characteristic, so one service gives several calls with the same
     * serviceUuid.
     */
    void onScan(String serviceUuid, FindCharacter findCharacter);

    void onFail(Throwable throwable);
}
