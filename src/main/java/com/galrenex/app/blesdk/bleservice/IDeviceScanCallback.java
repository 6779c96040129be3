package com.galrenex.app.blesdk.bleservice;

import com.galrenex.app.blesdk.ble.DeviceBean;
import com.galrenex.app.blesdk.ble.QuecError;

/**
 * Receives results from startScan. onFail reports -1 for a missing permission or a scan error, and
 * -2 when a scan was already running.
 */
public interface IDeviceScanCallback {

    /**
     * 扫描结果
     * @param deviceBean DeviceBean
     */
    public void onScan(DeviceBean deviceBean);

    /**
     * 错误回调
     * @param quecError QuecError
     */
    public void onFail(QuecError quecError);

}
