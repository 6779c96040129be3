/*
 * Binds the device settings footer, whose only required view is the unbind button under a
 * ConstraintLayout root. inflate creates the footer, and bind finds the button or throws.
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
 * Device Settings footer view binding.
 */
public final class ItemDeviceSettingsFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton unbindButton;

    private ItemDeviceSettingsFooterBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton unbindButton) {
        this.rootView = rootView;
        this.unbindButton = unbindButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceSettingsFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // No container, so layout attributes on the root give no layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceSettingsFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that the layout root, not the parent, reaches bind. Attaching
        // happens afterwards only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_device_settings_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceSettingsFooterBinding bind(@NonNull View rootView) {
        // A single lookup needs no labeled block, so the missing case throws inline with the id's
        // resource name.
        int id = R.id.unbindButton;
        MaterialButton unbindButton = ViewBindings.findChildViewById(rootView, id);
        if (unbindButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the bound view to be the footer's ConstraintLayout root.
        return new ItemDeviceSettingsFooterBinding((ConstraintLayout) rootView, unbindButton);
    }
}
