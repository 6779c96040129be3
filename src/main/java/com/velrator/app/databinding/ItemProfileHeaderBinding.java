/*
 * Inflates or wraps the item_profile_header layout, whose top element is a MaterialCardView, and
 * offers typed access to its three children. The inflate overloads delegate to bind, which must
 * find each child by id before the private constructor runs. A missing child ends in an exception
 * that carries its resource name, so no instance is created with an unset field.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class ItemProfileHeaderBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot returns the card itself and bind's cast requires the
   * layout root to be one.
   */
  private final MaterialCardView rootView;

  public final AppCompatImageView arrowImageView;

  public final AppCompatImageView avatarImageView;

  public final MaterialTextView userNameTextView;

  private ItemProfileHeaderBinding(MaterialCardView rootView, AppCompatImageView arrowImageView,
      AppCompatImageView avatarImageView, MaterialTextView userNameTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.avatarImageView = avatarImageView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the new root is neither attached nor given
    // parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters here; whether the view joins the parent is decided
    // by the flag below.
    View root = inflater.inflate(R.layout.item_profile_header, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.arrowImageView;
      AppCompatImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      AppCompatImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      MaterialTextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // All three children were found; a root of another class would throw at the MaterialCardView
      // cast.
      return new ItemProfileHeaderBinding((MaterialCardView) rootView, arrowImageView,
          avatarImageView, userNameTextView);
    }
    // Names the first id in the order above that was absent, as stored by the last assignment to
    // id before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
