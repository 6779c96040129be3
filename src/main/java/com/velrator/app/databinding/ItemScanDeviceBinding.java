/*
 * Provides typed access to the item_scan_device layout: a ConstraintLayout root holding one button
 * and two text views. Both inflate paths build the view tree and then call bind, which resolves
 * each child by id and constructs the object only if every one is present. Callers get the root
 * from getRoot and reach the children through the public final fields.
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

public final class ItemScanDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so the layout must use that
   * root.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton connectButton;

  public final MaterialTextView macTextView;

  public final MaterialTextView nameTextView;

  private ItemScanDeviceBinding(ConstraintLayout rootView, MaterialButton connectButton,
      MaterialTextView macTextView, MaterialTextView nameTextView) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.macTextView = macTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout parameters suited to that container
    // while leaving it detached.
    View root = inflater.inflate(R.layout.item_scan_device, parent, false);
    // True needs a non-null parent; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanDeviceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.connectButton;
      // A view with this id but of a class other than MaterialButton causes a ClassCastException
      // on assignment instead of a null result.
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.macTextView;
      MaterialTextView macTextView = ViewBindings.findChildViewById(rootView, id);
      if (macTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Only reached after all three lookups; the cast fails if the root is not a
      // ConstraintLayout.
      return new ItemScanDeviceBinding((ConstraintLayout) rootView, connectButton, macTextView,
          nameTextView);
    }
    // Reports the first id in the order above that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
