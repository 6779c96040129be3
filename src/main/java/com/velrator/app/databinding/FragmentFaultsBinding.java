/*
 * Wraps fragment_faults, whose one required child is a RecyclerView: the inflate overloads create
 * the tree and call bind, and bind finds the list by id and either builds the binding or throws
 * NullPointerException. The binding only holds the reference; no adapter or layout manager is set
 * here.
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

import com.velrator.app.R;

/**
 * View binding for fragment_faults: the distributor's fault list.
 */
public final class FragmentFaultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFaultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params while the view is being inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faults, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaultsBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the lookups, with id naming it.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // With only one lookup, id can only be recyclerView at the throw below; the root cast runs
      // only after that lookup succeeds.
      return new FragmentFaultsBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
