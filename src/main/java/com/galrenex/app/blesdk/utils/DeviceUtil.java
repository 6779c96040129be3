/*
 * Parses the manufacturer-specific bytes of a BLE advertisement into device fields and formats
 * them as text. The methods share one layout: a four-byte header, a product-key length at index 6
 * followed by that many key bytes, then a device-key length byte and its bytes, and a two-byte
 * little-endian flag word at the very end. getFlag feeds getCapabilitiesBitmask and
 * getEndPointType, and getDK relies on bytesToHexString. The rest are stateless helpers for MAC
 * strings, name prefixes, adapter state and the phone maker.
 */
package com.galrenex.app.blesdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.text.TextUtils;

import com.galrenex.app.blesdk.ble.ScanDevice;
import com.galrenex.basic.queclog.QLog;

public class DeviceUtil {


    //是否是新设备
    public static boolean isNewDevice(byte[] manufacturer_specific_data) {
        if (manufacturer_specific_data == null || manufacturer_specific_data.length == 0) {
            return false;
        }
        // Payloads shorter than 21 bytes are rejected before the header is read, so a short record
        // never passes on a matching header alone.
        if (manufacturer_specific_data.length < 21) {
            return false;
        }
        // Each byte is masked with 0xff so a negative signed byte compares as its unsigned value.
        int head1 = (manufacturer_specific_data[0] & 0xff);
        int head2 = (manufacturer_specific_data[1] & 0xff);
        int head3 = (manufacturer_specific_data[2] & 0xff);
        int head4 = (manufacturer_specific_data[3] & 0xff);
        // 前4位必须为 51 55 45 43  才能是新设备
        if (head1 != Integer.valueOf("51", 16) || head2 != Integer.valueOf("55", 16) || head3 != Integer.valueOf("45", 16) || head4 != Integer.valueOf("43", 16)) {
            return false;
        }
        return true;
    }

    //获取pk
    public static String getPk(byte[] manufacturer_specific_data) {
        if (manufacturer_specific_data == null || manufacturer_specific_data.length < 7) {
            return null;
        }
        // Index 6 holds the product-key length and the key starts at index 7. Example: byte 6 = 3
        // returns bytes 7..9 as a String in the platform default charset; if 7 + length exceeds
        // the array, the result is null.
        int pk_length = (manufacturer_specific_data[6] & 0xff);
        if (7 + pk_length > manufacturer_specific_data.length) {
            return null;
        }
        byte[] data = new byte[pk_length];
        System.arraycopy(manufacturer_specific_data, 7, data, 0, pk_length);
        return new String(data);
    }

    //获取dk
    public static String getDK(byte[] manufacturer_specific_data) {
        if (manufacturer_specific_data == null || manufacturer_specific_data.length < 8) {
            return null;
        }
        // The device-key length byte sits right after the product key, at 7 + pk_length, so that
        // index must exist.
        int pk_length = (manufacturer_specific_data[6] & 0xff);
        if (pk_length + 8 > manufacturer_specific_data.length) {
            return null;
        }
        // source runs from the device-key length byte to the end, flag bytes included. Example:
        // pk_length 3 starts source at index 10, and source[0] = 6 yields 6 bytes returned as 12
        // lowercase hex digits.
        byte[] source = new byte[manufacturer_specific_data.length - 7 - pk_length];
        System.arraycopy(manufacturer_specific_data, pk_length + 7, source, 0, source.length);
        int dk_length = (source[0] & 0xff);
        if (dk_length + 1 > source.length) {
            return null;
        }
        byte[] data = new byte[dk_length];
        System.arraycopy(source, 1, data, 0, data.length);
        return bytesToHexString(data);
    }

    public static int getFlag(byte[] manufacturer_specific_data) {
        // Fewer than two bytes yields 0, which then also reads as zero capabilities and endpoint
        // type.
        if (manufacturer_specific_data == null || manufacturer_specific_data.length < 2) {
            return 0;
        }
        byte[] flagBytes = new byte[2];
        // The flag word is always the last two bytes, whatever the field lengths before it.
        // Example: a payload ending 0x34 0x12 gives 0x1234 (4660).
        System.arraycopy(manufacturer_specific_data, manufacturer_specific_data.length - 2, flagBytes, 0, flagBytes.length);
        return byteArrayToIntLittleEndian(flagBytes);
    }

