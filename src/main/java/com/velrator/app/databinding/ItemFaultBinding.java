/*
 * Inflates the item_fault layout, or wraps a copy that is already inflated, and exposes typed
 * references to its root and six child views. Both inflate overloads end in bind, which looks up
 * each child under the root by id and calls the private constructor only after every lookup
 * succeeds. A binding object therefore never holds a null view, and its references are final, so
 * binding the same layout again means creating a new object.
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

public final class ItemFaultBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the view it is given to ConstraintLayout,
   * so the layout's top element must be one.
   */
  private final ConstraintLayout rootView;

  public final MaterialTextView addressTextView;

  public final LinearLayoutCompat contactLayout;

  public final MaterialTextView contactTextView;

  public final MaterialTextView contentTextView;

  public final MaterialTextView nameTextView;

  public final MaterialTextView timeTextView;

  private ItemFaultBinding(ConstraintLayout rootView, MaterialTextView addressTextView,
      LinearLayoutCompat contactLayout, MaterialTextView contactTextView,
      MaterialTextView contentTextView, MaterialTextView nameTextView,
      MaterialTextView timeTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.contactLayout = contactLayout;
    this.contactTextView = contactTextView;
    this.contentTextView = contentTextView;
    this.nameTextView = nameTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters that fit it; false
    // keeps the view detached, and the step below attaches it if asked.
    View root = inflater.inflate(R.layout.item_fault, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.addressTextView;
      // The result is assigned to the declared type, so a view that has this id but is of another
      // class throws ClassCastException here rather than reaching the null check.
      MaterialTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      LinearLayoutCompat contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      MaterialTextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      MaterialTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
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

      // Reached only when all six lookups found a view; a root that is not a ConstraintLayout
      // fails at this cast.
      return new ItemFaultBinding((ConstraintLayout) rootView, addressTextView, contactLayout,
          contactTextView, contentTextView, nameTextView, timeTextView);
    }
    // id still holds the id that failed, which is the first absent one in the order above. For
    // example, with contactLayout absent, the address lookup passes and the second step breaks
    // out, so the message names contactLayout's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
