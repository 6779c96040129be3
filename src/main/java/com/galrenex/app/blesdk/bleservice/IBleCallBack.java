package com.galrenex.app.blesdk.bleservice;

/**
 * Outcome of a connection, or of setting up a notification or indication.
 */
public interface IBleCallBack {
    void onSuccess();

    /**
     * One Throwable carries every cause; the caller tells them apart by its type or message.
     */
    void onFail(Throwable throwable);
}
