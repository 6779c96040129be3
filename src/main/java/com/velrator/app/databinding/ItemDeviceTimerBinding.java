/*
 * Binds a device timer list item with a temperature text view, a time text view and a switch under
 * a ConstraintLayout root. Each inflate path ends in bind, which resolves the three views by id in
 * order and constructs the holder only when all of them exist. The first absent view is named in a
 * NullPointerException.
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

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Device Timer list item view binding.
 */
public final class ItemDeviceTimerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView temperatureTextView;

    @NonNull
    public final MaterialTextView timeTextView;

    @NonNull
    public final MaterialSwitch timerSwitch;

    /**
     * Private; bind supplies the three children only after each lookup has returned non-null.
     */
    private ItemDeviceTimerBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView temperatureTextView,
            @NonNull MaterialTextView timeTextView,
            @NonNull MaterialSwitch timerSwitch) {
        this.rootView = rootView;
        this.temperatureTextView = temperatureTextView;
        this.timeTextView = timeTextView;
        this.timerSwitch = timerSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the row root for bind. A parent still gives the
        // row matching layout params, and attachToParent true needs that parent to be non-null.
        View root = inflater.inflate(R.layout.item_device_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceTimerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // A miss on any of the three lookups breaks here. For a row lacking timerSwitch, id is
        // R.id.timerSwitch after both text views were already found.
        missingId: {
            id = R.id.temperatureTextView;
            MaterialTextView temperatureTextView = ViewBindings.findChildViewById(rootView, id);
            if (temperatureTextView == null) {
                break missingId;
            }

            id = R.id.timeTextView;
            MaterialTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeTextView == null) {
                break missingId;
            }

            id = R.id.timerSwitch;
            MaterialSwitch timerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (timerSwitch == null) {
                break missingId;
            }

            // Reached only when every lookup has succeeded; the cast demands a ConstraintLayout
            // root.
            return new ItemDeviceTimerBinding((ConstraintLayout) rootView, temperatureTextView,
                    timeTextView, timerSwitch);
        }
        // id here always names the lookup that failed, converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
