package com.galrenex.app.blesdk.bleservice;

/**
 * Bytes of a read, a write (the bytes written) or a notification, or the operation's error.
 */
public interface IFeedbackCallBack {
    /**
     * For a write this is the bytes sent, not a reply; replies come as notifications.
     */
    void receiveData(byte[] data);

    void onFail(Throwable throwable);
}
