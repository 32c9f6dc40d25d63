package com.quaritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.quaritec.R;

/**
 * View binding for fragment_settings. Every listed view is required, and the root must be a
 * LinearLayoutCompat.
 */
public final class FragmentSettingsBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatTextView address;

  public final LinearLayoutCompat addressRow;

  public final AppCompatTextView appVersion;

  public final AppCompatTextView email;

  public final SwitchCompat gpsSwitch;

  public final AppCompatTextView information;

  public final SwitchCompat pushNotificationSwitch;

  public final AppCompatTextView rate;

  public final Toolbar toolbar;

  private FragmentSettingsBinding(LinearLayoutCompat rootView, AppCompatTextView address,
      LinearLayoutCompat addressRow, AppCompatTextView appVersion, AppCompatTextView email,
      SwitchCompat gpsSwitch, AppCompatTextView information, SwitchCompat pushNotificationSwitch,
      AppCompatTextView rate, Toolbar toolbar) {
    this.rootView = rootView;
    this.address = address;
    this.addressRow = addressRow;
    this.appVersion = appVersion;
    this.email = email;
    this.gpsSwitch = gpsSwitch;
    this.information = information;
    this.pushNotificationSwitch = pushNotificationSwitch;
    this.rate = rate;
    this.toolbar = toolbar;
  }

  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FragmentSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so addView below attaches it only once. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSettingsBinding bind(View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    // Any null lookup breaks out to the throw below. Leaving the block any other way goes through
    // the return.
    missingId: {
      id = R.id.address;
      AppCompatTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_row;
      LinearLayoutCompat addressRow = ViewBindings.findChildViewById(rootView, id);
      if (addressRow == null) {
        break missingId;
      }

      id = R.id.app_version;
      AppCompatTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.gps_switch;
      SwitchCompat gpsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gpsSwitch == null) {
        break missingId;
      }

      id = R.id.information;
      AppCompatTextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.push_notification_switch;
      SwitchCompat pushNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.rate;
      AppCompatTextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayoutCompat; any other root throws
      // ClassCastException.
      return new FragmentSettingsBinding((LinearLayoutCompat) rootView, address, addressRow,
          appVersion, email, gpsSwitch, information, pushNotificationSwitch, rate, toolbar);
    }
    // getResourceName gives the full name, for example package:id/address, so the message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
