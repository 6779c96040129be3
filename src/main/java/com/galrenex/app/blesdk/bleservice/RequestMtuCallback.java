package com.galrenex.app.blesdk.bleservice;

/**
 * The MTU the device granted, which may differ from the one requested, or the request's error.
 */
public interface RequestMtuCallback {
    /**
     * Size payloads by the granted mtu: a notification carries mtu minus 3 bytes, so 247 gives
     * 244.
     */
    void onSuccess(int mtu);

    void onFailed(Throwable throwable);
}
