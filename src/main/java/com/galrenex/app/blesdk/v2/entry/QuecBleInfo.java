package com.galrenex.app.blesdk.v2.entry;

import com.galrenex.app.blesdk.utils.DeviceUtil;

/**
 * What a module's advertisement says about it. The manufacturer data is laid out as DeviceUtil
 * reads it: "QUEC" (51 55 45 43), two bytes, the pk length and pk, the dk length and dk, and last
 * a little-endian flag whose bits 0-3 are the capabilities, bit 4 the Wi-Fi state, bit 8 the dk
 * type and bits 9-12 the endpoint.
 */
public class QuecBleInfo {

    /** Flag bit set once the module has joined a Wi-Fi network. */
    public static final int FLAG_WIFI_CONFIG = 0x10;

    /**
     * Stays false unless decodeData found the QUEC layout with bit 4 of the flag set.
     */
    private boolean wifiConfig;

    /** True once the module has been given a Wi-Fi network; such a module needs no provisioning. */
    public boolean isWifiConfig() {
        return wifiConfig;
    }

    /**
     * Never throws: data that is null, empty or not in the "QUEC" layout gives an info with
     * every field at its default (not configured).
     */
    public static QuecBleInfo decodeData(byte[] manufacturerSpecificData) {
        QuecBleInfo info = new QuecBleInfo();
        if (DeviceUtil.isNewDevice(manufacturerSpecificData)) {
            // Only bit 4 of the flag is read here: a flag of 0x0013 gives true, and 0x0003 gives
            // false.
            info.wifiConfig = (DeviceUtil.getFlag(manufacturerSpecificData) & FLAG_WIFI_CONFIG) != 0;
        }
        return info;
    }
}
