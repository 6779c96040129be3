/*
 * Wraps the view_connection_step layout: a ConstraintLayout root with an image, a circular
 * progress indicator and a text view. Both inflate overloads build the tree and call bind, which
 * resolves the three children by id in order. The private constructor runs only when all of them
 * are present; the first absent id is reported in a NullPointerException instead. The fields are
 * final, so the object stays tied to the views it was bound with.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class ViewConnectionStepBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so the layout root must be
   * one.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView okImageView;

  public final CircularProgressIndicator progressIndicator;

  public final MaterialTextView textView;

  private ViewConnectionStepBinding(ConstraintLayout rootView, AppCompatImageView okImageView,
      CircularProgressIndicator progressIndicator, MaterialTextView textView) {
    this.rootView = rootView;
    this.okImageView = okImageView;
    this.progressIndicator = progressIndicator;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectionStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given
    // container-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectionStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens in the next step if
    // requested.
    View root = inflater.inflate(R.layout.view_connection_step, parent, false);
    // When true, the parent must be non-null because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectionStepBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.okImageView;
      AppCompatImageView okImageView = ViewBindings.findChildViewById(rootView, id);
      if (okImageView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      // The assignment fixes the expected class, so a view with this id that is not a
      // CircularProgressIndicator throws instead of returning null.
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // All three children were found at this point; a root of another class throws at the cast.
      return new ViewConnectionStepBinding((ConstraintLayout) rootView, okImageView,
          progressIndicator, textView);
    }
    // Names the first absent id in the order above; with okImageView present and progressIndicator
    // missing, the second step breaks out and progressIndicator is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
