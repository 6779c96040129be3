/*
 * Holds typed references to the views of the device-connection layout, so callers avoid repeated
 * id lookups. A caller gets an instance from inflate, which inflates the layout and hands the new
 * root to bind, or from bind on a view it already has. bind looks up the picture and the four step
 * views in a fixed order. It either builds the binding or throws, naming the first id it could not
 * find. All fields are final and set once in the private constructor, so a binding never changes
 * after bind returns.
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

import com.velrator.app.R;
import com.velrator.app.widget.ConnectionStepView;

/**
 * Binds R.layout.fragment_device_connection: the picture and the four connection steps.
 */
public final class FragmentDeviceConnectionBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to ConstraintLayout, so it has that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * bind requires all four step views, so none of these fields is ever null.
   */
  @NonNull
  public final ConnectionStepView stepView1;

  @NonNull
  public final ConnectionStepView stepView2;

  @NonNull
  public final ConnectionStepView stepView3;

  @NonNull
  public final ConnectionStepView stepView4;

  private FragmentDeviceConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull ConnectionStepView stepView1,
      @NonNull ConnectionStepView stepView2, @NonNull ConnectionStepView stepView3,
      @NonNull ConnectionStepView stepView4) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.stepView1 = stepView1;
    this.stepView2 = stepView2;
    this.stepView3 = stepView3;
    this.stepView4 = stepView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind casts; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_device_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConnectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.stepView1;
      ConnectionStepView stepView1 = ViewBindings.findChildViewById(rootView, id);
      if (stepView1 == null) {
        break missingId;
      }

      id = R.id.stepView2;
      ConnectionStepView stepView2 = ViewBindings.findChildViewById(rootView, id);
      if (stepView2 == null) {
        break missingId;
      }

      id = R.id.stepView3;
      ConnectionStepView stepView3 = ViewBindings.findChildViewById(rootView, id);
      if (stepView3 == null) {
        break missingId;
      }

      id = R.id.stepView4;
      ConnectionStepView stepView4 = ViewBindings.findChildViewById(rootView, id);
      if (stepView4 == null) {
        break missingId;
      }

      return new FragmentDeviceConnectionBinding((ConstraintLayout) rootView, imageView, stepView1,
          stepView2, stepView3, stepView4);
    }
    // id still holds the lookup that returned null, for example R.id.stepView3 when only the third
    // step view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
