/*
 * Gives typed access to the devices screen's add button, list and pull-to-refresh container under
 * a ConstraintLayout root. inflate builds the layout and sends its root to bind. bind resolves the
 * three views by id in a fixed order, and either returns a binding or throws, naming the first id
 * it could not find.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrator.app.R;

/**
 * View binding for fragment_devices: a floating add button and a RecyclerView inside a
 * SwipeRefreshLayout, all required.
 */
public final class FragmentDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addDeviceButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by id from the same root as recyclerView, so the binding holds both the container and
   * the list inside it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addDeviceButton, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addDeviceButton = addDeviceButton;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, which bind casts to ConstraintLayout; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id of the view that was
    // absent.
    int id;
    // Every break leaves this block and skips the return, landing on the throw below.
    missingId: {
      id = R.id.addDeviceButton;
      FloatingActionButton addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The list sits inside the SwipeRefreshLayout; findChildViewById searches the whole tree,
      // so the nesting does not matter here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is another class.
      return new FragmentDevicesBinding((ConstraintLayout) rootView, addDeviceButton,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
