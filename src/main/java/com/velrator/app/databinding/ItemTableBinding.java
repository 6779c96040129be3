/*
 * Binds the item_table layout, a ConstraintLayout root with seven children: image views, text
 * views, a card, and a divider looked up as a plain View. Both inflate overloads pass the new tree
 * to bind, which resolves every child by id in order and builds the object through the private
 * constructor only when none is missing. The first missing id stops the lookups and becomes part
 * of the exception message. All fields are final, so one object stays tied to the views it was
 * bound with.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class ItemTableBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind's cast requires the layout root to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView arrowImageView;

  /**
   * Typed only as View, so any kind of view with this id is accepted, and callers get no subclass
   * methods from it.
   */
  public final View dividerView;

  public final AppCompatImageView iconImageView;

  /**
   * Typed as MaterialCardView, so the view carrying this id in the layout must be a card or a
   * subclass of it, or the lookup in bind fails with a ClassCastException.
   */
  public final MaterialCardView redDotView;

  public final MaterialTextView titleTextView;

  public final AppCompatImageView valueImageView;

  public final MaterialTextView valueTextView;

  private ItemTableBinding(ConstraintLayout rootView, AppCompatImageView arrowImageView,
      View dividerView, AppCompatImageView iconImageView, MaterialCardView redDotView,
      MaterialTextView titleTextView, AppCompatImageView valueImageView,
      MaterialTextView valueTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.dividerView = dividerView;
    this.iconImageView = iconImageView;
    this.redDotView = redDotView;
    this.titleTextView = titleTextView;
    this.valueImageView = valueImageView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent guides layout parameters while false keeps the view unattached until the flag is
    // checked.
    View root = inflater.inflate(R.layout.item_table, parent, false);
    // When true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.arrowImageView;
      AppCompatImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Because the target type is View, this lookup can only fail by returning null, never by a
      // class mismatch.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.redDotView;
      MaterialCardView redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.valueImageView;
      AppCompatImageView valueImageView = ViewBindings.findChildViewById(rootView, id);
      if (valueImageView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      MaterialTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout throws
      // at this cast.
      return new ItemTableBinding((ConstraintLayout) rootView, arrowImageView, dividerView,
          iconImageView, redDotView, titleTextView, valueImageView, valueTextView);
    }
    // id holds the first absent id in the order above; for example, if redDotView is absent, the
    // checks for arrowImageView, dividerView and iconImageView pass, and the error names
    // redDotView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
