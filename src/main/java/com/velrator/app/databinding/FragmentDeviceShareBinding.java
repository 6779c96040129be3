/*
 * Collects typed references to the six views of the device-share layout under its LinearLayout
 * root. inflate builds the layout and hands its root to bind, and a caller may also call bind on a
 * root it already holds. bind resolves the access toggle group, the control button, the QR code
 * image, the read button, the list and the users label in that order. It either constructs the
 * binding or throws, naming the first absent id. The fields are final and non-null once
 * constructed.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Binds fragment_device_share: the share QR code, the access toggle and the shared users.
 */
public final class FragmentDeviceShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by its own id, independently of the two button fields below.
     */
    @NonNull
    public final MaterialButtonToggleGroup accessButtonToggleGroup;

    @NonNull
    public final MaterialButton controlButton;

    @NonNull
    public final AppCompatImageView qrCodeImageView;

    @NonNull
    public final MaterialButton readButton;

    /**
     * Holds the list of shared users; bind only finds it and sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialTextView usersTextView;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against null.
     */
    private FragmentDeviceShareBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButtonToggleGroup accessButtonToggleGroup,
            @NonNull MaterialButton controlButton,
            @NonNull AppCompatImageView qrCodeImageView,
            @NonNull MaterialButton readButton,
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialTextView usersTextView) {
        this.rootView = rootView;
        this.accessButtonToggleGroup = accessButtonToggleGroup;
        this.controlButton = controlButton;
        this.qrCodeImageView = qrCodeImageView;
        this.readButton = readButton;
        this.recyclerView = recyclerView;
        this.usersTextView = usersTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the unattached root because false is passed; if attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_device_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceShareBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // Every view is required; the first null breaks out with id naming it.
        missingId: {
            // Lookups run in this order, so when several views are absent the error names the
            // earliest, here the toggle group.
            id = R.id.accessButtonToggleGroup;
            MaterialButtonToggleGroup accessButtonToggleGroup =
                    ViewBindings.findChildViewById(rootView, id);
            if (accessButtonToggleGroup == null) {
                break missingId;
            }

            id = R.id.controlButton;
            MaterialButton controlButton = ViewBindings.findChildViewById(rootView, id);
            if (controlButton == null) {
                break missingId;
            }

            id = R.id.qrCodeImageView;
            AppCompatImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImageView == null) {
                break missingId;
            }

            id = R.id.readButton;
            MaterialButton readButton = ViewBindings.findChildViewById(rootView, id);
            if (readButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.usersTextView;
            MaterialTextView usersTextView = ViewBindings.findChildViewById(rootView, id);
            if (usersTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, and it runs
            // only after every child has been found.
            return new FragmentDeviceShareBinding((LinearLayout) rootView, accessButtonToggleGroup,
                    controlButton, qrCodeImageView, readButton, recyclerView, usersTextView);
        }
        // id is always assigned before any break, so it names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
