/*
 * Binds the fragment_associate_devices layout: a ConstraintLayout root with a floating add-device
 * button and a RecyclerView. inflate creates the views and delegates to bind. bind finds both
 * children by id, and throws NullPointerException naming whichever is missing first.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrator.app.R;

public final class FragmentAssociateDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addDeviceButton;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAssociateDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addDeviceButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addDeviceButton = addDeviceButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssociateDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is detached and has no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssociateDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; addView does it afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_associate_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssociateDevicesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set, and the button is checked before the list, so
    // the button is reported when both are missing.
    missingId: {
      id = R.id.addDeviceButton;
      FloatingActionButton addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAssociateDevicesBinding((ConstraintLayout) rootView, addDeviceButton,
          recyclerView);
    }
    // The error text joins the fixed prefix with the resource name, which ends in id/recyclerView
    // when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
