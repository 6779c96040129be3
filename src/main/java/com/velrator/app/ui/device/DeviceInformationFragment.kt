/*
 * Shows one device's nickname, address and uppercase key in a table view, and lets the user edit
 * the nickname and address through a text dialog. The device comes from DeviceManager using the
 * deviceId navigation argument. The binding exists only between onCreateView and onDestroyView.
 * Row clicks are routed by position to a dialog whose result goes to DeviceManager.updateDevice. A
 * successful update rebuilds the table, and a failure shows the returned message.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.velrator.app.R
import com.velrator.app.data.Device
import com.velrator.app.databinding.FragmentDeviceInformationBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.DeviceManager
import com.velrator.app.widget.EditTextDialogFragment
import com.velrator.app.widget.tableview.Item

class DeviceInformationFragment : Fragment() {

    private var _binding: FragmentDeviceInformationBinding? = null
    /**
     * Non-null view of _binding that is valid only between onCreateView and onDestroyView; any
     * access outside that window throws NullPointerException.
     */
    private val binding get() = _binding!!

    private val args: DeviceInformationFragmentArgs by navArgs()
    /**
     * Looked up on first access and then kept for the fragment's lifetime, so later reads in
     * setTableItems reuse this same object; the !! throws if DeviceManager has no device for the
     * id.
     */
    private val device: Device by lazy { DeviceManager.getDevice(args.deviceId)!! }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every row click is handed to onItemClick, which decides what to do from the item's
        // position alone.
        binding.tableView.setOnItemClickListener { onItemClick(it) }
        // Adds bottom padding from the window insets so the last row is not hidden behind the
        // system bars.
        binding.tableView.addBottomInsetsPadding()

        setTableItems()
    }

    /**
     * Builds the rows in a fixed order that onItemClick depends on: nickname at 0, address at 1,
     * key at 2. Runs when the view is created and again after each successful update.
     */
    private fun setTableItems() {
        val items = listOf(
            Item(
                title = getString(R.string.common_device_nickname),
                valueText = device.nickname
            ),
            Item(
                title = getString(R.string.device_information_address),
                valueText = device.address
            ),
            // The MAC row is read-only
            Item(
                title = getString(R.string.common_device_mac),
                valueText = device.deviceKey.uppercase(),
                isArrowVisible = false
            )
        )

        binding.tableView.submitList(items)
    }

    private fun onItemClick(item: Item) {
        // Only positions 0 and 1 react; any other position, such as 2 for the key row, matches no
        // branch and does nothing.
        when (item.position) {
            0 -> {
                // Read-only devices get an access message instead of the editor, and the return
                // skips the dialog.
                if (device.readOnly) {
                    showMessage(getString(R.string.device_access_message))
                    return
                }
                EditTextDialogFragment(
                    title = item.title,
                    text = item.valueText
                ) {
                    // The dialog's callback receives the entered text and sends it as the new
                    // nickname; only the error message from onFailure is shown.
                    DeviceManager.updateDevice(
                        deviceId = args.deviceId,
                        nickname = it,
                        onSuccess = { setTableItems() },
                        onFailure = { _, message -> showMessage(message) }
                    )
                }.show(childFragmentManager, "EditTextDialogFragment")
            }
            1 -> {
                if (device.readOnly) {
                    showMessage(getString(R.string.device_access_message))
                    return
                }
                EditTextDialogFragment(
                    title = item.title,
                    text = item.valueText
                ) {
                    // Same flow as the nickname row, but the entered text is sent as the new
                    // address.
                    DeviceManager.updateDevice(
                        deviceId = args.deviceId,
                        address = it,
                        onSuccess = { setTableItems() },
                        onFailure = { _, message -> showMessage(message) }
                    )
                }.show(childFragmentManager, "EditTextDialogFragment")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive; the binding
        // getter throws from this point on.
        _binding = null
    }

    companion object {
        private const val TAG = "DeviceInformationFragment"
    }
}
