/*
 * Binds the fragment_ble_scan layout to typed references. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up five required child views by id and wraps
 * them, with the root, in a holder whose fields never change. Any missing child stops construction
 * with a NullPointerException naming the first absent id, so a returned instance holds only
 * non-null views.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class FragmentBleScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialTextView subtitleTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  private FragmentBleScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton retryButton, @NonNull MaterialTextView subtitleTextView,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is attached
    // nowhere, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching, so the addView below is the only place the root joins the parent; attachToParent
    // true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ble_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      MaterialTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all five lookups succeed.
      return new FragmentBleScanBinding((ConstraintLayout) rootView, progressIndicator,
          recyclerView, retryButton, subtitleTextView, titleTextView);
    }
    // Lookups run in field order, so if both recyclerView and titleTextView are absent the message
    // names only recyclerView, as in "Missing required view with ID: <package>:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
