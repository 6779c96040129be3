/*
 * Turns the fragment_edit_text_dialog layout into a holder of typed, final view references. Both
 * inflate overloads build the view tree and pass its root to bind, which can also be called on its
 * own for a tree inflated elsewhere. bind does every lookup, and the private constructor only
 * stores what it is given, so every instance has all four views set.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Binds fragment_edit_text_dialog: a title, one text field, cancel and OK.
 */
public final class FragmentEditTextDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final MaterialButton okButton;

    @NonNull
    public final MaterialTextView titleTextView;

    /**
     * Private, so bind is the only caller; it does no checks of its own and relies on bind having
     * already rejected nulls.
     */
    private FragmentEditTextDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton cancelButton,
            @NonNull TextInputEditText editText,
            @NonNull MaterialButton okButton,
            @NonNull MaterialTextView titleTextView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.editText = editText;
        this.okButton = okButton;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditTextDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_text_dialog, parent, false);
        // A true flag with a null parent throws NullPointerException here; inflating with attach
        // false and then adding keeps root as the layout's own top view rather than the parent
        // that LayoutInflater would return.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditTextDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // Every view is required; the first null breaks out with id naming it.
        missingId: {
            id = R.id.cancelButton;
            // The result type is inferred from this variable, so a view under this id of another
            // class throws ClassCastException on this assignment instead of taking the null path.
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.editText;
            TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.okButton;
            MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root cast runs last, so a
            // non-ConstraintLayout root that also lacks a child reports the missing view, not a
            // ClassCastException.
            return new FragmentEditTextDialogBinding((ConstraintLayout) rootView, cancelButton,
                    editText, okButton, titleTextView);
        }
        // Only a break lands here, with id still holding the resource id of the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
