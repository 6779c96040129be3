/*
 * Binds the fragment_associate_device layout. The root is a ConstraintLayout holding five text
 * input fields for device MAC, install address, contact name, number and address, an install-time
 * text view, a scan image button, and submit and delete buttons. inflate creates the views and
 * delegates to bind. bind looks up all nine children by id and either returns a binding with every
 * field set or throws NullPointerException for the first one missing.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class FragmentAssociateDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText contactAddressEditText;

  @NonNull
  public final TextInputEditText contactNameEditText;

  @NonNull
  public final TextInputEditText contactNumberEditText;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextInputEditText deviceMacEditText;

  @NonNull
  public final TextInputEditText installAddressEditText;

  @NonNull
  public final MaterialTextView installTimeTextView;

  @NonNull
  public final AppCompatImageButton scanButton;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored once in its final field.
   */
  private FragmentAssociateDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText contactAddressEditText,
      @NonNull TextInputEditText contactNameEditText,
      @NonNull TextInputEditText contactNumberEditText, @NonNull MaterialButton deleteButton,
      @NonNull TextInputEditText deviceMacEditText,
      @NonNull TextInputEditText installAddressEditText,
      @NonNull MaterialTextView installTimeTextView, @NonNull AppCompatImageButton scanButton,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.contactAddressEditText = contactAddressEditText;
    this.contactNameEditText = contactNameEditText;
    this.contactNumberEditText = contactNumberEditText;
    this.deleteButton = deleteButton;
    this.deviceMacEditText = deviceMacEditText;
    this.installAddressEditText = installAddressEditText;
    this.installTimeTextView = installTimeTextView;
    this.scanButton = scanButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssociateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root is detached and has no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssociateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true the root is added with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_associate_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssociateDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out of this block on a null result, so id still names
    // the failed view when the error is built below.
    missingId: {
      id = R.id.contactAddressEditText;
      // Lookups run in alphabetical field order. If both the contact address field and the submit
      // button are absent, only the contact address id appears in the error.
      TextInputEditText contactAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactAddressEditText == null) {
        break missingId;
      }

      id = R.id.contactNameEditText;
      TextInputEditText contactNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameEditText == null) {
        break missingId;
      }

      id = R.id.contactNumberEditText;
      TextInputEditText contactNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberEditText == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deviceMacEditText;
      TextInputEditText deviceMacEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceMacEditText == null) {
        break missingId;
      }

      id = R.id.installAddressEditText;
      TextInputEditText installAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (installAddressEditText == null) {
        break missingId;
      }

      id = R.id.installTimeTextView;
      MaterialTextView installTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (installTimeTextView == null) {
        break missingId;
      }

      // The scan control is typed as an image button, so a view with this id of another type fails
      // with ClassCastException here rather than with the missing-view error.
      id = R.id.scanButton;
      AppCompatImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentAssociateDeviceBinding((ConstraintLayout) rootView, contactAddressEditText,
          contactNameEditText, contactNumberEditText, deleteButton, deviceMacEditText,
          installAddressEditText, installTimeTextView, scanButton, submitButton);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/deviceMacEditText, and it is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
