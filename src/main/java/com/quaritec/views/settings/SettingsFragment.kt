/*
 * Builds the settings screen, which has switches for push notifications and GPS, an address row
 * that picks a fixed location through Places autocomplete, an about dialog, email and rate
 * actions, and a hidden entry to debug settings. Switch listeners choose between a runtime
 * permission request, a rationale dialog or a system settings screen. The launchers registered as
 * properties get the outcome, save it to Settings or QuaritecApplication, and set the switches to
 * match. The address row is shown whenever the GPS switch is off, and the view binding is only
 * valid between onCreateView and onDestroyView.
 */
package com.quaritec.views.settings

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.quaritec.QuaritecApplication
import com.quaritec.R
import com.quaritec.activity.QuaritecViewModel
import com.quaritec.databinding.FragmentSettingsBinding
import com.quaritec.util.HiddenClickListener
import com.quaritec.util.LocationLiveData
import com.quaritec.util.Settings
import com.quaritec.util.SystemPermissionUtils
import com.quaritec.util.TjekEventFactory
import com.quaritec.util.observeOnce
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * A fragment that shows user defined settings, about information and access to debug settings.
 * This fragment also updates the state of push notifications.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {
    /**
     * Hilt fills this in when the fragment attaches, so it is ready before onCreate and before any
     * listener or launcher callback reads it.
     */
    @Inject
    lateinit var settings: Settings
    /**
     * Holds the binding from onCreateView until onDestroyView clears it.
     */
    private var _settingsBinding: FragmentSettingsBinding? = null
    /**
     * Non-null accessor that throws if used while no view exists, so call it only while the view
     * is alive.
     */
    private val binding get() = _settingsBinding!!

    /**
     * Scoped to this fragment; here it is only used to observe locationData once.
     */
    private val quaritecViewModel by viewModels<QuaritecViewModel>()

    /**
     * Set once in onCreate from the system notification state; sets the switch's first value and
     * decides whether turning it on needs permission handling.
     */
    private var areNotificationsPermitted = false

    // Intent launchers
    private val placesAutocompleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // A cancelled search returns neither code, so nothing happens.
            Activity.RESULT_OK -> {
                result.data?.let {
                    val place = Autocomplete.getPlaceFromIntent(it)
                    // Both coordinates and address are needed for a fixed location; if either is
                    // missing nothing is saved and the screen stays open.
                    if (place.latLng == null || place.address == null) return@registerForActivityResult
                    place.latLng?.let { coordinate ->
                        settings.setFixedLocation(coordinate.latitude, coordinate.longitude, place.address)
                    }
                    // Leaves settings right after saving, so the caller sees the new fixed
                    // location.
                    findNavController().navigateUp()
                }
            }

            AutocompleteActivity.RESULT_ERROR -> {
                Toast.makeText(
                    requireContext(), getString(R.string.failed_to_load_desc), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The result code is ignored, because the notification settings screen reports nothing useful;
     * the real notification state is checked on return instead.
     */
    private val notificationIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (QuaritecApplication.hasNotificationEnabled()) {
            // Only turns the switch on; if notifications are still disabled, the switch and stored
            // status stay unchanged.
            binding.pushNotificationSwitch.isChecked = true
            QuaritecApplication.setNotificationStatus(true)
        }
    }

    private val locationSettingsIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        // The app details screen gives no result code, so the location permission decides.
        val isEnabled = QuaritecApplication.hasLocationPermission()
        settings.canUseGps(isEnabled)
        // Updates the switch without firing gpsSwitchCheckedChangedListener, which would start the
        // permission flow again.
        changeGpsSwitchState(isEnabled)
    }

    private val notificationsRequestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        QuaritecApplication.setNotificationStatus(isGranted)
        binding.pushNotificationSwitch.isChecked = isGranted
    }

    /**
     * Gets a map from each requested permission to whether it was granted; SystemPermissionUtils
     * decides from the values alone.
     */
    private val locationRequestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        val permissionsGranted = SystemPermissionUtils.permissionGranted(permissions.values.toBooleanArray())
        if (permissionsGranted) {
            changeGpsSwitchState(true)
            settings.canUseGps(true)
            // With permission granted, the device location setting may still be off, so it is
            // checked next.
            showGpsEnableDialog()
        } else {
            settings.canUseGps(false)
            changeGpsSwitchState(false)

            // We need to open settings
            if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions.keys.first())) {
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(R.string.location_services_disabled)
                    setMessage(R.string.location_services_disabled_desc)
                    setCancelable(false)
                    setPositiveButton(R.string.open_settings) { _, _ ->
                        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", requireContext().packageName, null)
                        intent.data = uri
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        locationSettingsIntentLauncher.launch(intent)
                    }
                    setNegativeButton(android.R.string.cancel, null)
                    setCancelable(true)
                }.create().show()
            }
        }
    }

    /**
     * Gets the answer to the system dialog that asks to turn on device location, launched from
     * showGpsEnableDialog.
     */
    private val intentSenderResult = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // GPS is now enabled
            settings.canUseGps(true)
            changeGpsSwitchState(true)
            binding.addressRow.visibility = View.GONE
        } else {
            // GPS is not enabled
            settings.canUseGps(false)
            changeGpsSwitchState(false)
            binding.addressRow.visibility = View.VISIBLE
        }
    }

    // View click listeners
    private val notificationsSwitchChangedListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked && !areNotificationsPermitted) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    // When a rationale is due, the user goes to the system notification settings
                    // page instead of a new prompt.
                    openNotificationIntentLauncher()
                } else {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33; on older
                    // versions turning the switch on is enough.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        notificationsRequestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        QuaritecApplication.setNotificationStatus(true)
                    }
                }
            } else {
                QuaritecApplication.setNotificationStatus(isChecked)
            }
        }

    /**
     * Turning on without location permission starts the permission flow and then resets the switch
     * to off; the permission callback turns it back on if granted.
     */
    private val gpsSwitchCheckedChangedListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!QuaritecApplication.hasLocationPermission()) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        showLocationRationaleDialog()
                    } else {
                        requestLocationPermission()
                    }
                    binding.addressRow.visibility = View.VISIBLE
                    // Resets silently so the switch shows on only after permission is really
                    // granted.
                    changeGpsSwitchState(false)
                } else {
                    settings.canUseGps(true)
                    binding.addressRow.visibility = View.GONE
                    // Permission is already held, so only the device location setting still needs
                    // checking.
                    showGpsEnableDialog()
                }
            } else {
                // Turning off keeps permission but stops GPS use and shows the address row for a
                // fixed location.
                settings.canUseGps(false)
                binding.addressRow.visibility = View.VISIBLE
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        areNotificationsPermitted = NotificationManagerCompat.from(requireContext())
            .areNotificationsEnabled()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        _settingsBinding = FragmentSettingsBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // On only when the saved preference and the system both allow notifications. It is set
        // before the listener is attached so this first value starts no permission flow.
        binding.pushNotificationSwitch.isChecked =
            settings.pushNotification && areNotificationsPermitted
        binding.pushNotificationSwitch.setOnCheckedChangeListener(
            notificationsSwitchChangedListener
        )

        // All three conditions must hold, and the value is set before the listener is attached,
        // for the same reason as the notification switch.
        binding.gpsSwitch.isChecked = settings.isGpsEnabled &&
                settings.canUseGps() && QuaritecApplication.hasLocationPermission()
        binding.gpsSwitch.setOnCheckedChangeListener(gpsSwitchCheckedChangedListener)
        // The fixed address row only matters when GPS is off.
        binding.addressRow.visibility =
            if (binding.gpsSwitch.isChecked) View.GONE else View.VISIBLE
        binding.addressRow.setOnClickListener {
            openAutocompleteIntentLauncher()
        }

        binding.address.text = settings.fixedAddress

        binding.information.setOnClickListener { openInformationDialog() }

        binding.email.setOnClickListener { startEmailIntent() }

        binding.rate.setOnClickListener { startRateIntent() }

        TjekEventFactory.trackAnalyticsEventScreenOpened("settings", null)

        // Places must be initialized before the autocomplete intent is built; the check stops a
        // re-initialize each time the view is created.
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), getString(R.string.google_apiKey))
        }

        binding.appVersion.text = buildVersionString()
        // HiddenClickListener decides when performClick runs; it then opens debug settings.
        binding.appVersion.setOnClickListener(object : HiddenClickListener() {
            override fun performClick(view: View) {
                Toast.makeText(requireContext(), "Debug menu unlocked", Toast.LENGTH_LONG).show()
                findNavController().navigate(R.id.action_settings_to_debug_settings)
            }
        })

        // The location value is only logged here.
        quaritecViewModel.locationData.observeOnce { locationData ->
            Timber.tag("SettingsFragment").d("location fetched: %s", locationData)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep destroyed views.
        _settingsBinding = null
    }

    // ==== UI functions ====
    // ======================

    private fun buildVersionString(): String {
        return buildString {
            // App name followed by a fixed version text.
            append(getString(R.string.app_name)).append(" v4.5.7")
        }
    }

    /**
     * Detaches the listener, sets the state and reattaches it, so code-driven changes never run
     * gpsSwitchCheckedChangedListener. Without this, changeGpsSwitchState(true) would call
     * showGpsEnableDialog again and loop.
     */
    private fun changeGpsSwitchState(isEnabled: Boolean) {
        binding.gpsSwitch.setOnCheckedChangeListener(null)
        binding.gpsSwitch.isChecked = isEnabled
        binding.gpsSwitch.setOnCheckedChangeListener(gpsSwitchCheckedChangedListener)
    }

    private fun openAutocompleteIntentLauncher() {
        // LAT_LNG and ADDRESS must be requested, because placesAutocompleteLauncher discards
        // places lacking either.
        val fields = listOf(
            Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS
        )
        // Overlay search limited to the country code passed to setCountry.
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.OVERLAY, fields
        ).setCountry("NO")
            .setHint(getString(R.string.search_for_address))
            .build(requireContext())
        TjekEventFactory.trackAnalyticsEventScreenOpened("location-picker", null)
        placesAutocompleteLauncher.launch(intent)
    }

    /**
     * Shows the about dialog, with web and e-mail links in the message made clickable.
     */
    private fun openInformationDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        // The dialog is created straight from the builder so its message TextView can be reached
        // after show.
        val dialog: AlertDialog = builder.create()
        dialog.setTitle(getString(R.string.about))
        val message = SpannableString(settings.info)
        Linkify.addLinks(message, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        dialog.setMessage(
            message
        )
        dialog.show()
        // The message TextView exists only after show, so links are made tappable here and not
        // before.
        dialog.findViewById<TextView>(android.R.id.message).movementMethod =
            LinkMovementMethod.getInstance()
        dialog.findViewById<TextView>(android.R.id.message).setLinkTextColor(Color.BLUE)
    }

    /**
     * From API 26 the app's own notification settings page opens directly; older versions fall
     * back to the app details page. Both return to notificationIntentLauncher.
     */
    private fun openNotificationIntentLauncher() {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        } else {
            intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + requireContext().packageName)
        }
        notificationIntentLauncher.launch(intent)
    }

    // === Location Request ===
    private fun requestLocationPermission() {
        // The result arrives in locationRequestPermissionLauncher.
        locationRequestPermissionLauncher.launch(SystemPermissionUtils.getLocationPermissionStrings())
    }

    /**
     * Both callers reach this only with location permission held, in the permission-granted
     * callback or after hasLocationPermission returned true.
     */
    @SuppressLint("MissingPermission")
    private fun showGpsEnableDialog() {
        // Checks whether the device location settings meet the same request LocationLiveData uses.
        val locationRequest = LocationLiveData.locationRequest

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(requireActivity())
        val task = client.checkLocationSettings(builder.build())

        // Settings already meet the request, so GPS is used and the fixed address row is hidden.
        task.addOnSuccessListener { response ->
            settings.canUseGps(true)
            changeGpsSwitchState(true)
            binding.addressRow.visibility = View.GONE
        }

        // A resolvable failure opens the system dialog to turn location on, handled by
        // intentSenderResult; other failures change nothing.
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    // Handle result in an ActivityResultCallback.
                    intentSenderResult.launch(IntentSenderRequest.Builder(exception.resolution).build())
                } catch (sendEx: IntentSender.SendIntentException) {
                    sendEx.printStackTrace()
                }
            }
        }
    }

    /**
     * Explains why location is needed before asking again; OK repeats the request, Cancel leaves
     * GPS off.
     */
    private fun showLocationRationaleDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.location_title)
            setMessage(R.string.location_explanation)
            setPositiveButton(android.R.string.ok) { _, _ ->
                requestLocationPermission()
            }
            setNegativeButton(android.R.string.cancel) { _, _ ->
                changeGpsSwitchState(false)
            }
            setCancelable(true)
        }.create().show()
    }

    private fun startEmailIntent() {
        // The message/rfc822 type narrows the chooser to email apps; subject is set and body left
        // empty.
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("kontakt@app.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Quaritec")
            putExtra(Intent.EXTRA_TEXT, "")
        }
        startActivity(Intent.createChooser(emailIntent, ""))
    }

    private fun startRateIntent() {
        // Tries the store app first through the market scheme; if no app handles it,
        // ActivityNotFoundException falls back to the web details page.
        val uri = Uri.parse("market://details?id=" + requireContext().packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + requireContext().packageName)
                )
            )
        }
    }
}
