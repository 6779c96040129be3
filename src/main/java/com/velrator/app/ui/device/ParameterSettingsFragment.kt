/*
 * Shows a read-only list of device parameters, rebuilt every few seconds from a bundled property
 * description and the device's current values in DeviceManager. The description in
 * assets/json/tsl.json is read once per fragment and filtered by property id. Each kept property
 * becomes a table Item whose text is formatted by its data type. A Timer started in onViewCreated
 * posts each refresh to the UI thread, and onDestroyView stops it and clears the binding, so the
 * binding is only used while the view exists. Writes to the device first check that it is online
 * and show a dialog when it is not.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrator.app.R
import com.velrator.app.data.Device
import com.velrator.app.databinding.FragmentParameterSettingsBinding
import com.velrator.app.manager.DeviceManager
import com.velrator.app.widget.AlertDialogFragment
import com.velrator.app.widget.tableview.Item
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class ParameterSettingsFragment : Fragment() {
    companion object {
        private const val TAG = "ParameterSettingsFragment"
    }

    private val args: ParameterSettingsFragmentArgs by navArgs()

    /**
     * Resolved on first use, not at creation; the !! throws if DeviceManager has no device for the
     * id.
     */
    private val device by lazy {
        DeviceManager.getDevice(args.deviceId)!!
    }

    private var _binding: FragmentParameterSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var timer: Timer? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentParameterSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tableView.setOnItemClickListener(this::onItemClick)
        // Refresh the parameter list every 5 seconds
        timer = Timer().apply {
            // The first run has no delay, so the list fills as soon as the view is created and
            // then repeats every 5000 ms.
            schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on a background thread, so the list update is posted to the
                    // view's UI thread. A tick that runs as the screen closes finds no binding
                    // and does nothing.
                    view.post {
                        _binding?.tableView?.submitList(getItems())
                    }
                }
            }, 0, 5000)
        }
    }

    private fun onItemClick(item: Item) {
    }

    /**
     * Read from the app's assets on first access and kept for the life of the fragment;
     * requireContext throws if the fragment is not attached at that moment.
     */
    private val tslJson by lazy {
        requireContext().assets.open("json/tsl.json").bufferedReader().use { it.readText() }
    }

    fun getItems(): List<Item> {
        val list = mutableListOf<Item>()
        // A parse error, a missing JSON field or a value of the wrong type ends the loop here, and
        // the items built up to that point are still returned.
        runCatching {
            val jsonObj = JSONObject(tslJson)
            val jsonArray = jsonObj.getJSONArray("properties")
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.getJSONObject(i)
                val code = item.getString("code")
                val dataType = item.getString("dataType")
                val id = item.getInt("id")
                val name = item.getString("name")
                // Keeps only ids 0x0c, 0x18 to 0x31, 0x33 to 0x35 and 0x41; every other property
                // is skipped.
                if (!(id == 0x0c || (0x18 <= id && id < 0x32) || (0x33 <= id && id < 0x36) || id == 0x41)) continue
                when (dataType) {
                    "INT" -> {
                        val specs = item.getJSONObject("specs")
                        var unit = specs.getString("unit")
                        val min = specs.getString("min")
                        val max = specs.getString("max")
                        val step = specs.getString("step")
                        val readOrReadWrite = "R"

                        val value = DeviceManager.getDeviceDataValue(args.deviceId, code) as Int?
                        if (value != null) {
                            // Values for ids 0x1d and 0x41 are divided by ten, so a stored 253 is
                            // shown as 25.3; other ids show the integer as it is.
                            val displayValue = when (id) {
                                0x1d, 0x41 -> {
                                    value / 10f
                                }
                                else -> {
                                    value
                                }
                            }
                            // For 0x1d the unit from the description is replaced, so a stored 253
                            // reads "25.3 bar".
                            if (id == 0x1d) unit = "bar"
                            list += Item(null, name, "$displayValue $unit", null,null, false, readOrReadWrite == "RW")
                        } else {
                            list += Item(null, name, "N/A $unit", null,null, false, readOrReadWrite == "RW")
                        }
                    }
                    "BOOL" -> {
                        val specs = item.getJSONArray("specs")
                        val readOrReadWrite = "R"

                        val value = DeviceManager.getDeviceDataValue(args.deviceId, code) as Boolean?
                        if (value != null) {
                            for (i in 0 until specs.length()) {
                                val spec = specs.getJSONObject(i)

                                // The description's "value" string is parsed with toBoolean, which
                                // gives true only for "true" in any case. If no entry matches the
                                // current value, no Item is added for this property.
                                if (value != spec.getString("value").toBoolean()) continue

                                list += Item(null, name, spec.getString("name"), null,null, false, readOrReadWrite == "RW")
                                break
                            }
                        } else {
                            list += Item(null, name, "N/A", null,null, false, readOrReadWrite == "RW")
                        }
                    }
                    "ENUM" -> {
                        val specs = item.getJSONArray("specs")
                        val readOrReadWrite = "R"

                        val value = DeviceManager.getDeviceDataValue(args.deviceId, code) as Int?
                        if (value != null) {
                            for (i in 0 until specs.length()) {
                                val spec = specs.getJSONObject(i)

                                // A "value" that is not an integer throws here and, through
                                // runCatching, stops the whole list; a value with no matching
                                // entry adds no Item.
                                if (value != spec.getString("value").toInt()) continue

                                list += Item(null, name, spec.getString("name"), null,null, false, readOrReadWrite == "RW")
                                break
                            }
                        } else {
                            list += Item(null, name, "N/A", null,null, false, readOrReadWrite == "RW")
                        }
                    }
                }
            }
        }
        return list
    }

    private fun controlDeviceData(key: String, value: Any) {
        // The device is looked up here on first use; when it is offline nothing is sent and the
        // dialog is shown instead.
        if (!device.online) {
            showOfflineMessage()
            return
        }
        DeviceManager.controlDeviceData(args.deviceId, key, value)
    }

    private fun showOfflineMessage() {
        // The confirming action pops the back stack down to the devices screen and keeps that
        // screen itself on the stack.
        AlertDialogFragment(
                getString(R.string.device_offline_title),
                getString(R.string.device_offline_message),
                getString(R.string.device_offline_back),
                getString(R.string.common_cancel),
                { findNavController().popBackStack(R.id.devicesFragment, false) },
        ).show(childFragmentManager, "AlertDialogFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled before the binding is cleared so that no new tick starts; one
        // already running or posted finds no binding.
        timer?.cancel()
        timer = null
        _binding = null
    }
}
