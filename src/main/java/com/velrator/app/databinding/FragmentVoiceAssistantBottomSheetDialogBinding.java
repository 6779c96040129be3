/*
 * Gives typed access to the views of the voice assistant bottom sheet layout. inflate loads the
 * layout and passes its root to bind, which looks up four required children by id and stores them
 * in final fields. If a child is missing, bind throws instead of returning a partial binding. The
 * root must be a CoordinatorLayout, because bind casts it to one.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Voice Assistant bottom sheet dialog binding.
 */
public final class FragmentVoiceAssistantBottomSheetDialogBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageView backgroundImageView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ConstraintLayout standardBottomSheet;

    @NonNull
    public final MaterialTextView titleTextView;

    /**
     * Private, so instances come only from bind, after every child has been found non-null.
     */
    private FragmentVoiceAssistantBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageView backgroundImageView, @NonNull AppCompatImageView imageView,
            @NonNull ConstraintLayout standardBottomSheet, @NonNull MaterialTextView titleTextView) {
        this.rootView = rootView;
        this.backgroundImageView = backgroundImageView;
        this.imageView = imageView;
        this.standardBottomSheet = standardBottomSheet;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVoiceAssistantBottomSheetDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the layout attributes on the root element produce no layout params, and
        // the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVoiceAssistantBottomSheetDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root rather than the
        // parent. The parent still supplies layout params, and the root is added to it separately
        // only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_voice_assistant_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVoiceAssistantBottomSheetDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // A failed lookup breaks out of this block past the return, with id still holding the id
        // that failed. Lookups run in order, so if imageView and titleTextView are both absent,
        // only imageView is reported.
        missingId: {
            id = R.id.backgroundImageView;
            AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImageView == null) {
                break missingId;
            }

            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.standard_bottom_sheet;
            ConstraintLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (standardBottomSheet == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new FragmentVoiceAssistantBottomSheetDialogBinding((CoordinatorLayout) rootView,
                    backgroundImageView, imageView, standardBottomSheet, titleTextView);
        }
        // Converts the int id back to its resource name, for example one ending in
        // id/standard_bottom_sheet, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
