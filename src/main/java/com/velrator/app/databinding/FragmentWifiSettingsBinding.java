/*
 * Binds the Wi-Fi settings layout, exposing eight required views such as the SSID and password
 * fields, their check box, and the next and select buttons. inflate creates the hierarchy and
 * delegates to bind, which resolves each id in a fixed order. bind builds the holder only when all
 * eight views are present; otherwise it throws, naming the first missing id. The fields are final,
 * so a binding stays tied to the one hierarchy it was built from.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Wi-Fi settings fragment binding.
 */
public final class FragmentWifiSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final MaterialCheckBox passwordCheckBox;

    /**
     * Password entry field. ssidEditText below has the same type, so the two are told apart only
     * by id.
     */
    @NonNull
    public final TextInputEditText passwordEditText;

    @NonNull
    public final AppCompatImageButton selectWifiButton;

    @NonNull
    public final TextInputEditText ssidEditText;

    @NonNull
    public final MaterialTextView subtitleTextView;

    @NonNull
    public final MaterialTextView titleTextView;

    /**
     * Takes the eight children in the same order bind finds them; bind passes only non-null
     * values.
     */
    private FragmentWifiSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageView, @NonNull MaterialButton nextButton,
            @NonNull MaterialCheckBox passwordCheckBox,
            @NonNull TextInputEditText passwordEditText,
            @NonNull AppCompatImageButton selectWifiButton,
            @NonNull TextInputEditText ssidEditText,
            @NonNull MaterialTextView subtitleTextView, @NonNull MaterialTextView titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.nextButton = nextButton;
        this.passwordCheckBox = passwordCheckBox;
        this.passwordEditText = passwordEditText;
        this.selectWifiButton = selectWifiButton;
        this.ssidEditText = ssidEditText;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWifiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that inflates without a container and never attaches the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes inflate return the layout's root rather than parent,
        // which bind needs. A true attachToParent then adds the root by hand and requires parent
        // to be non-null.
        View root = inflater.inflate(R.layout.fragment_wifi_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWifiSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // Each of the eight lookups can break out here. The break skips the constructor call and
        // leaves id at the failing lookup, for example R.id.passwordEditText when the check box
        // was found but the password field was not.
        missingId: {
            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.nextButton;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.passwordCheckBox;
            MaterialCheckBox passwordCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (passwordCheckBox == null) {
                break missingId;
            }

            id = R.id.passwordEditText;
            TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            // The search descends through nested groups, so this button may be anywhere below the
            // root, not only a direct child.
            id = R.id.selectWifiButton;
            AppCompatImageButton selectWifiButton = ViewBindings.findChildViewById(rootView, id);
            if (selectWifiButton == null) {
                break missingId;
            }

            id = R.id.ssidEditText;
            TextInputEditText ssidEditText = ViewBindings.findChildViewById(rootView, id);
            if (ssidEditText == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            MaterialTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root cast requires the view passed to bind to be a ConstraintLayout, as this
            // layout's root is.
            return new FragmentWifiSettingsBinding((ConstraintLayout) rootView, imageView, nextButton,
                    passwordCheckBox, passwordEditText, selectWifiButton, ssidEditText,
                    subtitleTextView, titleTextView);
        }
        // Reached only through a break, so id always names a view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
