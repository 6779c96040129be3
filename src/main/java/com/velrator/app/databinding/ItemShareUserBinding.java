/*
 * Wraps the item_share_user layout, a ConstraintLayout root with two text views and a button,
 * behind typed fields. Inflation always finishes in bind, which finds each child by id in a fixed
 * order and throws on the first one missing. Only a complete lookup reaches the private
 * constructor, so every field of a returned instance refers to a real view.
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
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class ItemShareUserBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; set from bind's argument after a cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialTextView accessTextView;

  public final MaterialButton cancelButton;

  public final MaterialTextView nameTextView;

  private ItemShareUserBinding(ConstraintLayout rootView, MaterialTextView accessTextView,
      MaterialButton cancelButton, MaterialTextView nameTextView) {
    this.rootView = rootView;
    this.accessTextView = accessTextView;
    this.cancelButton = cancelButton;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is inflated without container-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; false defers attaching to the flag check below.
    View root = inflater.inflate(R.layout.item_share_user, parent, false);
    // Attaching needs a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareUserBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.accessTextView;
      MaterialTextView accessTextView = ViewBindings.findChildViewById(rootView, id);
      if (accessTextView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      // The result is assigned to MaterialButton, so a differently typed view with this id throws
      // here instead of reaching the null check.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Reached once all three views were found; the root must be a ConstraintLayout for the cast.
      return new ItemShareUserBinding((ConstraintLayout) rootView, accessTextView, cancelButton,
          nameTextView);
    }
    // For example, if the button and the name view are both absent, the check for the button runs
    // first, so its id is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
