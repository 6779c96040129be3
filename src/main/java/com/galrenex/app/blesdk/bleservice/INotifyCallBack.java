package com.galrenex.app.blesdk.bleservice;

/**
 * Whether a characteristic supports notifications.
 */
public interface INotifyCallBack {
    /**
     * Lets a caller check a characteristic before subscribing to its notifications.
     */
    void isNotify(boolean isNotify);
}
