/*
 * Reads the same manufacturer-specific advertisement layout as the device helpers and adds the
 * fields after the device key: a bind-status byte and a two-byte big-endian flags value. Each
 * parser recomputes its offsets from the product-key length at index 6 and the device-key length
 * byte after the key, so nothing keeps state. getDk passes the key through getRealDk, which
 * consults getDkType, itself read through getFlag from the little-endian word in the last two
 * bytes. Too-short records give null, an empty string or 0, depending on the getter.
 */
package com.galrenex.app.blesdk.utils;

import android.text.TextUtils;

import com.galrenex.basic.queclog.QLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ManufacturerAnalysisUtils {

    /**
     * 获取pk
     */
    public static String getPk(byte[] record) {
        // Unlike the other getters, this one requires at least 23 bytes before reading the key at
        // index 7.
        if (record.length < 23) {
            return null;
        }
        int pk_length = (record[6] & 0xff);
        if (7 + pk_length > record.length) {
            return null;
        }
        byte[] data = new byte[pk_length];
        System.arraycopy(record, 7, data, 0, pk_length);
        return new String(data);
    }

    /**
     * 获取dk
     */
    public static String getDk(byte[] record) {
        if (record == null || record.length < 8) {
            return "";
        }
        int pk_length = (record[6] & 0xff);
        if (pk_length + 8 > record.length) {
            return "";
        }
        // source begins at the device-key length byte; every failure in this method yields an
        // empty string rather than null.
        byte[] source = new byte[record.length - 7 - pk_length];
        System.arraycopy(record, pk_length + 7, source, 0, source.length);
        int dk_length = (source[0] & 0xff);
        if (dk_length + 1 > source.length) {
            return "";
        }
        byte[] data = new byte[dk_length];
        System.arraycopy(source, 1, data, 0, data.length);
        // The hex form is adjusted by the dk type before it is logged and returned.
        String deviceDk = getRealDk(data, record);
        QLog.i("deviceDk=" + deviceDk);
        return deviceDk;
    }

    private static String getRealDk(byte[] data, byte[] manufacturer_specific_data) {
        String dk = bytesToHexString(data);
        if (TextUtils.isEmpty(dk)) {
            return "";
        }
        // Only dk type 1 strips a trailing '0' hex digit; other types keep the full hex string.
        if (getDkType(manufacturer_specific_data) != 1) {
            return dk;
        }
        // Example: key bytes {0x12, 0x30} give "1230", which is trimmed to "123"; "1231" is kept
        // as is.
        String substring = dk.substring(dk.length() - 1);
        if ("0".equals(substring)) {
            dk = dk.substring(0, dk.length() - 1);
        }
        return dk;
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static int getDkType(byte[] manufacturer_specific_data) {
        int flag = getFlag(manufacturer_specific_data);
        // Reads bit 8 of the flag word: last bytes 0x00 0x01 give 0x0100, which is type 1.
        return (flag >> 8) & 0x1;
    }

    public static int getFlag(byte[] manufacturer_specific_data) {
        if (manufacturer_specific_data == null || manufacturer_specific_data.length < 2) {
            return 0;
        }
        byte[] flagBytes = new byte[2];
        System.arraycopy(manufacturer_specific_data, manufacturer_specific_data.length - 2, flagBytes, 0, flagBytes.length);
        return byteArrayToIntLittleEndian(flagBytes);
    }

    public static int byteArrayToIntLittleEndian(byte[] bytes) {
        int value = 0;
        for (int index = 0; index < bytes.length; index++) {
            value |= (bytes[index] & 0xFF) << (index * 8);
        }
        return value;
    }


    /**
     * 获取绑定状态（dk 之后的一个字节）
     * <p>
     * nb
     */
    public static int getBindStatus(byte[] record) {
        if (record == null || record.length < 7) {
            return 0;
        }
        int pk_length = (record[6] & 0xff);
        pk_length += 7;    //data[6]为pk长度 data[7]为pk第一位
        if (pk_length >= record.length) {
            return 0;
        }
        // The device-key length byte is at 7 + pk length and the bind byte follows the key.
        // Example: pk length 3 puts the dk length at index 10, and a dk length of 6 puts the bind
        // byte at index 17, which must lie inside the array.
        int length = (record[pk_length] & 0xff);
        if (pk_length + 1 + length >= record.length) {
            return 0;
        }
        return record[pk_length + 1 + length] & 0xff;
    }

    /**
     * 获取flags（绑定状态之后的两个字节，大端）
     * <p>
     * ble
     */
    public static short getFlags(byte[] record) {
        if (record == null || record.length < 7) {
            return 0;
        }
        int pk_length = (record[6] & 0xff);
        pk_length += 7;    //data[6]为pk长度 data[7]为pk第一位
        if (pk_length >= record.length) {
            return 0;
        }
        int length = (record[pk_length] & 0xff);
        // pk_length now indexes the bind-status byte, and the flags are the two bytes after it.
        pk_length = pk_length + 1 + length;
        if (pk_length + 2 >= record.length) {
            return 0;
        }
        // The high byte comes first, so 0x12 0x34 gives 0x1234; as a signed short, values from
        // 0x8000 up come back negative.
        return readByteArrayShort(new byte[]{record[pk_length + 1], record[pk_length + 2]});
    }

    /**
     * byte数组转16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Negative bytes are raised by 256, so -1 becomes 255; output is uppercase with no
            // separators, {-1, 10} giving "FF0A".
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                hexString.append(0);
            }
            hexString.append(Integer.toHexString(digital).toUpperCase());
        }
        return hexString.toString();
    }

    private static short readByteArrayShort(byte[] data) {
        ByteArrayInputStream bInputStream = new ByteArrayInputStream(data);
        DataInputStream inputStream = new DataInputStream(bInputStream);
        short ret = 0;
        try {
            // readShort combines the two bytes big-endian; on IOException the method returns 0.
            ret = inputStream.readShort();
            inputStream.close();
            bInputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }


}
