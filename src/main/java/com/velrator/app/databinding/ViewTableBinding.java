package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velrator.app.R;

/**
 * Binds view_table, whose root is the list itself.
 */
public final class ViewTableBinding implements ViewBinding {
  /**
   * Always the same instance as recyclerView, because bind passes the one RecyclerView for both.
   */
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewTableBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the layout_ attributes of the root, so the list gets no
    // layout params from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies layout params; attached explicitly below.
    View root = inflater.inflate(R.layout.view_table, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTableBinding bind(@NonNull View rootView) {
    // The root is the only view with an id; the cast fails unless it is a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;
    // Root and list are one object, so the binding holds it twice.
    return new ViewTableBinding(recyclerView, recyclerView);
  }
}
