package com.galrenex.app.blesdk.utils;

import com.galrenex.app.blesdk.bleservice.IBleService;
import com.galrenex.app.blesdk.bleservice.IBleServiceImpl;
import com.polidea.rxandroidble2.RxBleClient;

/**
 * Hands out the SDK's services; IBleService is the one it knows, one IBleServiceImpl shared by the
 * screens that scan and connect.
 */
public class BleServiceLocater {

    /**
     * Both fields are guarded by the class lock that the synchronized getService holds.
     */
    private static IBleService bleService;
    private static RxBleClient bleServiceClient;

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> serviceClass) {
        // Any class but IBleService fails here rather than returning null.
        if (serviceClass != IBleService.class) {
            throw new IllegalArgumentException("No service for " + serviceClass.getName());
        }
        // The impl keeps the RxBleClient it was built with: after QuecBleServiceManager.init makes
        // a new client (a new Application), a new impl is built on it.
        RxBleClient client = QuecBleServiceManager.getInstance().getRxBleClient();
        if (bleService == null || bleServiceClient != client) {
            bleService = new IBleServiceImpl();
            bleServiceClient = client;
        }
        // The unchecked cast holds because serviceClass was checked to be IBleService.
        return (T) bleService;
    }
}
