/*
 * Resolves every view of the login screen layout once, so calling code reads fields instead of
 * searching by id. inflate creates the tree and hands its root to bind, which can also be used
 * alone on a tree inflated elsewhere. bind either fills every field through the private
 * constructor or throws before any instance exists. Only final references are held; no listeners,
 * text or checked state are set here.
 */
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * View binding for fragment_login: the country, account, code and password fields, the code,
 * login and navigation buttons, and the terms check box with its text. All twelve are required.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText accountEditText;

  @NonNull
  public final MaterialButton codeButton;

  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final MaterialTextView countryTextView;

  @NonNull
  public final MaterialButton distributorLoginButton;

  @NonNull
  public final MaterialButton forgotPasswordButton;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton loginMethodButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final MaterialCheckBox termsCheckBox;

  @NonNull
  public final MaterialTextView termsTextView;

  /**
   * Six parameters are MaterialButton and three are TextInputEditText; each is copied without
   * checks into the field of the same name, so null safety depends entirely on bind.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText accountEditText, @NonNull MaterialButton codeButton,
      @NonNull TextInputEditText codeEditText, @NonNull MaterialTextView countryTextView,
      @NonNull MaterialButton distributorLoginButton, @NonNull MaterialButton forgotPasswordButton,
      @NonNull MaterialButton loginButton, @NonNull MaterialButton loginMethodButton,
      @NonNull TextInputEditText passwordEditText, @NonNull MaterialButton registerButton,
      @NonNull MaterialCheckBox termsCheckBox, @NonNull MaterialTextView termsTextView) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.codeButton = codeButton;
    this.codeEditText = codeEditText;
    this.countryTextView = countryTextView;
    this.distributorLoginButton = distributorLoginButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.loginMethodButton = loginMethodButton;
    this.passwordEditText = passwordEditText;
    this.registerButton = registerButton;
    this.termsCheckBox = termsCheckBox;
    this.termsTextView = termsTextView;
  }

  /**
   * Covariant override: ViewBinding declares View, but this returns the ConstraintLayout that bind
   * received, so callers need no cast for layout-specific calls.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the view is created standalone and has to be added to a
    // container before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // In the attach case the root is already parent's child when bind runs, so a bind that throws
    // leaves it attached.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field order; the first absent view ends the block with its id kept.
    missingId: {
      id = R.id.accountEditText;
      // The generic result is cast to TextInputEditText at this assignment; a different class
      // under this id throws ClassCastException instead of taking the null path.
      TextInputEditText accountEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditText == null) {
        break missingId;
      }

      // codeButton and codeEditText are separate ids, and codeButton is checked first because the
      // lookups follow alphabetical id order.
      id = R.id.codeButton;
      MaterialButton codeButton = ViewBindings.findChildViewById(rootView, id);
      if (codeButton == null) {
        break missingId;
      }

      id = R.id.codeEditText;
      TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.countryTextView;
      MaterialTextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.distributorLoginButton;
      MaterialButton distributorLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (distributorLoginButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      MaterialButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginMethodButton;
      MaterialButton loginMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.registerButton;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // Worked case: if termsCheckBox and termsTextView are both absent, the search stops here at
      // termsCheckBox, and only that name appears in the message.
      id = R.id.termsCheckBox;
      MaterialCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.termsTextView;
      MaterialTextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast. Several arguments share a type, so their order must follow the constructor.
      return new FragmentLoginBinding((ConstraintLayout) rootView, accountEditText, codeButton,
          codeEditText, countryTextView, distributorLoginButton, forgotPasswordButton, loginButton,
          loginMethodButton, passwordEditText, registerButton, termsCheckBox, termsTextView);
    }
    // Only the breaks reach this line; the label missingId and this local variable share a name
    // legally, because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus a package:type/entry name, for example ending in
    // id/registerButton when that is the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
