/*
 * Binds one associated device list item: four required views under a ConstraintLayout root, each
 * resolved by id once when the row is bound. bind stops at the first missing id and throws with
 * its resource name, so a returned binding always has all four views.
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

/**
 * Associated Device list item view binding.
 */
public final class ItemAssociatedDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Container view. The lookups search all descendants, so the text views may sit inside it or
     * beside it.
     */
    @NonNull
    public final LinearLayoutCompat contactLayout;

    @NonNull
    public final MaterialTextView contactNameTextView;

    @NonNull
    public final MaterialTextView installAddressTextView;

    @NonNull
    public final MaterialTextView installTimeTextView;

    /**
     * Reached only from bind, once all four lookups have succeeded.
     */
    private ItemAssociatedDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat contactLayout,
            @NonNull MaterialTextView contactNameTextView,
            @NonNull MaterialTextView installAddressTextView,
            @NonNull MaterialTextView installTimeTextView) {
        this.rootView = rootView;
        this.contactLayout = contactLayout;
        this.contactNameTextView = contactNameTextView;
        this.installAddressTextView = installAddressTextView;
        this.installTimeTextView = installTimeTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAssociatedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAssociatedDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent lets the inflater give the row layout params suited to that parent.
        // attachToRoot false keeps the row unattached and makes the returned view the row's root,
        // which bind casts.
        View root = inflater.inflate(R.layout.item_associated_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAssociatedDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // Lookups run in this order: contactLayout, contactNameTextView, installAddressTextView,
        // installTimeTextView. The first null breaks here with id still set to that view, for
        // example R.id.installAddressTextView when only that view is absent.
        missingId: {
            id = R.id.contactLayout;
            LinearLayoutCompat contactLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactLayout == null) {
                break missingId;
            }

            id = R.id.contactNameTextView;
            MaterialTextView contactNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (contactNameTextView == null) {
                break missingId;
            }

            id = R.id.installAddressTextView;
            MaterialTextView installAddressTextView = ViewBindings.findChildViewById(rootView, id);
            if (installAddressTextView == null) {
                break missingId;
            }

            id = R.id.installTimeTextView;
            MaterialTextView installTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (installTimeTextView == null) {
                break missingId;
            }

            // Fails with ClassCastException if the view given to bind is not a ConstraintLayout,
            // as happens for a view other than this layout's root.
            return new ItemAssociatedDeviceBinding((ConstraintLayout) rootView, contactLayout,
                    contactNameTextView, installAddressTextView, installTimeTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
