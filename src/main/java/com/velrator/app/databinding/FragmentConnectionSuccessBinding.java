/*
 * Holds typed references into the fragment_connection_success layout: an image view, an editable
 * text field, a text view and a button, all under a ConstraintLayout root. inflate creates the
 * view tree from that layout and passes the root to bind. bind looks each child up by id in
 * declaration order and constructs the holder only when all four are found; otherwise it throws a
 * NullPointerException naming the missing id.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class FragmentConnectionSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deviceImageView;

  @NonNull
  public final TextInputEditText nicknameEditText;

  @NonNull
  public final MaterialTextView nicknameTextView;

  @NonNull
  public final MaterialButton okButton;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private FragmentConnectionSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deviceImageView, @NonNull TextInputEditText nicknameEditText,
      @NonNull MaterialTextView nicknameTextView, @NonNull MaterialButton okButton) {
    this.rootView = rootView;
    this.deviceImageView = deviceImageView;
    this.nicknameEditText = nicknameEditText;
    this.nicknameTextView = nicknameTextView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the returned root has no parent until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connection_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // For a layout lacking nicknameTextView, deviceImageView and nicknameEditText resolve, id
      // becomes R.id.nicknameTextView, and that lookup returns null. The break then skips okButton
      // and construction, and the message names nicknameTextView.
      id = R.id.deviceImageView;
      AppCompatImageView deviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageView == null) {
        break missingId;
      }

      id = R.id.nicknameEditText;
      TextInputEditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditText == null) {
        break missingId;
      }

      id = R.id.nicknameTextView;
      MaterialTextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new FragmentConnectionSuccessBinding((ConstraintLayout) rootView, deviceImageView,
          nicknameEditText, nicknameTextView, okButton);
    }
    // getResourceName resolves the id against the root's own resources, so the message shows the
    // package-qualified entry name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
