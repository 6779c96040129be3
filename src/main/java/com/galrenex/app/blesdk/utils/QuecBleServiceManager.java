/*
 * Holds a process-wide RxAndroidBle client behind a lazily created singleton. init must be called
 * before getRxBleClient, which returns null until then. init also sets the library's log options
 * and installs an RxJava error handler, both global. Calling init again replaces the stored
 * context and client.
 */
package com.galrenex.app.blesdk.utils;

import android.content.Context;

import com.polidea.rxandroidble2.LogConstants;
import com.polidea.rxandroidble2.LogOptions;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.exceptions.BleException;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

public class QuecBleServiceManager {
    /**
     * Set by init and null before it.
     */
    public Context context;
    private RxBleClient rxBleClient;

    private QuecBleServiceManager() {
    }

    /**
     * Double-checked locking: the class lock is taken only while no instance exists yet.
     */
    public static QuecBleServiceManager getInstance() {
        if (instance == null) {
            synchronized (QuecBleServiceManager.class) {
                if (instance == null) {
                    instance = new QuecBleServiceManager();
                }
            }
        }
        return instance;
    }

    private static QuecBleServiceManager instance;

    public void init(Context context) {
        this.context = context;
        // Each init creates a new client; the log settings that follow apply library-wide, at INFO
        // with full MAC addresses, full UUIDs and attribute values.
        this.rxBleClient = RxBleClient.create(context);
        //打印sdk日志
        RxBleClient.updateLogOptions(new LogOptions.Builder()
                .setLogLevel(LogConstants.INFO)
                .setMacAddressLogSetting(LogConstants.MAC_ADDRESS_FULL)
                .setUuidsLogSetting(LogConstants.UUIDS_FULL)
                .setShouldLogAttributeValues(true)
                .build()
        );

        // This handler is global to RxJava in the process. An UndeliverableException whose cause
        // is a BleException, meaning an error that arrived when no subscriber could take it, is
        // dropped; any other throwable is rethrown wrapped in a RuntimeException.
        RxJavaPlugins.setErrorHandler(throwable -> {
            if ((throwable instanceof UndeliverableException) && (throwable.getCause() instanceof BleException)) {
                return;
            } else {
                throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", throwable);
            }
        });
    }

    public RxBleClient getRxBleClient() {
        return rxBleClient;
    }

}
