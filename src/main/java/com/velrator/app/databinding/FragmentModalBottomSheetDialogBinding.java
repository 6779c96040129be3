/*
 * Wraps an inflated bottom-sheet layout so callers reach its root frame, cancel button, list and
 * sheet container as typed fields instead of repeated lookups. Either inflate overload ends in
 * bind, which finds the three child views and throws if any is absent. Only then does it build the
 * object through the private constructor, so a binding never holds a null field.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velrator.app.R;

/**
 * Binds fragment_modal_bottom_sheet_dialog: the sheet with its list of rows and a cancel button.
 */
public final class FragmentModalBottomSheetDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout standardBottomSheet;

  /**
   * Private so bind is the only way in, and bind has already checked every argument for null.
   */
  private FragmentModalBottomSheetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout standardBottomSheet) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.recyclerView = recyclerView;
    this.standardBottomSheet = standardBottomSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout
    // root's own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies layout params; attached explicitly below.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_dialog, parent, false);
    // A true flag with a null parent fails here with NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the block; id then names it in the exception.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      LinearLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      // The lookups run before this cast, so a missing child is reported ahead of a root that is
      // not a FrameLayout, which raises ClassCastException.
      return new FragmentModalBottomSheetDialogBinding((FrameLayout) rootView, cancelButton,
          recyclerView, standardBottomSheet);
    }
    // getResourceName gives the package:type/entry form, so a missing list yields "Missing
    // required view with ID: <package>:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
