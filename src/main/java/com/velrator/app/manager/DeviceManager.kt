/*
 * Keeps an in-memory list of the user's devices and a per-device cache of their data, filled from
 * ApiClient responses and from incoming updates identified either by product and device key or by
 * device id. New data is merged field by field into the cached DeviceData through reflection, and
 * each change is announced to observers tied to a LifecycleOwner. Notifications are posted to the
 * main-thread Handler, and network calls run as coroutines in one scope. Observers are removed
 * when their owner reaches DESTROYED.
 */
package com.velrator.app.manager

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.velrator.app.api.ApiClient
import com.velrator.app.data.Device
import com.velrator.app.data.DeviceData
import java.io.IOException
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object DeviceManager : LifecycleEventObserver {

	private const val TAG = "DeviceManager"

	private val handler = Handler(Looper.getMainLooper())

	/**
	 * Coroutine bodies run on the main thread, starting at once when launched from it; the
	 * SupervisorJob keeps the scope usable after a child fails.
	 */
	private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

	/**
	 * Replaced as a whole only by updateDeviceList and clearDeviceList; the Device objects inside
	 * are changed in place (online, switch, nickname, address).
	 */
	var deviceList: List<Device> = listOf()
		private set

	/**
	 * Keyed by device id; entries are created on demand by getDeviceData and are kept by
	 * clearDeviceList.
	 */
	private val deviceDataMap = mutableMapOf<Long, DeviceData>()

	private val moshi: Moshi = Moshi.Builder().build()

	private val deviceDataJsonAdapter: JsonAdapter<DeviceData> =
		moshi.adapter(DeviceData::class.java)

	/**
	 * The wrapper classes use identity equality, so registering the same observer twice adds two
	 * entries and it is notified twice.
	 */
	private val observers = HashSet<ObserverWrapper>()

	/**
	 * A key pair not in deviceList is ignored; list observers are notified before the per-device
	 * observers.
	 */
	fun onDeviceStatusChanged(productKey: String, deviceKey: String, online: Boolean) {
		getDevice(productKey, deviceKey)?.let { device ->
			device.online = online

			notifyDevicesObservers()
			notifyDeviceObservers(device.id, online)
		}
	}

	fun onDeviceDataChanged(deviceId: Long, newDeviceData: DeviceData) {
		getDevice(deviceId)?.let { device ->
			val deviceData = getDeviceData(device.id)

			Log.i(TAG, "onDeviceDataChanged: deviceId = $deviceId, deviceData = $newDeviceData")
			// Merge every non-null field of the incoming data into the cached data
			DeviceData::class.memberProperties.forEach { kProperty ->
				if (kProperty is KMutableProperty1) {
					// Only non-null values overwrite, so a payload carrying just switch = true
					// changes only switch and leaves every other cached field as it was.
					kProperty.get(newDeviceData)?.let { value ->
						kProperty.setter.call(deviceData, value)

						// The switch value is copied onto the Device so list observers see it; the
						// cast assumes the property holds a Boolean.
						if (kProperty.name == "switch") {
							device.switch = value as Boolean
							notifyDevicesObservers()
						}
					}
				}
			}
			Log.i(TAG, "onDeviceDataChanged: deviceData = $deviceData")

			// Observers get the cached instance itself, which later merges keep changing.
			notifyDeviceObservers(deviceId, deviceData)
		}
	}

	/**
	 * Moshi throws IOException on malformed JSON; a payload that parses to null is dropped.
	 */
	@Throws(IOException::class)
	fun onDeviceDataChanged(productKey: String, deviceKey: String, kv: String) {
		getDevice(productKey, deviceKey)?.let { device ->
			deviceDataJsonAdapter.fromJson(kv)?.let { deviceData ->
				onDeviceDataChanged(device.id, deviceData)
			}
		}
	}

	/**
	 * Linear search returning the first match, or null.
	 */
	private fun getDevice(productKey: String, deviceKey: String): Device? {
		for (device in deviceList) {
			if (device.productKey == productKey && device.deviceKey == deviceKey) {
				return device
			}
		}
		return null
	}

	fun getDevice(deviceId: Long): Device? {
		for (device in deviceList) {
			if (device.id == deviceId) {
				return device
			}
		}
		return null
	}

	/**
	 * The lambda reads deviceList when it runs on the main thread, not when it is posted.
	 */
	private fun notifyDevicesObservers() {
		for (observer in observers) {
			if (observer is DevicesBoundObserver) {
				handler.post {
					observer.observer.onChanged(deviceList)
				}
			}
		}
	}

	private fun notifyDeviceObservers(deviceId: Long, online: Boolean) {
		for (observer in observers) {
			if (observer is DeviceBoundObserver && observer.deviceId == deviceId) {
				handler.post {
					observer.observer.onStatusChanged(online)
				}
			}
		}
	}

	private fun notifyDeviceObservers(deviceId: Long, deviceData: DeviceData) {
		for (observer in observers) {
			if (observer is DeviceBoundObserver && observer.deviceId == deviceId) {
				handler.post {
					observer.observer.onDataChanged(deviceData)
				}
			}
		}
	}

	/**
	 * Per-device data is fetched one device at a time, and each fetch has its own runCatching, so
	 * one failed fetch skips only that device. Observers and onSuccess run after the loop; an
	 * exception from the list call itself reaches onFailure with code -1.
	 */
	fun updateDeviceList(onSuccess: (() -> Unit)? = null, onFailure: ((Int, String?) -> Unit)? = null) {
		coroutineScope.launch {
			runCatching {
				ApiClient.getDeviceList()
			}.onSuccess { response ->
				// A success code with null data goes to onFailure like an error code.
				if (response.code == 0 && response.data != null) {
					deviceList = response.data
					for (device in deviceList) {
						// Both null and empty nicknames fall back to productName.
						if (device.nickname.isNullOrEmpty()) {
							device.nickname = device.productName
						}

						runCatching {
							ApiClient.getDeviceData(device.id).data?.let { deviceData ->
								onDeviceDataChanged(device.id, deviceData)
							}
						}
					}
					notifyDevicesObservers()
					onSuccess?.invoke()
				} else {
					onFailure?.invoke(response.code, response.message)
				}
			}.onFailure { e ->
				onFailure?.invoke(-1, e.localizedMessage)
			}
		}
	}

	fun clearDeviceList() {
		deviceList = listOf()
	}

	/**
	 * One runCatching wraps the whole loop, so the first exception stops the fetches for all
	 * remaining devices, with nothing reported.
	 */
	fun updateDeviceData() {
		coroutineScope.launch {
			runCatching {
				for (device in deviceList) {
					ApiClient.getDeviceData(device.id).data?.let { deviceData ->
						onDeviceDataChanged(device.id, deviceData)
					}
				}
			}
		}
	}

	/**
	 * Parsing an empty JSON object gives a DeviceData with its default values; the same instance
	 * is then returned on every later call for this id.
	 */
	fun getDeviceData(deviceId: Long): DeviceData {
		var deviceData = deviceDataMap[deviceId]
		if (deviceData == null) {
			deviceData = deviceDataJsonAdapter.fromJson("{}")!!
			deviceDataMap[deviceId] = deviceData
		}
		return deviceData
	}

	/**
	 * Names match case-insensitively, so "SWITCH" finds switch. Null is returned both for an
	 * unknown key and for a null field; the cast is unchecked, so a wrong T fails later at the
	 * caller.
	 */
	fun <T> getDeviceDataValue(deviceId: Long, key: String): T? {
		for (dataField in DeviceData::class.memberProperties) {
			if (dataField.name.equals(key, ignoreCase = true)) {
				val value = dataField.get(getDeviceData(deviceId))
				return value as T
			}
		}
		return null
	}

	fun controlDeviceData(deviceId: Long, key: String, value: Any) {
		controlDeviceData(deviceId, mapOf(key to value))
	}

	/**
	 * Errors are swallowed and the local cache is left unchanged; new values only arrive through
	 * onDeviceDataChanged.
	 */
	fun controlDeviceData(deviceId: Long, data: Map<String, Any>) {
		coroutineScope.launch {
			runCatching {
				ApiClient.controlDeviceData(deviceId, data)
			}
		}
	}

	/**
	 * Local fields change only on code 0 and only for non-null arguments; onSuccess still runs if
	 * the id is not in deviceList.
	 */
	fun updateDevice(deviceId: Long, address: String? = null, nickname: String? = null, onSuccess: () -> Unit, onFailure: (Int, String?) -> Unit) {
		coroutineScope.launch {
			runCatching {
				ApiClient.updateDevice(deviceId, address = address, nickname = nickname)
			}.onSuccess { response ->
				if (response.code == 0) {
					getDevice(deviceId)?.let { device ->
						if (address != null) {
							device.address = address
						}
						if (nickname != null) {
							device.nickname = nickname
						}
					}

					onSuccess()
				} else {
					onFailure(response.code, response.message)
				}
			}.onFailure { e ->
				onFailure(-1, e.localizedMessage)
			}
		}
	}

	/**
	 * After a successful bind the whole list is reloaded before onSuccess gets the new id; if the
	 * reload fails, onFailure is called even though the bind went through.
	 */
	fun bindDevice(productKey: String, deviceKey: String, authCode: String, latitude: Double? = null, longitude: Double? = null, onSuccess: (Long) -> Unit, onFailure: (Int, String?) -> Unit) {
		coroutineScope.launch {
			runCatching {
				ApiClient.bindDevice(productKey, deviceKey, authCode, latitude = latitude, longitude = longitude)
			}.onSuccess { response ->
				if (response.code == 0) {
					updateDeviceList(
						onSuccess = {
							onSuccess(response.data!!.id)
						},
						onFailure = { code, msg ->
							onFailure(code, msg)
						}
					)
				} else {
					onFailure(response.code, response.message)
				}
			}.onFailure { e ->
				onFailure(-1, e.localizedMessage)
			}
		}
	}

	/**
	 * Same flow as bindDevice, but the device comes from a share code.
	 */
	fun bindShareDevice(code: String, onSuccess: (Long) -> Unit, onFailure: (Int, String?) -> Unit) {
		coroutineScope.launch {
			runCatching {
				ApiClient.bindShareDevice(code)
			}.onSuccess { response ->
				if (response.code == 0) {
					updateDeviceList(
						onSuccess = {
							onSuccess(response.data!!.id)
						},
						onFailure = { code, msg ->
							onFailure(code, msg)
						}
					)
				} else {
					onFailure(response.code, response.message)
				}
			}.onFailure { e ->
				onFailure(-1, e.localizedMessage)
			}
		}
	}

	/**
	 * The list is reloaded so the unbound device disappears before onSuccess runs.
	 */
	fun unbindDevice(deviceId: Long, onSuccess: () -> Unit, onFailure: (Int, String?) -> Unit) {
		coroutineScope.launch {
			runCatching {
				ApiClient.unbindDevice(deviceId)
			}.onSuccess { response ->
				if (response.code == 0) {
					updateDeviceList(
						onSuccess = {
							onSuccess()
						},
						onFailure = { code, msg ->
							onFailure(code, msg)
						}
					)
				} else {
					onFailure(response.code, response.message)
				}
			}.onFailure { e ->
				onFailure(-1, e.localizedMessage)
			}
		}
	}

	/**
	 * Adding this object to a lifecycle it already observes has no effect, so each owner gets one
	 * onStateChanged callback however many observers it registers.
	 */
	fun observe(owner: LifecycleOwner, observer: DevicesObserver) {
		if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
			return
		}

		val wrapper = DevicesBoundObserver(owner, observer)
		observers.add(wrapper)
		owner.lifecycle.addObserver(this)
	}

	fun observe(owner: LifecycleOwner, deviceId: Long, observer: DeviceObserver) {
		if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
			return
		}

		val wrapper = DeviceBoundObserver(owner, deviceId, observer)
		observers.add(wrapper)
		owner.lifecycle.addObserver(this)
	}

	/**
	 * On DESTROYED every wrapper of that owner, of either kind, is removed; the log shows whether
	 * any were found.
	 */
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		Log.i(TAG, "onStateChanged: event = $event")
		if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
			source.lifecycle.removeObserver(this)
			Log.i(TAG, "onStateChanged: ${observers.removeAll { it.owner == source }}")
		}
	}

	/**
	 * The owner is stored so onStateChanged can find this owner's wrappers.
	 */
	open class ObserverWrapper(val owner: LifecycleOwner)

	class DevicesBoundObserver(owner: LifecycleOwner, val observer: DevicesObserver) : ObserverWrapper(owner)

	class DeviceBoundObserver(owner: LifecycleOwner, val deviceId: Long, val observer: DeviceObserver) : ObserverWrapper(owner)

	interface DevicesObserver {
		fun onChanged(devices: List<Device>)
	}

	interface DeviceObserver {
		fun onStatusChanged(online: Boolean)
		fun onDataChanged(deviceData: DeviceData)
	}
}
