/*
 * Shows the signed-in account's profile as a table list and lets the user edit it. onViewCreated
 * adds a footer with logout and delete-account buttons, wires item clicks and fills the list from
 * AccountManager according to the account type. For a USER account, clicking a row starts one of
 * three flows: the avatar flow (pick an image, crop, upload, save the URL), a nickname edit
 * dialog, or the change-password screen. Each successful save rebuilds the list. The positions
 * handled in onItemClick depend on the row order built in updateItems, so the two must change
 * together.
 */
package com.velrator.app.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.contract.CropImage
import com.velrator.app.databinding.FragmentUserInformationBinding
import com.velrator.app.databinding.ItemUserInformationFooterBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.AccountManager
import com.velrator.app.widget.AlertDialogFragment
import com.velrator.app.widget.EditTextDialogFragment
import com.velrator.app.widget.tableview.Item
import kotlinx.coroutines.launch

class UserInformationFragment : Fragment() {
    companion object {
        private const val TAG = "UserInformationFragment"
    }

    private var _binding: FragmentUserInformationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the activity result API requires. Referring to cropImageLauncher, which is declared
     * later, works because the lambda runs only when a result arrives.
     */
    private val getContentLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) {
            // A null result, when no image was chosen, is ignored; otherwise the picked URI goes
            // to cropImageLauncher with fixed numeric arguments.
            it?.let {
                cropImageLauncher.launch(
                    CropImage.Extra(it, 1, 1, 300, 300)
                )
            }
        }

    /**
     * Receives the cropped image URI. A null URI, for example on cancel, does nothing. The image
     * is uploaded, and the returned URL is saved as the avatar only when the response has one.
     */
    private val cropImageLauncher = registerForActivityResult(CropImage()) {
        it?.let {
            requireContext().contentResolver.openInputStream(it)?.use { input ->
                lifecycleScope.launch {
                    // Any failure while reading, uploading or saving is caught and discarded, so
                    // the user sees no error.
                    runCatching {
                        val bytes = input.readBytes()
                        // Falls back to "file.jpg" when the document name cannot be resolved.
                        val fileName = DocumentFile.fromSingleUri(requireContext(), it)?.name ?: "file.jpg"
                        val url = ApiClient.uploadFile(bytes, fileName).data
                        url?.let { updateUser(avatarUrl = it) }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tableView.run {
            // attachToRoot is false so the footer view is added only through addFooterView.
            val footerBinding = ItemUserInformationFooterBinding.inflate(
                LayoutInflater.from(this@UserInformationFragment.context), binding.tableView, false
            )
            addFooterView(footerBinding.root)
            footerBinding.logoutButton.setOnClickListener {
                logout()
            }
            footerBinding.deleteAccountButton.setOnClickListener {
                deleteAccount()
            }
            setOnItemClickListener {
                onItemClick(it)
            }
            addBottomInsetsPadding()
            // Runs after the listeners are set, so the first list shown already responds to
            // clicks.
            updateItems()
        }
    }

    /**
     * Rebuilds the list from AccountManager's cached data. If the matching account object is null,
     * or the type is neither USER nor DISTRIBUTOR, the current list stays as it is.
     */
    private fun updateItems() {
        when (AccountManager.type) {
            AccountManager.Type.USER -> {
                AccountManager.user?.let {
                    binding.tableView.submitList(
                        listOf(
                            Item(
                                title = getString(R.string.user_information_avatar),
                                valueImage = it.avatarUrl ?: R.mipmap.img_avatar,
                                placeholderImage = R.mipmap.img_avatar
                            ),
                            Item(
                                title = getString(R.string.user_information_name),
                                valueText = it.nickName ?: it.phone ?: it.email
                            ),
                            Item(
                                title = getString(R.string.user_information_account),
                                valueText = it.phone ?: it.email,
                                isArrowVisible = false
                            ),
                            Item(
                                title = getString(R.string.change_password_title)
                            )
                        )
                    )
                }
            }
            // Distributor rows show no arrows and have no click handling in onItemClick.
            AccountManager.Type.DISTRIBUTOR -> {
                AccountManager.distributor?.let {
                    binding.tableView.submitList(
                        listOf(
                            Item(
                                title = getString(R.string.user_information_name),
                                valueText = it.name ?: it.account,
                                isArrowVisible = false
                            ),
                            Item(
                                title = getString(R.string.user_information_account),
                                valueText = it.account,
                                isArrowVisible = false
                            )
                        )
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Each caller here sets only one field and leaves the other null. On success the list is
     * rebuilt from AccountManager; on failure only the message is shown.
     */
    private fun updateUser(avatarUrl: String? = null, nickName: String? = null) {
        AccountManager.updateUser(avatarUrl, nickName, {
            updateItems()
        }, { _, message ->
            showMessage(message)
        })
    }

    /**
     * Logout runs only after the user confirms; account state is cleared before navigating to the
     * login screen.
     */
    private fun logout() {
        AlertDialogFragment(
            getString(R.string.user_information_logout_message),
            okButtonText = getString(R.string.common_ok),
            cancelButtonText = getString(R.string.common_cancel),
            onOkButtonClickListener = {
                AccountManager.logout()
                findNavController().navigate(R.id.loginFragment)
            }
        ).show(childFragmentManager, "AlertDialogFragment")
    }

    /**
     * Fetches the contact number first. A null or blank value shows a notice and stops; a request
     * failure is swallowed by runCatching. Otherwise a dialog shows the number and offers to dial
     * it.
     */
    private fun deleteAccount() {
        lifecycleScope.launch {
            runCatching {
                val phone = ApiClient.getCompanyInformation("contact").data?.content
                if (phone.isNullOrBlank()) {
                    showMessage("暂未提供电话注销账号，请通过意见反馈注销账号")
                    return@runCatching
                }
                AlertDialogFragment(
                    "注销账号",
                    "如果您需注销账号，请联系客服，预计在3-5个工作日内完成。\n客服热线：$phone",
                    getString(R.string.profile_dial),
                    getString(R.string.common_cancel),
                    onOkButtonClickListener = {
                        startActivity(
                            Intent(Intent.ACTION_DIAL).apply {
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call.
                                data = Uri.parse("tel:$phone" )
                            }
                        )
                    }
                ).show(childFragmentManager, "AlertDialogFragment")
            }
        }
    }

    /**
     * Positions map to the USER rows built in updateItems: 0 is the avatar, 1 the name and 3
     * change password. Position 2, the account row, has no action, and accounts of other types
     * ignore clicks.
     */
    private fun onItemClick(item: Item) {
        when (AccountManager.type) {
            AccountManager.Type.USER -> {
                when (item.position) {
                    0 -> {
                        getContentLauncher.launch("image/*")
                    }
                    1 -> {
                        // Prefills the dialog with the displayed name, which may be the phone or
                        // email fallback.
                        EditTextDialogFragment(item.title, item.valueText, onClickListener = {
                            updateUser(nickName = it)
                        }).show(childFragmentManager, "EditTextDialogFragment")
                    }
                    3 -> {
                        findNavController().navigate(R.id.action_userInformationFragment_to_changePasswordFragment)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is no longer referenced.
        _binding = null
    }
}
