package com.galrenex.app.blesdk.ble;

/**
 * One characteristic reported by IBleService.findServiceCharacter: its properties as words
 * ("Read Write Notify") and its UUID in lower case.
 */
public class FindCharacter {

    private final String properties;
    /**
     * Lower case, so it can be compared directly with DeviceConst's lower-case UUID strings.
     */
    private final String uuid;

    public FindCharacter(String properties, String uuid) {
        this.properties = properties;
        this.uuid = uuid;
    }
}
