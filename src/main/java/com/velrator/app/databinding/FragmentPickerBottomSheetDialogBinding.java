/*
 * Wraps the inflated picker sheet so callers get its title, number picker, OK and cancel buttons
 * and sheet container as typed fields. Both inflate overloads end in bind, which looks up the five
 * children in a fixed order and throws on the first one that is absent. Only when all are found
 * does the private constructor run, so every field of a built binding is non-null.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Binds fragment_picker_bottom_sheet_dialog: the sheet with its title, the number picker and the
 * cancel and OK buttons.
 */
public final class FragmentPickerBottomSheetDialogBinding implements ViewBinding {
  /**
   * Private, and callers reach it through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final LinearLayout standardBottomSheet;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private FragmentPickerBottomSheetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull NumberPicker numberPicker,
      @NonNull MaterialButton okButton, @NonNull LinearLayout standardBottomSheet,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.numberPicker = numberPicker;
    this.okButton = okButton;
    this.standardBottomSheet = standardBottomSheet;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root gets no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies layout params; attached explicitly below.
    View root = inflater.inflate(R.layout.fragment_picker_bottom_sheet_dialog, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickerBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, and after a break it holds the id of the absent
    // view.
    int id;
    // The first missing view ends the block; id then names it in the exception.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // okButton and cancelButton share a type, so the lookup id alone decides which button lands
      // in which field.
      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      LinearLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a FrameLayout throws
      // ClassCastException only once every child has been found.
      return new FragmentPickerBottomSheetDialogBinding((FrameLayout) rootView, cancelButton,
          numberPicker, okButton, standardBottomSheet, titleTextView);
    }
    // If, say, the number picker is absent, id still holds R.id.numberPicker and the message ends
    // in ":id/numberPicker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
