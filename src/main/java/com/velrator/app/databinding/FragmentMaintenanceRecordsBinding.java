/*
 * Binds fragment_maintenance_records to a floating add button and a list. inflate creates the tree
 * and calls bind. bind finds the two views by id, addButton first and then recyclerView, and
 * builds the binding or throws NullPointerException naming the missing one. Only references are
 * held; no click handling or list setup happens here.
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

/**
 * View binding for fragment_maintenance_records: a floating add button and the record list.
 */
public final class FragmentMaintenanceRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The two view parameters have unrelated types, so passing them in the wrong order would not
   * compile.
   */
  private FragmentMaintenanceRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaintenanceRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_maintenance_records, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null; after addView,
      // the root that bind receives is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceRecordsBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the lookups, with id naming it.
    missingId: {
      id = R.id.addButton;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        // If both views are missing, only addButton is named, because the check stops at the first
        // null.
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMaintenanceRecordsBinding((ConstraintLayout) rootView, addButton,
          recyclerView);
    }
    // id here is R.id.addButton or R.id.recyclerView, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
