/*
 * Walks a BLE advertisement laid out as length-type-data records and returns the payload of the
 * first record of type 0xFF, the manufacturer-specific data type, without its type byte. Null or
 * empty input gives null, and the result is an empty array when no such record is found or it
 * would run past the end.
 */
package com.galrenex.app.blesdk.utils;

public class ParseDataUtil {
    /**
     * 解析服务发现时的apdu 数据
     */
    public static byte[] getByte(byte[] data){
        if (data == null || data.length==0)return null;
        byte[] apduBytes = new byte[0];
        for (int i = 0; i < data.length; i++) {
            if (i + 1 >= data.length) break;
            int length = (data[i] & 0xff);
            int type = data[i+1] & 0xff;
            if (type ==0xff){
                // The length byte counts the type byte too. Example: record 03 FF AA BB yields
                // {0xAA, 0xBB}.
                int apduLength = length-1;
                if (apduLength < 0 || i + 2 + apduLength > data.length) break;
                apduBytes = new byte[apduLength];
                System.arraycopy(data,i+2,apduBytes,0,apduLength);
                break;
            }
            // Together with the loop's i++, this skips length + 1 bytes and lands on the next
            // record's length byte.
            i+=length;
            // A zero length byte ends the scan and leaves the empty result.
            if (length == 0)break;
        }
        return apduBytes;
    }
}
