/*
 * Wraps the inflated user-information layout, exposing its ConstraintLayout root and the one
 * required TableView. Both inflate overloads pass the new view to bind, which finds the table or
 * throws an exception naming its id.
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

import com.velrator.app.R;
import com.velrator.app.widget.tableview.TableView;

/**
 * View binding for fragment_user_information:
 * the table of the account's rows, its footer added in code.
 */
public final class FragmentUserInformationBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableView tableView;

  /**
   * Only bind constructs this, after the table lookup has succeeded.
   */
  private FragmentUserInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableView tableView) {
    this.rootView = rootView;
    this.tableView = tableView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_information, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInformationBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the lookups, with id naming it.
    missingId: {
      id = R.id.tableView;
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new FragmentUserInformationBinding((ConstraintLayout) rootView, tableView);
    }
    // For a missing table, the message reads "Missing required view with ID:
    // <package>:id/tableView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
