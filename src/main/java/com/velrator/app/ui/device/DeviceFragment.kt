/*
 * Shows one device's control screen and sends its commands. The device is picked by the deviceId
 * navigation argument. onViewCreated wires the listeners and subscribes to DeviceManager, and
 * every data change runs notifyDeviceDataChanged, which redraws the whole screen and works out
 * again whether heating or bath mode applies. User commands pass through controlDeviceData, which
 * checks the online, read-only and power state before forwarding to DeviceManager. Each onStart
 * pushes the phone's clock to the device. The voice assistant starts only after microphone
 * permission is granted and is destroyed in onDestroyView.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrator.app.R
import com.velrator.app.data.Device
import com.velrator.app.data.DeviceData
import com.velrator.app.databinding.FragmentDeviceBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.dp
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.DeviceManager
import com.velrator.app.util.VoiceAssistant
import com.velrator.app.widget.AlertDialogFragment
import com.velrator.app.widget.PickerBottomSheetDialogFragment
import com.velrator.app.widget.VoiceAssistantBottomSheetDialogFragment
import java.util.Calendar

class DeviceFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; the binding getter throws outside
     * that window.
     */
    private var _binding: FragmentDeviceBinding? = null

    private val args: DeviceFragmentArgs by navArgs()
    /**
     * Fetched on first use by a click handler, notifyDeviceDataChanged or timeCalibration; the !!
     * throws if DeviceManager has no device for this id.
     */
    private val device: Device by lazy { DeviceManager.getDevice(args.deviceId)!! }
    /**
     * Fetched once and kept. notifyDeviceDataChanged reads this field rather than the DeviceData
     * passed to the observer.
     */
    private val deviceData: DeviceData by lazy { DeviceManager.getDeviceData(args.deviceId) }

    /**
     * Last error code seen by notifyDeviceDataChanged. It starts at -1 so that an error already
     * present when the screen opens does not pop up the error message.
     */
    private var errorCode = -1

    /**
     * Overwritten by notifyDeviceDataChanged on every data change; the mode and temperature
     * pickers read it to pick their options.
     */
    private var mode = Mode.HEATING

    private val binding get() = _binding!!

    /**
     * Highlights the button for the given mode and greys out the other. In BATH the timer row is
     * made invisible rather than gone, so it still takes up its space.
     */
    private fun setMode(value: Mode) {
        mode = value

        binding.heatingButton.setTextColor(ContextCompat.getColor(requireContext(), if (value == Mode.HEATING) R.color.text else R.color.text2))
        binding.heatingButton.setIconTintResource(if (value == Mode.HEATING) R.color.red else R.color.light_gray)
        binding.heatingButton.setStrokeColorResource(if (value == Mode.HEATING) R.color.red else R.color.light_gray)

        binding.bathButton.setTextColor(ContextCompat.getColor(requireContext(), if (value == Mode.BATH) R.color.text else R.color.text2))
        binding.bathButton.setIconTintResource(if (value == Mode.BATH) R.color.primary else R.color.light_gray)
        binding.bathButton.setStrokeColorResource(if (value == Mode.BATH) R.color.primary else R.color.light_gray)

        binding.timerLayout.isInvisible = value == Mode.BATH
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.controlLayout.addBottomInsetsPadding()

        binding.deviceErrorButton.setOnClickListener { showErrorMessage() }
        binding.deviceSettingsButton.setOnClickListener {
            findNavController().navigate(DeviceFragmentDirections.actionDeviceFragmentToDeviceSettingsFragment(args.deviceId))
        }
        // Winter sends 1 and summer sends 0, the same values setSeasonMode uses to choose which
        // button to highlight.
        binding.winterButton.setOnClickListener { controlDeviceData("SeasonMode", 1) }
        binding.summerButton.setOnClickListener { controlDeviceData("SeasonMode", 0) }
        binding.modeLayout.setOnClickListener {
            if (!device.online) {
                showOfflineMessage()
                return@setOnClickListener
            }

            // Index 0 is always the regular mode, with a blank key. Extra modes are added only
            // when deviceFunction reports them, and the set depends on the current mode, so
            // modeNames and modeKeys stay the same length and are indexed together.
            val modeNames = mutableListOf(getString(R.string.device_mode_regular))
            val modeKeys = mutableListOf("")
            deviceData.deviceFunction?.apply {
                if (mode == Mode.HEATING) {
                    if (travelMode == true) {
                        modeNames.add(getString(R.string.device_mode_travel))
                        modeKeys.add("TravelModeSwitch")
                    }
                    if (economicMode == true) {
                        modeNames.add(getString(R.string.device_mode_economic))
                        modeKeys.add("EconomicModeSwitch")
                    }
                    if (sleepMode == true) {
                        modeNames.add(getString(R.string.device_mode_sleep))
                        modeKeys.add("SleepModeSwitch")
                    }
                } else {
                    if (comfortMode == true) {
                        modeNames.add(getString(R.string.device_mode_comfort))
                        modeKeys.add("ComfortModeSwitch")
                    }
                    if (smartBathMode == true) {
                        modeNames.add(getString(R.string.device_mode_smart_bath))
                        modeKeys.add("SmartBathModeSwitch")
                    }
                }
            }

            // Position of the first mode whose switch the device reports as true, or -1 when none
            // is on.
            val index = modeKeys.indexOfFirst { DeviceManager.getDeviceDataValue<Boolean>(args.deviceId, it) == true }

            PickerBottomSheetDialogFragment(
                title = getString(R.string.device_mode),
                data = modeNames,
                index = index,
                pickerCallback = {
                    val key = modeKeys[it]
                    val activeKey = modeKeys.firstOrNull { key -> DeviceManager.getDeviceDataValue<Boolean>(args.deviceId, key) == true }
                    if (key.isNotBlank()) {
                        // Choosing a named mode sends true for its switch. Choosing regular, which
                        // has a blank key, instead sends false to whichever mode switch is
                        // currently on, if any.
                        controlDeviceData(key, true)
                        view.postDelayed({}, 500)
                    } else {
                        if (activeKey != null) controlDeviceData(activeKey, false)
                    }
                }
            ).show(childFragmentManager, "PickerBottomSheetDialogFragment")
        }
        binding.temperatureLayout.setOnClickListener {
            if (!device.online) {
                showOfflineMessage()
                return@setOnClickListener
            }

            // Heating offers 30 to 80 degrees (51 values) and bath offers 30 to 60 (31 values).
            // For example, a heating target of 45 gives index 15.
            val data = if (mode == Mode.HEATING) {
                IntArray(51) { 30 + it }
            } else {
                IntArray(31) { 30 + it }
            }
            // A null target starts the picker at 0. A target outside the list gives indexOf's -1.
            val index =
                (if (mode == Mode.HEATING) deviceData.heatingTargetTemperature else deviceData.bathTargetTemperature)?.let { value ->
                    data.indexOf(value)
                } ?: 0
            PickerBottomSheetDialogFragment(
                title = getString(R.string.device_temperature),
                data = data.map { "$it℃" },
                index = index,
                pickerCallback = {
                    controlDeviceData(
                        if (mode == Mode.HEATING) "HeatingTargetTemperature" else "BathTargetTemperature",
                        data[it]
                    )
                }
            ).show(childFragmentManager, "PickerBottomSheetDialogFragment")
        }
        binding.timerLayout.setOnClickListener {
            findNavController().navigate(DeviceFragmentDirections.actionDeviceFragmentToDeviceTimersFragment(args.deviceId))
        }
        // Only user presses send a command. Setting isChecked in notifyDeviceDataChanged also
        // fires this listener, and it must not echo the value back to the device.
        binding.timerSwitch.setOnCheckedChangeListener { buttonView, isChecked -> if (buttonView.isPressed) controlDeviceData("TimerModeSwitch", isChecked) }
        // A null switch counts as off, so tapping sends true.
        binding.switchButton.setOnClickListener { controlDeviceData("Switch", deviceData.switch != true) }

        DeviceManager.observe(viewLifecycleOwner, args.deviceId, object : DeviceManager.DeviceObserver {
            override fun onStatusChanged(online: Boolean) {}

            override fun onDataChanged(deviceData: DeviceData) {
                notifyDeviceDataChanged()
            }
        })
        notifyDeviceDataChanged()

        // An offline device shows the offline dialog as soon as the screen opens.
        if (!device.online) showOfflineMessage()

        requestPermissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning to the screen resyncs the device clock.
        timeCalibration()
    }

    private fun notifyDeviceDataChanged() {
        // The error button shows only for a non-null, non-zero code.
        binding.deviceErrorButton.isVisible = deviceData.errorCode != null && deviceData.errorCode != 0
        // Pops the error message only on a change from 0 to a non-zero code while online. For
        // example, codes 0 then 3 show it, but 3 followed by 5 do not.
        if (this.errorCode == 0 && (deviceData.errorCode ?: 0) != 0 && device.online) showErrorMessage()
        this.errorCode = deviceData.errorCode ?: 0

        // A null season is treated as summer (0).
        setSeasonMode(deviceData.seasonMode ?: 0)

        // Heating requires all three: power on, season 1 and waterFlowSwitch true. Any other
        // combination, including nulls, shows bath values.
        mode = if (deviceData.switch == true && deviceData.seasonMode == 1 && deviceData.waterFlowSwitch == true) Mode.HEATING else Mode.BATH
        setMode(mode)
        binding.currentTemperatureTextView.text = "${
            if (mode == Mode.HEATING) deviceData.heatingWaterTemperature else deviceData.bathWaterTemperature
        }"
        binding.currentTemperatureTitleTextView.text = if (mode == Mode.HEATING) "采暖出水温度" else "沐浴出水温度"
        // The outdoor row hides only when the sensor flag is explicitly false; null counts as
        // present.
        binding.outdoorTemperatureLayout.isVisible = deviceData.outdoorTemperatureSensor != false
        binding.outdoorTemperatureTextView.text = "${deviceData.outdoorTemperature}"
        // Flame levels 1 to 6 pick matching icons. Any other level while the flame is on uses the
        // level-0 icon, and a false or null flame status shows the off icon.
        binding.flameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, if (deviceData.flameStatus == true) {
                when (deviceData.flameLevel) {
                    1 -> R.drawable.ic_device_flame_1
                    2 -> R.drawable.ic_device_flame_2
                    3 -> R.drawable.ic_device_flame_3
                    4 -> R.drawable.ic_device_flame_4
                    5 -> R.drawable.ic_device_flame_5
                    6 -> R.drawable.ic_device_flame_6
                    else -> R.drawable.ic_device_flame_0
                }
            } else R.drawable.ic_device_flame_off, 0, 0
        )
        binding.bathTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, if (deviceData.waterFlowSwitch == false) R.drawable.ic_device_bath_on else R.drawable.ic_device_bath_off, 0, 0
        )
        binding.heatingTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            if (deviceData.switch == true && deviceData.seasonMode == 1 && deviceData.waterFlowSwitch == true) R.drawable.ic_device_heating_on else R.drawable.ic_device_heating_off,
            0,
            0
        )

        // Built the same way as in the mode picker, so the label shown here matches the picker's
        // entry for the same key.
        val modeNames = mutableListOf(
            getString(R.string.device_mode_regular)
        )
        val modeKeys = mutableListOf("")
        deviceData.deviceFunction?.apply {
            if (mode == Mode.HEATING) {
                if (travelMode == true) {
                    modeNames.add(getString(R.string.device_mode_travel))
                    modeKeys.add("TravelModeSwitch")
                }
                if (economicMode == true) {
                    modeNames.add(getString(R.string.device_mode_economic))
                    modeKeys.add("EconomicModeSwitch")
                }
                if (sleepMode == true) {
                    modeNames.add(getString(R.string.device_mode_sleep))
                    modeKeys.add("SleepModeSwitch")
                }
            } else {
                if (comfortMode == true) {
                    modeNames.add(getString(R.string.device_mode_comfort))
                    modeKeys.add("ComfortModeSwitch")
                }
                if (smartBathMode == true) {
                    modeNames.add(getString(R.string.device_mode_smart_bath))
                    modeKeys.add("SmartBathModeSwitch")
                }
            }
        }
        val modeIndex = modeKeys.indexOfFirst { DeviceManager.getDeviceDataValue<Boolean>(args.deviceId, it) == true }
        // With no active mode switch (-1), the regular mode label is shown.
        binding.modeValueTextView.text = modeNames[if (modeIndex == -1) 0 else modeIndex]
        binding.targetTemperatureTextView.text =
            getString(R.string.common_celsius, if (mode == Mode.HEATING) deviceData.heatingTargetTemperature else deviceData.bathTargetTemperature)
        binding.timerSwitch.isChecked = deviceData.timerModeSwitch == true
        binding.switchButton.setImageResource(if (deviceData.switch == true) R.drawable.ic_device_switch_on else R.drawable.ic_device_switch_off)
    }

    /**
     * A value of 1 highlights winter and 0 highlights summer. Any other value leaves both greyed
     * out with no stroke.
     */
    private fun setSeasonMode(value: Int) {
        binding.winterButton.setTextColor(ContextCompat.getColor(requireContext(), if (value == 1) R.color.text else R.color.text2))
        binding.winterButton.setIconTintResource(if (value == 1) R.color.primary else R.color.light_gray)
        binding.winterButton.strokeWidth = if (value == 1) 1.dp else 0
        binding.summerButton.setTextColor(ContextCompat.getColor(requireContext(), if (value == 0) R.color.text else R.color.text2))
        binding.summerButton.setIconTintResource(if (value == 0) R.color.orange else R.color.light_gray)
        binding.summerButton.strokeWidth = if (value == 0) 1.dp else 0
    }

    /**
     * Skips offline and read-only devices. Unlike controlDeviceData, it does not require the power
     * switch to be on.
     */
    private fun timeCalibration() {
        if (!device.online) return
        if (device.readOnly) return

        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Calendar numbers Sunday as 1 through Saturday as 7; this remaps to Monday 1 through
        // Sunday 7. For example, Wednesday (4) becomes 3.
        val week = if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) 7
        else calendar.get(Calendar.DAY_OF_WEEK) - 1

        // The time is sent as a list of three single-entry maps under the key "Time".
        DeviceManager.controlDeviceData(args.deviceId, "Time", listOf(mapOf("Hour" to hour), mapOf("Minute" to minute), mapOf("Week" to week)))
    }

    /**
     * The checks run in a fixed order: offline shows the dialog, read-only shows the access
     * message, and power off blocks every key except "Switch". Because of that last check, a
     * powered-off device can still be turned on.
     */
    fun controlDeviceData(key: String, value: Any) {
        if (!device.online) {
            showOfflineMessage()
            return
        }

        if (device.readOnly) {
            showMessage(getString(R.string.device_access_message))
            return
        }

        if (deviceData.switch != true && key != "Switch") {
            showMessage(getString(R.string.device_switch_off_message))
            return
        }

        DeviceManager.controlDeviceData(args.deviceId, key, value)
    }

    private fun showOfflineMessage() {
        AlertDialogFragment(
            getString(R.string.device_offline_title), getString(R.string.device_offline_message),
            getString(R.string.device_offline_back), getString(R.string.common_cancel),
            { findNavController().popBackStack(R.id.devicesFragment, false) }
        ).show(childFragmentManager, "AlertDialogFragment")
    }

    private fun showErrorMessage() {
        // Looks up a label by code. Codes inside the table use their entry; any other code,
        // including negatives, falls back to "E" plus the number. For example, 10 gives "EA" and
        // 25 gives "E25".
        val errorCodes = arrayOf("", /*1*/"E1", /*2*/"E2", /*3*/"E3", /*4*/"E4", /*5*/"E5", /*6*/"E6", /*7*/"E7", /*8*/"E8", /*9*/"E9", /*10*/
            "EA", /*11*/"EB", /*12*/"E0", /*13*/"ED", /*14*/"EE", /*15*/"EF", /*16*/"EC", /*17*/"EH")
        val errorCode = deviceData.errorCode ?: 0
        val error = if (errorCode >= 0 && errorCode <= errorCodes.lastIndex) errorCodes[errorCode] else "E$errorCode"
        showMessage(getString(R.string.device_error, error))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Voice assistant teardown runs while the binding is still set.
        destroyMsc()

        _binding = null
    }

    //语音
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // When permission is granted, tapping the voice label opens the voice settings and the
        // assistant is started. When it is denied, the label explains that the microphone
        // permission is missing. The launcher is created in a property initializer so that it is
        // registered before the fragment starts.
        if (it) {
            binding.enogateTextView.setOnClickListener(Navigation.createNavigateOnClickListener(DeviceFragmentDirections.actionDeviceFragmentToVoiceAssistantSettingsFragment(args.deviceId)))
            initializeVoiceAssistant()
        } else binding.enogateTextView.text = "未允许麦克风权限，无法使用语音控制"
    }

    private fun initializeVoiceAssistant() {
        // The callbacks are handled in this order: authorisation state, wake word (show sheet),
        // matched speech, no match, unbind request (return to the device list), dismiss, and a
        // failed authorisation check.
        VoiceAssistant.init(requireContext().applicationContext, args.deviceId, {
            // The label text depends on whether voice control is authorised.
            binding.enogateTextView.text = if (it) "唤醒语音助手请说“小诺小诺”" else "未授权开通语音控制，请点击确认开通"
        }, {
          showVoiceAssistant()
        }, { text, action, data ->
            if (voiceAssistantBottomSheetDialogFragment.isVisible) voiceAssistantBottomSheetDialogFragment.match(text)
        }, {
            // Both the match and no-match results reach the sheet only while it is showing.
            if (voiceAssistantBottomSheetDialogFragment.isVisible) voiceAssistantBottomSheetDialogFragment.noMatch()
        }, {
            // Unbinds the device and returns to the list on success; failures are ignored.
            DeviceManager.unbindDevice(args.deviceId, onSuccess = { findNavController().popBackStack(R.id.devicesFragment, false) }, onFailure = { _, _ -> })
        }, {
            dismissVoiceAssistant()
        }, { _, message ->
            showMessage(message)
        })
    }

    /**
     * Called from onDestroyView, so leaving the screen always stops the voice assistant.
     */
    private fun destroyMsc() = VoiceAssistant.destroy()

    /**
     * One sheet instance is reused for every show. Its callback restarts the voice assistant.
     */
    private val voiceAssistantBottomSheetDialogFragment by lazy { VoiceAssistantBottomSheetDialogFragment { VoiceAssistant.restart() } }

    private fun showVoiceAssistant() {
        // The visibility guard stops the same instance from being shown twice, since adding an
        // already-added fragment would throw.
        if (voiceAssistantBottomSheetDialogFragment.isVisible) return
        voiceAssistantBottomSheetDialogFragment.show(childFragmentManager, "VoiceAssistantBottomSheetDialogFragment")
    }

    private fun dismissVoiceAssistant() {
        // Dismisses only a sheet that is showing, so a dismiss callback with no sheet open does
        // nothing.
        if (!voiceAssistantBottomSheetDialogFragment.isVisible) return
        voiceAssistantBottomSheetDialogFragment.dismiss()
    }

    /**
     * Heating or bath display mode, derived from device data in notifyDeviceDataChanged.
     */
    enum class Mode {
        HEATING,
        BATH,
    }

    companion object {
        private const val TAG = "DeviceFragment"
    }
}
