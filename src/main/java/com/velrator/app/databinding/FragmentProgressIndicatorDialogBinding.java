/*
 * Wraps the inflated progress dialog layout, giving typed access to its ConstraintLayout root,
 * message text and circular indicator. Both inflate overloads pass the view to bind, which finds
 * the message first and the indicator second and throws on the first absent one. The private
 * constructor therefore only ever receives views that passed those checks.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Binds fragment_progress_indicator_dialog: a spinner over a message.
 */
public final class FragmentProgressIndicatorDialogBinding implements ViewBinding {
    /**
     * Private, and getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView messageTextView;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * Reached only from bind, so no argument is null.
     */
    private FragmentProgressIndicatorDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView messageTextView,
            @NonNull CircularProgressIndicator progressIndicator) {
        this.rootView = rootView;
        this.messageTextView = messageTextView;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProgressIndicatorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes have no container to turn them into
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProgressIndicatorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_progress_indicator_dialog, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProgressIndicatorDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // Every view is required; the first null breaks out with id naming it.
        missingId: {
            id = R.id.messageTextView;
            MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.progressIndicator;
            // This is reached only once the message view has been found, so a layout lacking both
            // views reports messageTextView.
            CircularProgressIndicator progressIndicator =
                    ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout throws ClassCastException here.
            return new FragmentProgressIndicatorDialogBinding((ConstraintLayout) rootView,
                    messageTextView, progressIndicator);
        }
        // getResourceName turns the recorded id into "<package>:id/<entry>" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
