/*
 * Hosts the navigation graph and restyles the shared chrome on each destination change. A listener
 * looks the destination up in a fixed table of UiConfig entries and builds the title from the
 * destination label and its arguments. It then shows or hides the app bar, back button and bottom
 * navigation. At start-up, users without a token are sent to the login screen, and each resume
 * schedules a device data refresh.
 */
package com.velrator.app.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.velrator.app.R
import com.velrator.app.data.UiConfig
import com.velrator.app.databinding.ActivityMainBinding
import com.velrator.app.ktx.setTopBottomInsetsMargin
import com.velrator.app.manager.AccountManager
import com.velrator.app.manager.DeviceManager
import com.velrator.app.util.WindowInsetsUtil
import java.util.regex.Pattern

class MainActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "MainActivity"
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    /**
     * Lazy, so the colours are read through the activity's context at first use and not during
     * construction, before the activity has its resources.
     */
    private val uiConfigs: List<UiConfig> by lazy {
        listOf(
            UiConfig(R.id.devicesFragment, isShowBack = false, isShowNav = true, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.profileFragment, isShowBack = false, isShowNav = true, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.loginFragment, isShowBack = false),
            UiConfig(R.id.connectionSuccessFragment, isShowBack = false),
            UiConfig(R.id.connectionFailureFragment, isShowBack = false),
            UiConfig(R.id.qrCodeScannerFragment, isShowAppBar = false, backgroundColor = ContextCompat.getColor(this, R.color.transparent)),
            UiConfig(R.id.deviceFragment, backgroundColor = ContextCompat.getColor(this, R.color.background_device)),
            UiConfig(R.id.deviceTimersFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.deviceTimerEditorFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.deviceSettingsFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.deviceInformationFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.parameterSettingsFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.userInformationFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.associateDevicesFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.faultsFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.maintenanceRecordsFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.manualsFragment, backgroundColor = ContextCompat.getColor(this, R.color.background)),
            UiConfig(R.id.aboutFragment, backgroundColor = ContextCompat.getColor(this, R.color.background))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the content draw behind the system bars; the WindowInsetsUtil calls at the end of
        // onCreate then position the views.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = findNavController(R.id.nav_host_fragment)
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            val currentDestUiConfig = uiConfigs.firstOrNull { it.id == destination.id } ?: UiConfig()
            val label = destination.label
            // With no label, the title keeps the text of the previous destination.
            if (label != null) {
                val title = StringBuffer()
                // Placeholders in braces are filled from the navigation arguments, so a label
                // "Timer {name}" with name set to "Night" becomes "Timer Night".
                val fillInPattern = Pattern.compile("\\{(.+?)\\}")
                val matcher = fillInPattern.matcher(label)
                while (matcher.find()) {
                    val argName = matcher.group(1)
                    if (arguments != null && arguments.containsKey(argName)) {
                        // Replacing with an empty string and then appending the value directly
                        // stops any $ or backslash in the argument from being read as a group
                        // reference.
                        matcher.appendReplacement(title, "")
                        title.append(arguments.getString(argName))
                    } else {
                        // A placeholder with no matching argument throws, so every placeholder in
                        // a label needs an argument of the same name.
                        throw IllegalArgumentException("Could not find \"$argName\" in $arguments to fill label \"$label\"")
                    }
                }
                matcher.appendTail(title)
                binding.titleTextView.text = title
            }
            binding.container.setBackgroundColor(currentDestUiConfig.backgroundColor)
            binding.appBarLayout.visibility = if (currentDestUiConfig.isShowAppBar) View.VISIBLE else View.GONE
            binding.appBarLayout.setBackgroundColor(currentDestUiConfig.backgroundColor)
            binding.backButton.visibility = if (currentDestUiConfig.isShowBack) View.VISIBLE else View.GONE
            binding.navView.visibility = if (currentDestUiConfig.isShowNav) View.VISIBLE else View.GONE
            // Runs after the label fill, so on the device screen a known device's nickname
            // replaces the label title. If getDevice returns null, the label title stays.
            when (destination.id) {
                R.id.deviceFragment -> {
                    // getLong gives 0 when deviceId is absent, and a null arguments bundle skips
                    // the lookup.
                    arguments?.getLong("deviceId")?.let { deviceId ->
                        DeviceManager.getDevice(deviceId)?.let {
                            binding.titleTextView.text = it.nickname
                        }
                    }
                }
            }
        }
        binding.navView.setupWithNavController(navController)
        binding.backButton.setOnClickListener {
            navController.navigateUp()
        }
        WindowInsetsUtil.set(binding.container)
        binding.appBarLayout.setTopBottomInsetsMargin()
        // Must follow the navController assignment above, because checkLoginStatus navigates with
        // it.
        checkLoginStatus()
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts one refresh on the root view's queue, which runs five seconds later.
        binding.root.postDelayed({
            DeviceManager.updateDeviceData()
        }, 5000)
    }

    /**
     * A null or blank token leads to the login destination, whose table entry hides the back
     * button.
     */
    private fun checkLoginStatus() {
        AccountManager.token.let {
            if (it.isNullOrBlank()) {
                navController.navigate(R.id.loginFragment)
            }
        }
    }
}
