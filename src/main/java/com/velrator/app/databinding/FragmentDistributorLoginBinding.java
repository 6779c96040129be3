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
import com.velrator.app.R;

/**
 * View binding for fragment_distributor_login: the account and password fields and the login
 * button. All three are required.
 */
public final class FragmentDistributorLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText accountEditText;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  private FragmentDistributorLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText accountEditText, @NonNull MaterialButton loginButton,
      @NonNull TextInputEditText passwordEditText) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDistributorLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDistributorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_distributor_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree already inflated from fragment_distributor_login. Views are looked up
   * beneath rootView, and it throws rather than returning a partial binding.
   */
  @NonNull
  public static FragmentDistributorLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field order; the first absent view ends the block with its id kept.
    missingId: {
      id = R.id.accountEditText;
      TextInputEditText accountEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditText == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast. Several arguments share a type, so their order must follow the constructor.
      return new FragmentDistributorLoginBinding((ConstraintLayout) rootView, accountEditText,
          loginButton, passwordEditText);
    }
    // Reached only from a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying the full resource name, for
    // example one ending in :id/passwordEditText, not as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
