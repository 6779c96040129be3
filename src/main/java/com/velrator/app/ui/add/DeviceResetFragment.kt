/*
 * Asks for location permissions, plus Bluetooth permissions on Android 12 and later, when the next
 * button is tapped. It then asks the system to turn Bluetooth on and finally moves to the Wi-Fi
 * settings screen. Each step runs from the previous step's result callback, and a denial or
 * cancellation at any step leaves the user on this screen with no message.
 */
package com.velrator.app.ui.add

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.velrator.app.R
import com.velrator.app.databinding.FragmentDeviceResetBinding
import com.velrator.app.ktx.addBottomInsetsMargin

class DeviceResetFragment : Fragment() {


  companion object {

    private const val TAG = "DeviceResetFragment"
  }

  /**
   * Set in onCreateView and cleared in onDestroyView so the fragment, which can outlive its view,
   * stops referencing destroyed views.
   */
  private var _binding: FragmentDeviceResetBinding? = null


  // This property is only valid between onCreateView and
  // onDestroyView.
  private val binding get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentDeviceResetBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.nextButton.addBottomInsetsMargin()
    // Both launchers are property initializers, so they are registered during construction, before
    // the fragment is created, as registerForActivityResult requires; the click only launches
    // them.
    binding.nextButton.setOnClickListener {
      // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API 31 (S), so
      // older versions request location alone.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        requestMultiplePermissionsLauncher.launch(
          arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
          )
        )
      } else {
        requestMultiplePermissionsLauncher.launch(
          arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
          )
        )
      }


    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  //申请蓝牙权限
  private val requestMultiplePermissionsLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
  ) { permissions ->
    if (permissions.all { it.value }) {
      // Runs only when every requested permission was granted, and an empty result map also passes
      // all. The enable dialog's result then goes to the callback below, whose RESULT_OK branch
      // navigates on.
      startActivityForResultLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))

    }
  }

  //开启蓝牙
  private val startActivityForResultLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
    ) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        //获取WIFI账号密码
        findNavController().navigate(R.id.action_deviceResetFragment_to_wifiSettingsFragment)
      }
    }

}
