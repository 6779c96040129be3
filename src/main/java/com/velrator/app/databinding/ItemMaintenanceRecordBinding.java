/*
 * Turns the item_maintenance_record layout into an object holding its root and six typed child
 * views. Inflating goes through bind, which checks the children one at a time in a fixed order,
 * throws on the first one that is missing, and only otherwise builds the object. The constructor
 * is private, so these two paths are the only ways to get an instance. Every field is final and
 * set once, and getRoot hands back the same root that was bound.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

public final class ItemMaintenanceRecordBinding implements ViewBinding {
  /**
   * Kept private behind getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat contactLayout;

  public final MaterialTextView contentTextView;

  public final MaterialTextView deviceMacTextView;

  public final MaterialTextView deviceNameTextView;

  public final MaterialTextView nameTextView;

  public final MaterialTextView timeTextView;

  private ItemMaintenanceRecordBinding(ConstraintLayout rootView,
      LinearLayoutCompat contactLayout, MaterialTextView contentTextView,
      MaterialTextView deviceMacTextView, MaterialTextView deviceNameTextView,
      MaterialTextView nameTextView, MaterialTextView timeTextView) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.contentTextView = contentTextView;
    this.deviceMacTextView = deviceMacTextView;
    this.deviceNameTextView = deviceNameTextView;
    this.nameTextView = nameTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaintenanceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the root without
    // layout parameters taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaintenanceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater size the root for that
    // container; attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_maintenance_record, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaintenanceRecordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.contactLayout;
      // The lookup searches the views below rootView, not rootView itself, and yields null when no
      // match exists.
      LinearLayoutCompat contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      MaterialTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.deviceMacTextView;
      MaterialTextView deviceMacTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceMacTextView == null) {
        break missingId;
      }

      id = R.id.deviceNameTextView;
      MaterialTextView deviceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      MaterialTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Only reached when none of the six checks broke out; a non-ConstraintLayout root throws
      // ClassCastException at the cast.
      return new ItemMaintenanceRecordBinding((ConstraintLayout) rootView, contactLayout,
          contentTextView, deviceMacTextView, deviceNameTextView, nameTextView, timeTextView);
    }
    // The reported id is the first one, in the order above, that could not be found; if both
    // deviceMacTextView and timeTextView are absent, only deviceMacTextView is named, because the
    // checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
