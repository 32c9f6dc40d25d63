/*
 * Typed references to the views of the debug settings screen, from its switches and environment
 * spinner to its toolbar. inflate() creates fragment_debug_settings and hands its root to bind().
 * bind() resolves every child by id and throws for the first one missing, so no field of a
 * returned binding is null.
 */
package com.quaritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.quaritec.R;

public final class FragmentDebugSettingsBinding {
  /**
   * The LinearLayoutCompat that getRoot() returns; it is the inflated view itself, not one of the
   * looked-up children.
   */
  private final LinearLayoutCompat rootView;

  public final SwitchCompat analyticsSwitch;

  public final SwitchCompat basicLogsSwitch;

  public final AppCompatButton clearSharedPrefs;

  public final AppCompatTextView environmentLabel;

  public final AppCompatSpinner environmentSpinner;

  public final AppCompatTextView sharedPrefsKeys;

  public final Toolbar toolbar;

  private FragmentDebugSettingsBinding(LinearLayoutCompat rootView,
      SwitchCompat analyticsSwitch, SwitchCompat basicLogsSwitch,
      AppCompatButton clearSharedPrefs, AppCompatTextView environmentLabel,
      AppCompatSpinner environmentSpinner, AppCompatTextView sharedPrefsKeys,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.analyticsSwitch = analyticsSwitch;
    this.basicLogsSwitch = basicLogsSwitch;
    this.clearSharedPrefs = clearSharedPrefs;
    this.environmentLabel = environmentLabel;
    this.environmentSpinner = environmentSpinner;
    this.sharedPrefsKeys = sharedPrefsKeys;
    this.toolbar = toolbar;
  }

  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FragmentDebugSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call. When requested, addView below attaches the
    // root, so the returned binding stays rooted at the layout's own view.
    View root = inflater.inflate(R.layout.fragment_debug_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDebugSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      // Seven lookups run in this fixed order, each storing its id first. If environment_spinner
      // and toolbar were both absent, only environment_spinner would be reported, since the first
      // break ends the search.
      id = R.id.analytics_switch;
      SwitchCompat analyticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitch == null) {
        break missingId;
      }

      id = R.id.basic_logs_switch;
      SwitchCompat basicLogsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (basicLogsSwitch == null) {
        break missingId;
      }

      id = R.id.clear_shared_prefs;
      AppCompatButton clearSharedPrefs = ViewBindings.findChildViewById(rootView, id);
      if (clearSharedPrefs == null) {
        break missingId;
      }

      id = R.id.environment_label;
      AppCompatTextView environmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (environmentLabel == null) {
        break missingId;
      }

      id = R.id.environment_spinner;
      AppCompatSpinner environmentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (environmentSpinner == null) {
        break missingId;
      }

      id = R.id.shared_prefs_keys;
      AppCompatTextView sharedPrefsKeys = ViewBindings.findChildViewById(rootView, id);
      if (sharedPrefsKeys == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes after every lookup has succeeded, so a root of another type fails with
      // ClassCastException rather than with the missing-view exception.
      return new FragmentDebugSettingsBinding((LinearLayoutCompat) rootView, analyticsSwitch,
          basicLogsSwitch, clearSharedPrefs, environmentLabel, environmentSpinner, sharedPrefsKeys,
          toolbar);
    }
    // getResourceName turns the stored id into its resource name, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
