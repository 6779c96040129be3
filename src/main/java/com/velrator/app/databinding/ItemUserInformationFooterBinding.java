/*
 * Binds the item_user_information_footer layout, a ConstraintLayout root holding two buttons, to
 * typed final fields. Both inflate paths lead to bind, which looks up each button by id and
 * creates the object only when both are found, otherwise throwing with the missing id's name.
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
import com.velrator.app.R;

public final class ItemUserInformationFooterBinding implements ViewBinding {
  /**
   * Private and exposed by getRoot; the view bind receives must be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton deleteAccountButton;

  public final MaterialButton logoutButton;

  private ItemUserInformationFooterBinding(ConstraintLayout rootView,
      MaterialButton deleteAccountButton, MaterialButton logoutButton) {
    this.rootView = rootView;
    this.deleteAccountButton = deleteAccountButton;
    this.logoutButton = logoutButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInformationFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInformationFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives fitting layout parameters while deferring any attachment
    // to the check below.
    View root = inflater.inflate(R.layout.item_user_information_footer, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInformationFooterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.deleteAccountButton;
      // Both buttons are assigned as MaterialButton, so a view of another class with either id
      // throws ClassCastException here.
      MaterialButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // Reached only when both buttons exist; a non-ConstraintLayout root fails at the cast.
      return new ItemUserInformationFooterBinding((ConstraintLayout) rootView,
          deleteAccountButton, logoutButton);
    }
    // id is the first one in the order above that was missing, so deleteAccountButton is reported
    // when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
