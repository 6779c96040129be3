// Stand-in for a boiler's BLE Wi-Fi module (a device), on Robolectric's Bluetooth shadows: it advertises, takes the GATT connection and answers the provisioning frames.
package com.velrator.app.server

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.galrenex.app.blesdk.ble.DeviceConst
import com.galrenex.app.blesdk.v2.entry.QuecBleInfo
import com.galrenex.basic.common.utils.ttlv.DecodeTools
import com.galrenex.basic.common.utils.ttlv.EncodeTools
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil
import com.galrenex.basic.common.utils.ttlv.listener.IParseDataListener
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/**
 * A boiler near the phone, its Wi-Fi module in provisioning mode. [powerOn] makes it advertise as
 * QUEC_BLE_ and the last four of its device key (a scan started later sees it; the phone's
 * Bluetooth must be on). A connection gets the module's GATT service (DeviceConst); a WIFI_CONFIG
 * frame is answered with the module's keys, then the module joins the Wi-Fi, registers with the
 * cloud (StandInServer.provision) and reports itself online.
 *
 * [wifiConfigured]: the module already has a Wi-Fi and says so in its advertisement.
 * [reachesCloud]: false leaves the cloud unaware of the module although it reports itself online,
 * so a bind fails until the test calls StandInServer.provision.
 */
class BleBoiler(
    val deviceKey: String,
    val productKey: String = "p11velr",
    private val wifiConfigured: Boolean = false,
    private val reachesCloud: Boolean = true
) {
    val mac = deviceKey.uppercase().chunked(2).joinToString(":")
    val name = "QUEC_BLE_" + deviceKey.takeLast(4).uppercase()
    val authCode = "AUTH-" + deviceKey.takeLast(4).uppercase()

    /** SSID and password of the last Wi-Fi frame received. */
    var wifi: Pair<String, String>? = null
        private set

    fun powerOn() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
        val record = ScanRecord.parseFromBytes(advertisement())
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()))
    }

    /** Flags, the name, and the manufacturer data as DeviceUtil / QuecBleInfo read it. */
    private fun advertisement(): ByteArray {
        val pk = productKey.toByteArray()
        val dk = deviceKey.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val flag = if (wifiConfigured) QuecBleInfo.FLAG_WIFI_CONFIG else 0
        val data = bytes(0x51, 0x55, 0x45, 0x43, 0x01, 0x00, pk.size) + pk + bytes(dk.size) + dk + bytes(flag and 0xFF, flag shr 8)
        val nameBytes = name.toByteArray()
        return bytes(2, 0x01, 0x06) + bytes(nameBytes.size + 1, 0x09) + nameBytes + bytes(data.size + 1, 0xFF) + data
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val service = BluetoothGattService(UUID.fromString(DeviceConst.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(UUID.fromString(DeviceConst.WRITE_UUID),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        val notify = BluetoothGattCharacteristic(UUID.fromString(DeviceConst.NOTIFY_UUID),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        notify.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(write)
        service.addCharacteristic(notify)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)

        // The shadow reports to one callback: this one passes everything on to the phone's and
        // reads the frames the phone writes.
        val phone = shadow.gattCallback
        val decoder = DecodeTools()
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                phone.onConnectionStateChange(gatt, status, newState)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = phone.onServicesDiscovered(gatt, status)

            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = phone.onMtuChanged(gatt, mtu, status)

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
                phone.onDescriptorWrite(gatt, descriptor, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                phone.onCharacteristicWrite(gatt, characteristic, status)
                decoder.packetSlice(characteristic.value, object : IParseDataListener {
                    override fun onSuccess(commandModel: QuecTtlvCommandModel) {
                        if (commandModel.cmd == DeviceConst.CMD_WIFI_CONFIG) provision(gatt, phone, notify, commandModel.payloads)
                    }

                    override fun onProcessing(exceptionMsg: String) {}
                })
            }
        })
        // The link comes up a moment after the phone asked for it, as over the air.
        Handler(Looper.getMainLooper()).post { shadow.notifyConnection(mac) }
    }

    private fun provision(gatt: BluetoothGatt, phone: BluetoothGattCallback, notify: BluetoothGattCharacteristic, payloads: List<TTLVData<*>>) {
        wifi = QuecTtlvUtil.getListItemString(payloads, DeviceConst.TTLV_SSID).orEmpty() to
            QuecTtlvUtil.getListItemString(payloads, DeviceConst.TTLV_PASSWORD).orEmpty()
        fun send(cmd: Int, vararg items: TTLVData<*>) {
            val frame = EncodeTools().startEncode(QuecTtlvCommandModel().apply {
                this.cmd = cmd
                this.payloads = items.toList()
            }).cmdData
            notify.value = frame
            phone.onCharacteristicChanged(gatt, notify, frame)
        }
        send(DeviceConst.CMD_WIFI_CONFIG_REPLY,
            TTLVData(DeviceConst.TTLV_PRODUCT_KEY, DeviceConst.TTLV_TYPE_STRING, productKey.toByteArray()),
            TTLVData(DeviceConst.TTLV_DEVICE_KEY, DeviceConst.TTLV_TYPE_STRING, deviceKey.toByteArray()),
            TTLVData(DeviceConst.TTLV_AUTH_CODE, DeviceConst.TTLV_TYPE_STRING, authCode.toByteArray()))
        if (reachesCloud) StandInServer.provision(productKey, deviceKey, authCode)
        send(DeviceConst.CMD_NETWORK_STATUS, TTLVData(DeviceConst.TTLV_ONLINE, DeviceConst.TTLV_TYPE_TRUE, true))
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private companion object {
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
