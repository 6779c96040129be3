/*
 * Gives typed access to the four required views of fragment_feedback. Inflation and lookup are
 * kept apart: inflate builds the tree and can attach it, while bind finds each child by id and
 * either constructs the binding or throws. bind can also be applied alone to an existing tree. The
 * fields are final, so they keep the views found at bind time even if the hierarchy changes later.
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
import com.google.android.material.textfield.TextInputEditText;
import com.velrator.app.R;

/**
 * View binding for fragment_feedback: the content, name and contact fields and the submit button.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText contactEditText;

  @NonNull
  public final TextInputEditText contentEditText;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * The three TextInputEditText parameters come in alphabetical order of their ids, and their
   * shared type gives no protection if contact, content and name are passed in another order.
   */
  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText contactEditText, @NonNull TextInputEditText contentEditText,
      @NonNull TextInputEditText nameEditText, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.contactEditText = contactEditText;
    this.contentEditText = contentEditText;
    this.nameEditText = nameEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's top view itself; with true, LayoutInflater
    // would return parent instead.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the lookups, with id naming it.
    missingId: {
      id = R.id.contactEditText;
      // Each call searches under rootView for the id and casts the result to the declared type, so
      // a mismatched class throws ClassCastException at this assignment.
      TextInputEditText contactEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactEditText == null) {
        break missingId;
      }

      id = R.id.contentEditText;
      TextInputEditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      // Worked case: a layout missing only submitButton gets past the three text fields and exits
      // here with id set to submitButton.
      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new FragmentFeedbackBinding((ConstraintLayout) rootView, contactEditText,
          contentEditText, nameEditText, submitButton);
    }
    // Reached only through a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
