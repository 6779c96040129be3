/*
 * Binds a country list item with a code text view and a name text view under a ConstraintLayout
 * root. inflate produces the row, and bind resolves both views by id, throwing on the first one
 * absent.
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

import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Country list item view binding.
 */
public final class ItemCountryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView codeTextView;

    @NonNull
    public final MaterialTextView nameTextView;

    /**
     * Private; bind checks that both arguments are non-null before this runs.
     */
    private ItemCountryBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView codeTextView, @NonNull MaterialTextView nameTextView) {
        this.rootView = rootView;
        this.codeTextView = codeTextView;
        this.nameTextView = nameTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container and never attaches the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the row root that bind casts, with the
        // parent, if any, used only for layout params.
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // If codeTextView is missing, the break fires before nameTextView is looked up, so the
        // message names codeTextView even when both are absent.
        missingId: {
            id = R.id.codeTextView;
            MaterialTextView codeTextView = ViewBindings.findChildViewById(rootView, id);
            if (codeTextView == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            return new ItemCountryBinding((ConstraintLayout) rootView, codeTextView, nameTextView);
        }
        // getResourceName maps the id back to a readable package:type/entry string for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
