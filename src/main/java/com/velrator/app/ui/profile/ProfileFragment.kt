/*
 * Builds the profile screen: a table view whose header shows the signed-in account's avatar and
 * name, followed by a menu that depends on AccountManager.type. onCreateView inflates the screen
 * and header bindings, and onViewCreated attaches the header, submits either the USER menu or the
 * other menu, and fills in the header. For a DISTRIBUTOR, checkFaults then fetches faults and
 * resubmits the same menu with a red dot on its faults entry. Taps are routed by item.position in
 * onItemClick, so the menu order and those position branches must stay aligned.
 */
package com.velrator.app.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import coil.load
import coil.transform.CircleCropTransformation

import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.databinding.FragmentProfileBinding
import com.velrator.app.databinding.ItemProfileHeaderBinding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.AccountManager
import com.velrator.app.util.StorageUtil
import com.velrator.app.widget.AlertDialogFragment
import com.velrator.app.widget.tableview.Item

import kotlinx.coroutines.launch

/**
 * 个人中心
 */
class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is only non-null
     * between those two calls.
     */
    private val binding get() = _binding!!

    private var _headerBinding: ItemProfileHeaderBinding? = null
    private val headerBinding get() = _headerBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        // Inflated with the container only for its layout params (attachToRoot is false); the view
        // is attached to the table as a header in onViewCreated instead.
        _headerBinding = ItemProfileHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tableView.addHeaderView(headerBinding.root)
        // The header opens user information for every account type, including types with no menu
        // handling.
        headerBinding.root.setOnClickListener {
            findNavController().navigate(R.id.action_profileFragment_to_userInformationFragment)
        }

        val items: List<Item>
        // The `else` branch covers DISTRIBUTOR and any other type, so every non-USER account sees
        // this second menu.
        when (AccountManager.type) {
            AccountManager.Type.USER -> {
                items = listOf(
                    Item(R.drawable.ic_profile_fault, getString(R.string.fault_title)),
                    Item(R.drawable.ic_profile_contact, getString(R.string.profile_contact)),
                    Item(R.drawable.ic_profile_feedback, getString(R.string.feedback_title)),
                    Item(R.drawable.ic_profile_manual, getString(R.string.profile_manual)),
                    Item(R.drawable.ic_profile_about, getString(R.string.about_title)),
                )
            }
            else -> {
                items = listOf(
                    Item(
                        R.drawable.ic_profile_associate_device,
                        getString(R.string.associated_devices_title)
                    ),
                    Item(R.drawable.ic_profile_fault, getString(R.string.faults_title)),
                    Item(
                        R.drawable.ic_profile_maintenance_records,
                        getString(R.string.maintenance_records_title)
                    ),
                    Item(R.drawable.ic_profile_manual, getString(R.string.profile_manual)),
                    Item(R.drawable.ic_profile_about, getString(R.string.about_title)),
                )
            }
        }

        binding.tableView.setOnItemClickListener { onItemClick(it) }
        // For a DISTRIBUTOR this first list is shown only until checkFaults replaces it, and it
        // stays if that fetch fails or returns null data.
        binding.tableView.submitList(items)

        when (AccountManager.type) {
            AccountManager.Type.USER -> {
                val user = AccountManager.user
                if (user != null) {
                    headerBinding.avatarImageView.load(user.avatarUrl) {
                        error(R.mipmap.img_avatar)
                        placeholder(R.mipmap.img_avatar)
                        transformations(CircleCropTransformation())
                    }
                    // Falls back from nickname to phone to email; if all three are null the text
                    // is set to null and the TextView shows nothing.
                    headerBinding.userNameTextView.text = user.nickName ?: user.phone ?: user.email
                }
            }
            AccountManager.Type.DISTRIBUTOR -> {
                val distributor = AccountManager.distributor
                if (distributor != null) {
                    headerBinding.userNameTextView.text = distributor.name ?: distributor.account
                }
                // Only distributors load the fault list, because only their menu has a faults
                // entry that can carry a red dot.
                checkFaults()
            }
            else -> {}
        }
    }

    /**
     * Turns a tapped row into an action from its position alone, so the label on the row plays no
     * part; types other than USER and DISTRIBUTOR ignore taps.
     */
    private fun onItemClick(item: Item) {
        when (AccountManager.type) {
            AccountManager.Type.USER -> {
                // Positions follow the USER list above: for example, position 1 is the contact
                // row, which goes to dial() rather than to another screen.
                when (item.position) {
                    0 -> findNavController().navigate(R.id.action_profileFragment_to_faultFragment)
                    1 -> dial()
                    2 -> findNavController().navigate(R.id.action_profileFragment_to_feedbackFragment)
                    3 -> findNavController().navigate(R.id.action_profileFragment_to_manualsFragment)
                    4 -> findNavController().navigate(R.id.action_profileFragment_to_aboutFragment)
                }
            }
            AccountManager.Type.DISTRIBUTOR -> {
                when (item.position) {
                    0 -> findNavController().navigate(R.id.action_profileFragment_to_associateDevicesFragment)
                    1 -> findNavController().navigate(R.id.action_profileFragment_to_faultsFragment)
                    2 -> findNavController().navigate(R.id.action_profileFragment_to_maintenanceRecordsFragment)
                    3 -> findNavController().navigate(R.id.action_profileFragment_to_manualsFragment)
                    4 -> findNavController().navigate(R.id.action_profileFragment_to_aboutFragment)
                }
            }
            else -> {}
        }
    }

    /**
     * Fetches the company information stored under the key "contact" and treats its content as a
     * phone number; any exception from the request or the UI is swallowed by runCatching, so a
     * failure shows nothing.
     */
    private fun dial() {
        lifecycleScope.launch {
            runCatching {
                val companyInformation = ApiClient.getCompanyInformation("contact").data
                val content = companyInformation?.content
                // Null data, a null content and blank text all end here with a message instead of
                // a dialog.
                if (content.isNullOrBlank()) {
                    showMessage("暂未提供电话咨询，请通过意见反馈咨询")
                } else {
                    AlertDialogFragment(
                        title = content,
                        okButtonText = getString(R.string.profile_dial),
                        cancelButtonText = getString(R.string.common_cancel),
                        onOkButtonClickListener = {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:$content")
                            startActivity(intent)
                        }
                    ).show(childFragmentManager, "AlertDialogFragment")
                }
            }
        }
    }

    /**
     * 检查是否处理故障
     */
    private fun checkFaults() {
        lifecycleScope.launch {
            runCatching {
                // Null data ends the coroutine and keeps the list already shown.
                val faults = ApiClient.getDistributorFaultList().data ?: return@launch
                // Only the first fault is compared; for example, a first id of 42 against a stored
                // latestFaultId of 40 shows the dot, and an empty list never does. The stored id
                // is not changed here.
                val hasNew = faults.isNotEmpty() && faults.first().id > StorageUtil.latestFaultId
                // This has to match the non-USER list in onViewCreated item for item, apart from
                // isRedDotVisible, or the positions in onItemClick drift.
                val items = listOf(
                    Item(
                        R.drawable.ic_profile_associate_device,
                        getString(R.string.associated_devices_title)
                    ),
                    Item(R.drawable.ic_profile_fault, getString(R.string.faults_title), isRedDotVisible = hasNew),
                    Item(
                        R.drawable.ic_profile_maintenance_records,
                        getString(R.string.maintenance_records_title)
                    ),
                    Item(R.drawable.ic_profile_manual, getString(R.string.profile_manual)),
                    Item(R.drawable.ic_profile_about, getString(R.string.about_title)),
                )
                // Replaces the whole list rather than one row, which is why the full menu is
                // rebuilt above.
                binding.tableView.submitList(items)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing both bindings keeps the fragment from holding views after they are destroyed,
        // and any later read of binding or headerBinding will throw.
        _headerBinding = null
        _binding = null
    }

    companion object {
        private const val TAG = "ProfileFragment"
    }
}
