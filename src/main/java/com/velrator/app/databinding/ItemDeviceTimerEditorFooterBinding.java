/*
 * Binds the timer editor footer, exposing its one required save button beneath a ConstraintLayout
 * root. inflate builds the layout, and bind locates the button or throws with its id name.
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

import com.google.android.material.button.MaterialButton;
import com.velrator.app.R;

/**
 * Device Timer Editor footer view binding.
 */
public final class ItemDeviceTimerEditorFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton saveButton;

    private ItemDeviceTimerEditorFooterBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton saveButton) {
        this.rootView = rootView;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceTimerEditorFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the footer comes back detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceTimerEditorFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the footer root itself, which bind searches
        // and casts; any attaching is done afterwards.
        View root = inflater.inflate(R.layout.item_device_timer_editor_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceTimerEditorFooterBinding bind(@NonNull View rootView) {
        // The id is kept in a local so the same value feeds both the lookup and the error message.
        int id = R.id.saveButton;
        MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast fails with ClassCastException unless the view is the layout's ConstraintLayout
        // root.
        return new ItemDeviceTimerEditorFooterBinding((ConstraintLayout) rootView, saveButton);
    }
}
