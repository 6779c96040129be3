/*
 * Wraps the inflated scanner layout, exposing its ConstraintLayout root, two image buttons and the
 * barcode camera preview as typed fields. Both inflate overloads defer to bind, which looks up
 * backButton, imageButton and previewView in that order and throws on the first absent one. The
 * private constructor runs only when all three have been found.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;
import com.velrator.app.R;

/**
 * Binds fragment_qr_code_scanner: the camera preview, the back button and the picture button.
 */
public final class FragmentQrCodeScannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton backButton;

    /**
     * Same type as backButton, so the two are told apart only by the id each was looked up with.
     */
    @NonNull
    public final AppCompatImageButton imageButton;

    /**
     * Held as a plain reference, and this class starts or stops nothing on it.
     */
    @NonNull
    public final BarcodeView previewView;

    /**
     * Only bind calls this, after every view has passed its null check.
     */
    private FragmentQrCodeScannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton backButton,
            @NonNull AppCompatImageButton imageButton,
            @NonNull BarcodeView previewView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.imageButton = imageButton;
        this.previewView = previewView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the layout root without container-built layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_qr_code_scanner, parent, false);
        // When this is true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQrCodeScannerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // Every view is required; the first null breaks out with id naming it.
        missingId: {
            id = R.id.backButton;
            AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.imageButton;
            AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.previewView;
            // Looked up last, so a layout missing both buttons and the preview reports backButton.
            BarcodeView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all
            // lookups have already succeeded.
            return new FragmentQrCodeScannerBinding((ConstraintLayout) rootView, backButton,
                    imageButton, previewView);
        }
        // For example, a missing preview gives "Missing required view with ID:
        // <package>:id/previewView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
