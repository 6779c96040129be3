package com.galrenex.app.blesdk.listener;

/**
 * Connection state changes, named as RxBleConnectionState: CONNECTING, CONNECTED, DISCONNECTING,
 * DISCONNECTED.
 */
public interface IConnectChange {
    /**
     * The state is a String, so compare it with these four names exactly.
     */
    void onChange(String state);
}