    public static int getCapabilitiesBitmask(byte[] manufacturer_specific_data) {
        byte capabilities = 0x1;
        int flag = getFlag(manufacturer_specific_data);
        QLog.e("Scan---device----mask", "mask " + flag);
        // Keeps the low four bits of the flag, so 0x1234 gives 4.
        capabilities = (byte) (flag & 0xf);
        return capabilities;
    }

    /**
     * @param bytes 字节数组（小端）
     * @return 整数值
     */
    public static int byteArrayToIntLittleEndian(byte[] bytes) {
        // Byte i is shifted left by 8 * i bits and ORed in, so {0x34, 0x12} gives 0x1234; only up
        // to four bytes fit an int.
        int value = 0;
        for (int index = 0; index < bytes.length; index++) {
            value |= (bytes[index] & 0xFF) << (index * 8);
        }
        return value;
    }

    public static String getOldMac(ScanDevice scanDevice) {
        // Formats the whole manufacturer payload, one hex pair per byte; it reads as a MAC only
        // when the payload holds exactly the address bytes.
        return macBytesToHexString(scanDevice.getManufacturer_specific_data());
    }


    /**
     * hex String to bytes
     *
     * @param hexString hex String
     * @return bytes
     */
    public static byte[] toByteArray(String hexString) {
        hexString = hexString.toLowerCase();
        // Two characters make one byte and an odd trailing character is ignored. Example: "0aFF"
        // gives {0x0a, (byte) 0xff}.
        final byte[] byteArray = new byte[hexString.length() / 2];
        int k = 0;
        for (int i = 0; i < byteArray.length; i++) {
            byte high = (byte) (Character.digit(hexString.charAt(k), 16) & 0xff);
            byte low = (byte) (Character.digit(hexString.charAt(k + 1), 16) & 0xff);
            byteArray[i] = (byte) ((high << 4) | low);
            k += 2;
        }
        return byteArray;
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null, not an empty string; each byte becomes two lowercase
        // digits with a leading zero, so {0x0a, 0xff} gives "0aff".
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

    /*
    此方法是把字节数组 转换成 指定格式  此处为 12:34:56:78:90:AB
     */
    public static String macBytesToHexString(byte[] src) {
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
            stringBuilder.append(hv.toUpperCase());
            // Colons go only between bytes, with uppercase digits: {0x0a, 0xff} gives "0A:FF".
            if (i < src.length - 1) stringBuilder.append(":");
        }
        return stringBuilder.toString();
    }

    // 判断是否是老设备
    public static boolean isOldDevice(String deviceName) {
        // Null or empty names are not old devices; otherwise only the case-sensitive QUEC_BLE
        // prefix counts.
        if (!TextUtils.isEmpty(deviceName)) {
            if (deviceName.startsWith("QUEC_BLE")) {
                return true;
            }
        }
        return false;
    }

    //检测蓝牙是否开启
    public static boolean checkedOpenBle() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter.isEnabled();
    }


    // 获取 dk 后四位，然后转换成大写
    public static String getLastFourDK(String deviceDK) {
        if (TextUtils.isEmpty(deviceDK)) return "";
        // Takes up to the last four characters, so "abcdef12" gives "_EF12" and shorter keys are
        // used whole; the underscore is part of the result.
        return "_" + deviceDK.substring(Math.max(0, deviceDK.length() - 4)).toUpperCase();
    }


    // 获取 mac 后四位（去掉冒号）
    public static String getLastFourMac(String deviceMac) {
        if (TextUtils.isEmpty(deviceMac)) return "";
        // Takes the last five characters so one colon is included, then strips colons:
        // "12:34:56:78:90:AB" gives "_90AB".
        return "_" + deviceMac.substring(Math.max(0, deviceMac.length() - 5)).replace(":", "");
    }

    public static boolean isMIUI() {
        // Compares Build.MANUFACTURER with one fixed maker string, ignoring case.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }


    //获取设备endpoint类型（flag 第9~12位）
    public static int getEndPointType(byte[] manufacturer_specific_data) {
        int flag = getFlag(manufacturer_specific_data);
        // Example: flag 0x1234 (4660) shifted right by 9 is 9, and 9 & 0xF is 9.
        return (flag >> 9) & 0xF;
    }
}
