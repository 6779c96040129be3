/*
 * Answers whether BLE scanning can run: location services on, fine location granted, the Bluetooth
 * adapter enabled and, from API S on, the scan, advertise and connect permissions granted.
 * hasPermission combines the four checks, and each check is also public on its own. The class only
 * reads state and never requests permissions.
 */
package com.galrenex.app.blesdk.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtil {
    /**
     * Chosen once at class load from the running API level: on S and later, the three Bluetooth
     * runtime permissions plus fine location; before that, fine location only.
     */
    private final static String[] permission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION} :
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private final static String[] locationPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private final static String[] blueToothPermission = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};

    //判断定位权限 蓝牙 打开蓝牙 蓝牙权限
    public static boolean hasPermission(Context context) {
        // All four checks run before they are combined, so every system query happens on each
        // call.
        boolean hasLocation = hasLocation(context);
        boolean hasLocationPermissionGranted = isLocationPermissionGranted(context);
        boolean checkedOpenBle = checkedOpenBle();
        boolean blueToothPermissionGranted = hasBlueToothPermissionGranted(context);
        return hasLocation && hasLocationPermissionGranted && checkedOpenBle && blueToothPermissionGranted;
    }

    //判断 是否开启定位
    public static boolean hasLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    //判断定位权限
    public static boolean isLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, locationPermission[0]) == PackageManager.PERMISSION_GRANTED;
    }

    //判断是否开启 蓝牙
    public static boolean checkedOpenBle() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter.isEnabled();
    }

    //判断蓝牙权限
    public static boolean hasBlueToothPermissionGranted(Context context) {
        // Below API S these runtime permissions do not exist and the method returns true; on S and
        // later, any one missing grant returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (int i = 0; i < blueToothPermission.length; i++) {
                if (ContextCompat.checkSelfPermission(context, blueToothPermission[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
