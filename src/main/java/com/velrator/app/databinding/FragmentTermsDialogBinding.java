/*
 * Wraps the inflated terms dialog layout, exposing its ConstraintLayout root, the agree and
 * disagree buttons, and the title and message texts. Both inflate overloads end in bind, which
 * looks up the four children in a fixed order and throws on the first absent one. The private
 * constructor therefore only sees non-null views.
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

/**
 * View binding for fragment_terms_dialog: the agree and disagree buttons and the title and message
 * text views, all required.
 */
public final class FragmentTermsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares its type with disagreeButton, so only the lookup id fixes which button goes where.
   */
  @NonNull
  public final MaterialButton agreeButton;

  @NonNull
  public final MaterialButton disagreeButton;

  @NonNull
  public final MaterialTextView messageTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * Called from bind alone, after all four checks pass.
   */
  private FragmentTermsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton agreeButton, @NonNull MaterialButton disagreeButton,
      @NonNull MaterialTextView messageTextView, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's layout attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_terms_dialog, parent, false);
    // With a true flag, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    // A break leaves the labelled block and falls through to the throw below, while reaching the
    // return skips the throw.
    missingId: {
      id = R.id.agreeButton;
      MaterialButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.disagreeButton;
      MaterialButton disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentTermsDialogBinding((ConstraintLayout) rootView, agreeButton,
          disagreeButton, messageTextView, titleTextView);
    }
    // If, for instance, titleTextView is absent, the message ends in ":id/titleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
