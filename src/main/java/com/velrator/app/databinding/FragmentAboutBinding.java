/*
 * Binds the fragment_about layout: a ConstraintLayout root holding appNameTextView,
 * versionNameTextView and icpTextView, a logo image, and a TableView from the app's own widget
 * package. inflate creates the views and delegates to bind. bind looks the five children up by id
 * and fails on the first missing one with a NullPointerException, so a returned binding always has
 * every field set.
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

import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;
import com.velrator.app.widget.tableview.TableView;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView appNameTextView;

  @NonNull
  public final MaterialTextView icpTextView;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final TableView tableView;

  @NonNull
  public final MaterialTextView versionNameTextView;

  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView appNameTextView, @NonNull MaterialTextView icpTextView,
      @NonNull AppCompatImageView logoImageView, @NonNull TableView tableView,
      @NonNull MaterialTextView versionNameTextView) {
    this.rootView = rootView;
    this.appNameTextView = appNameTextView;
    this.icpTextView = icpTextView;
    this.logoImageView = logoImageView;
    this.tableView = tableView;
    this.versionNameTextView = versionNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and has no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching. addView then throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break straight to the error path below, with id
    // still set to the missing view.
    missingId: {
      id = R.id.appNameTextView;
      MaterialTextView appNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextView == null) {
        break missingId;
      }

      id = R.id.icpTextView;
      MaterialTextView icpTextView = ViewBindings.findChildViewById(rootView, id);
      if (icpTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      AppCompatImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.tableView;
      // Results are typed through the generic return, so a view with this id that is not a
      // TableView fails with ClassCastException here, not with the missing-view error.
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.versionNameTextView;
      MaterialTextView versionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionNameTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new FragmentAboutBinding((ConstraintLayout) rootView, appNameTextView, icpTextView,
          logoImageView, tableView, versionNameTextView);
    }
    // The message is the fixed prefix followed by the resource name, for example a name ending in
    // id/tableView when the table is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
