package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * View binding for fragment_reset_password: the country, account, code, new password and confirm
 * password fields, the code button and the submit button. All seven are required.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText accountEditText;

  @NonNull
  public final MaterialButton codeButton;

  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final MaterialTextView countryTextView;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * The constructor only stores references. Every argument must already be non-null, which bind
   * guarantees before calling it.
   */
  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText accountEditText, @NonNull MaterialButton codeButton,
      @NonNull TextInputEditText codeEditText, @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull MaterialTextView countryTextView, @NonNull TextInputEditText newPasswordEditText,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.codeButton = codeButton;
    this.codeEditText = codeEditText;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.countryTextView = countryTextView;
    this.newPasswordEditText = newPasswordEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from one and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so a null parent with attachToParent true throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field order; the first absent view ends the block with its id kept.
    missingId: {
      id = R.id.accountEditText;
      // A view with this id but another type throws ClassCastException at this assignment, before
      // any null check.
      TextInputEditText accountEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditText == null) {
        break missingId;
      }

      id = R.id.codeButton;
      MaterialButton codeButton = ViewBindings.findChildViewById(rootView, id);
      if (codeButton == null) {
        break missingId;
      }

      id = R.id.codeEditText;
      // codeEditText has the same type as three other fields here. Only ids separate them, so
      // swapped ids in the layout still bind without error.
      TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.countryTextView;
      // Lookups follow alphabetical id order. With several views missing, the message names the
      // earliest; with all absent, that is accountEditText.
      MaterialTextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      // newPasswordEditText follows confirmPasswordEditText, so when both are absent the message
      // names confirmPasswordEditText.
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      // submitButton is looked up last and is reported only when all six other views were found.
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast. Several arguments share a type, so their order must follow the constructor.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, accountEditText,
          codeButton, codeEditText, confirmPasswordEditText, countryTextView, newPasswordEditText,
          submitButton);
    }
    // Reached only from a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
