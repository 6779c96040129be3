package com.galrenex.app.blesdk.bleservice;

import com.galrenex.app.blesdk.ble.ScanDevice;

/**
 * Results of IBleService.scan, on the main thread: every advertisement seen, or the scan's error.
 */
public interface IScanCallBack {
    /**
     * Called for every advertisement, so one device repeats; ScanDevice's equality on MAC lets a
     * set collapse the repeats.
     */
    void onScan(ScanDevice scanDevice);

    void onFail(Throwable throwable);
}
