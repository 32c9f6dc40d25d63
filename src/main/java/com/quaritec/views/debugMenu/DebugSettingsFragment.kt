/*
 * Debug settings screen where each control takes its starting state from DebugSettingsViewModel
 * and sends user changes back through it. The controls let the user pick a host environment, clear
 * shared preferences and see how many keys they hold, and toggle two log flags. The view model is
 * scoped to the activity, so other fragments of that activity share it. Choosing an environment
 * stores it and then shows a dialog whose confirm button ends the process.
 */
package com.quaritec.views.debugMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.quaritec.R
import com.quaritec.databinding.FragmentDebugSettingsBinding
import com.quaritec.util.showCustomAlertDialog
import kotlin.system.exitProcess

class DebugSettingsFragment : Hilt_DebugSettingsFragment() {

    private var _binding: FragmentDebugSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    private val debugSettingsViewModel: DebugSettingsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDebugSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the binding so the fragment no longer holds the destroyed view hierarchy; binding
        // throws from here until the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.environmentSpinner.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, environments)
        // The stored environment is selected before the listener is attached, so this programmatic
        // selection does not go through the listener; indexOf returns -1 if the stored value is
        // not in the list.
        binding.environmentSpinner.setSelection(environments.indexOf(debugSettingsViewModel.settings.hostEnvironment), false)
        binding.environmentSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position indexes the same list the adapter shows, so position 1 maps to
                // "staging".
                debugSettingsViewModel.setHostBaseUrl(environments[position])
                showRestartDialog()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // callback never touches a null binding.
        debugSettingsViewModel.keysCountLiveData.observe(viewLifecycleOwner) { binding.sharedPrefsKeys.text = "ShP Keys: $it" }
        // Posts the current count so the label is filled on first display.
        debugSettingsViewModel.getKeysCount()

        binding.clearSharedPrefs.setOnClickListener {
            // The view model also re-posts the key count after clearing, so the label updates
            // through the observer above.
            debugSettingsViewModel.clearSharedPreferences()
            Snackbar.make(binding.root, "SharedPreferences cleared", Snackbar.LENGTH_SHORT).show()
        }

        // The switch state is set before its listener is attached, so restoring it does not write
        // the same value back.
        binding.analyticsSwitch.isChecked = debugSettingsViewModel.logsOverlaySwitchState
        binding.analyticsSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugSettingsViewModel.setLogsOverlayState(isChecked)
        }

        binding.basicLogsSwitch.isChecked = debugSettingsViewModel.basicLogState
        binding.basicLogsSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugSettingsViewModel.basicLogState = isChecked
        }
    }


    /**
     * Order must match the adapter and the values stored as hostEnvironment; it is initialized at
     * construction, before onViewCreated reads it.
     */
    private val environments = listOf("production", "staging", "local")

    // Confirming exits the process so the new host environment is used on the next start
    private fun showRestartDialog() {
        (requireActivity() as AppCompatActivity).showCustomAlertDialog(R.string.restart_required, R.string.please_restart_manually,
            R.string.ok, onPositiveClicked = { exitProcess(0) },
            negativeResId = null, onNegativeClicked = {
            },
            onCancelListener = {

        })
    }

}
