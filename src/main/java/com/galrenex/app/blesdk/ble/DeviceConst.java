package com.galrenex.app.blesdk.ble;

/**
 * Constants of the boiler's BLE Wi-Fi module: the scan's device types, and the GATT service,
 * characteristics, frame commands and TTLV ids of Wi-Fi provisioning. The app writes a
 * WIFI_CONFIG frame to WRITE_UUID; the module answers on NOTIFY_UUID with a WIFI_CONFIG_REPLY
 * frame (its keys), then a NETWORK_STATUS frame once it has joined the Wi-Fi and reached the
 * cloud (or failed to). Frames are the TTLV frames of com.galrenex.basic.common.utils.ttlv.
 */
public class DeviceConst {

    /** A device whose advertisement carries the "QUEC" manufacturer data. */
    public static final int QUEC_NEW_DEVICE = 1;
    /** A device recognised by its QUEC_BLE name only. */
    public static final int QUEC_OLD_DEVICE = 2;

    /**
     * Like WRITE_UUID and NOTIFY_UUID, this is built on the Bluetooth base UUID, so the three are
     * the 16-bit ids 0xFFF0, 0xFFF1 and 0xFFF2.
     */
    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /** Frames from the app: write. */
    public static final String WRITE_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /** Frames from the module: notify. */
    public static final String NOTIFY_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    /** Wi-Fi frames carry an SSID and a password, more than the default 20-byte payload. */
    public static final int MTU = 247;

    /** App to module: TTLV_SSID and TTLV_PASSWORD. */
    public static final int CMD_WIFI_CONFIG = 0x7001;
    /** Module to app: TTLV_PRODUCT_KEY, TTLV_DEVICE_KEY and TTLV_AUTH_CODE. */
    public static final int CMD_WIFI_CONFIG_REPLY = 0x7002;
    /** Module to app: TTLV_ONLINE, true once it is on line, false when it could not join. */
    public static final int CMD_NETWORK_STATUS = 0x7003;

    /** TTLV types of these frames: 0/1 a boolean, 5 a UTF-8 string. */
    public static final int TTLV_TYPE_FALSE = 0;
    /**
     * A boolean item has no value: TTLV_ONLINE arrives as type 1 or type 0, and the type itself is
     * the answer.
     */
    public static final int TTLV_TYPE_TRUE = 1;
    public static final int TTLV_TYPE_STRING = 5;

    /**
     * Ids must fit TTLVData's 13 bits, so at most 8191. Ids 1-2 go out in WIFI_CONFIG, 3-5 come
     * back in its reply, and 6 comes in NETWORK_STATUS.
     */
    public static final int TTLV_SSID = 1;
    public static final int TTLV_PASSWORD = 2;
    public static final int TTLV_PRODUCT_KEY = 3;
    public static final int TTLV_DEVICE_KEY = 4;
    public static final int TTLV_AUTH_CODE = 5;
    public static final int TTLV_ONLINE = 6;
}
