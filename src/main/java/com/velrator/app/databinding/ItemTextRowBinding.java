/*
 * Gives typed access to the item_text_row layout, a ConstraintLayout root with a divider and one
 * text view. Inflation routes through bind, which must find both children by id before the private
 * constructor builds the object.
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

import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class ItemTextRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; taken from bind's argument and cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final View dividerView;

  public final MaterialTextView textView;

  private ItemTextRowBinding(ConstraintLayout rootView, View dividerView,
      MaterialTextView textView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so no container-based layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; the flag below decides whether the view is added
    // to it.
    View root = inflater.inflate(R.layout.item_text_row, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.dividerView;
      // The divider is typed as plain View, so any view class with this id satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached once both children are found; the root must be a ConstraintLayout for the cast.
      return new ItemTextRowBinding((ConstraintLayout) rootView, dividerView, textView);
    }
    // Reports the first id in the order above that was absent; if both are absent, dividerView is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
