package com.galrenex.app.blesdk.ble;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * One advertisement seen by IBleService.scan: the advertised name, the MAC address and the
 * manufacturer-specific data (the 0xFF record of the scan record, company id included). Two
 * results are equal when their MAC addresses are, so repeated advertisements of one device count
 * once in a set.
 */
public class ScanDevice {

    private final String name;
    private final String mac;
    /**
     * The getter hands out this array itself, not a copy.
     */
    private final byte[] manufacturer_specific_data;

    public ScanDevice(String name, String mac, byte[] manufacturer_specific_data) {
        this.name = name;
        this.mac = mac;
        this.manufacturer_specific_data = manufacturer_specific_data;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public byte[] getManufacturer_specific_data() {
        return manufacturer_specific_data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScanDevice)) return false;
        // Name and data do not count. A set keeps the first result for a MAC and ignores later
        // ones, and two results without a MAC are equal.
        return Objects.equals(mac, ((ScanDevice) o).mac);
    }

    @Override
    public int hashCode() {
        // Must stay on mac alone to agree with equals.
        return Objects.hashCode(mac);
    }

    @NonNull
    @Override
    public String toString() {
        return "ScanDevice{name=" + name + ", mac=" + mac + "}";
    }
}
