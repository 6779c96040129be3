/*
 * Binds the timers layout, whose root view is the timer list itself. inflate creates the layout
 * and passes it to bind. bind casts the root and stores it as both rootView and recyclerView, so
 * the two fields are one object.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velrator.app.R;

/**
 * Binds fragment_device_timers, whose root is the timer list itself.
 */
public final class FragmentDeviceTimersBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * Aliases rootView; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentDeviceTimersBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceTimersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceTimersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the RecyclerView root rather than the parent;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_timers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceTimersBinding bind(@NonNull View rootView) {
        // The root is the only view with an id; the cast fails unless it is a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) rootView;
        // A root of any other class makes the cast throw ClassCastException before construction.
        return new FragmentDeviceTimersBinding(recyclerView, recyclerView);
    }
}
