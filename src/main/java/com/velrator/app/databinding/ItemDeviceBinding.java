/*
 * Binds a device list item whose root is a MaterialCardView, with a content layout, a device name
 * text view and an image button found beneath it. inflate creates the card, and bind resolves the
 * three children in order. bind either returns a complete holder or throws with the first missing
 * id.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Device list item view binding.
 */
public final class ItemDeviceBinding implements ViewBinding {
    /**
     * Typed as MaterialCardView, so getRoot returns the card itself, and the cast in bind fails
     * for any other root type.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialTextView deviceNameTextView;

    @NonNull
    public final AppCompatImageButton switchButton;

    private ItemDeviceBinding(@NonNull MaterialCardView rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull MaterialTextView deviceNameTextView,
            @NonNull AppCompatImageButton switchButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.deviceNameTextView = deviceNameTextView;
        this.switchButton = switchButton;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned view is the card root because attachToRoot is false; passing true here
        // would return the parent and break the cast in bind.
        View root = inflater.inflate(R.layout.item_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // contentLayout is looked up first. Because the search covers all descendants, the two
        // views after it can sit inside it.
        missingId: {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.deviceNameTextView;
            MaterialTextView deviceNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameTextView == null) {
                break missingId;
            }

            id = R.id.switchButton;
            AppCompatImageButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            // Builds the holder only after all three lookups have passed; a break above skips
            // straight to the exception.
            return new ItemDeviceBinding((MaterialCardView) rootView, contentLayout,
                    deviceNameTextView, switchButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
