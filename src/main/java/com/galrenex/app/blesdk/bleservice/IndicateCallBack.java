package com.galrenex.app.blesdk.bleservice;

/**
 * Whether a characteristic supports indications.
 */
public interface IndicateCallBack {
    /**
     * Unlike notifications, indications are acknowledged by the receiver.
     */
    void isIndicate(boolean isIndicate);
}
