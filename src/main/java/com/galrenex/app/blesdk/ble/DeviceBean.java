package com.galrenex.app.blesdk.ble;

/**
 * A device found by IBleService.startScan: the new protocol's advertisement fields, or only name
 * and MAC for a device in the old format (see deviceType).
 */
public class DeviceBean {

    private int deviceType;
    /**
     * Set only for a new-protocol device. An old-format one leaves productKey, deviceKey,
     * capabilitiesBitmask, endpoint and deviceBindState at null or 0.
     */
    private String productKey;
    private String deviceKey;
    private String mac;
    private String name;
    private int capabilitiesBitmask;
    private int endpoint;
    private int deviceBindState;

    /** DeviceConst.QUEC_NEW_DEVICE or DeviceConst.QUEC_OLD_DEVICE. */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 0 means no capabilities. An old-format device, which is never given a bitmask, also reports
     * 0.
     */
    public int getCapabilitiesBitmask() {
        return capabilitiesBitmask;
    }

    public void setCapabilitiesBitmask(int capabilitiesBitmask) {
        this.capabilitiesBitmask = capabilitiesBitmask;
    }

    public void setEndpoint(int endpoint) {
        this.endpoint = endpoint;
    }

    public void setDeviceBindState(int deviceBindState) {
        this.deviceBindState = deviceBindState;
    }
}
