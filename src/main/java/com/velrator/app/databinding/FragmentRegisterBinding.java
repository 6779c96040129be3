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
 * View binding for fragment_register: the country, account, code, password and confirm password
 * fields, the code button and the submit button. All seven are required.
 */
public final class FragmentRegisterBinding implements ViewBinding {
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
  public final TextInputEditText passwordEditText;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * The constructor only stores references. Every argument must already be non-null, and bind
   * ensures that.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText accountEditText, @NonNull MaterialButton codeButton,
      @NonNull TextInputEditText codeEditText, @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull MaterialTextView countryTextView, @NonNull TextInputEditText passwordEditText,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.codeButton = codeButton;
    this.codeEditText = codeEditText;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.countryTextView = countryTextView;
    this.passwordEditText = passwordEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no layout params from one, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so a null parent with attachToParent true throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field order; the first absent view ends the block with its id kept.
    missingId: {
      id = R.id.accountEditText;
      // A view of another type under this id throws ClassCastException at this assignment, not the
      // NullPointerException below.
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
      // codeEditText shares its type with three other fields. Only the id keeps them apart, so
      // swapped ids in the layout would still bind.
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
      // Ids are checked alphabetically. When several views are missing, the message names the
      // first in that order; with all absent, that is accountEditText.
      MaterialTextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      // passwordEditText comes after confirmPasswordEditText, so when both are absent the message
      // names confirmPasswordEditText.
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      // submitButton is checked last, so it is named only when the other six are all present.
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast. Several arguments share a type, so their order must follow the constructor.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, accountEditText, codeButton,
          codeEditText, confirmPasswordEditText, countryTextView, passwordEditText, submitButton);
    }
    // Reached only from a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
