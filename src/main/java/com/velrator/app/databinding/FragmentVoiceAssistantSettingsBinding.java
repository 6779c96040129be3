/*
 * Binds the voice assistant settings layout to a button, a text view and a web view found under a
 * ConstraintLayout root. inflate feeds the inflated root into bind, which resolves each child by
 * id in turn. It either returns a holder with all three views or throws, naming the first one
 * absent.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.velrator.app.R;

/**
 * Voice Assistant settings fragment binding.
 */
public final class FragmentVoiceAssistantSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final MaterialTextView textView;

    @NonNull
    public final WebView webView;

    /**
     * Only bind calls this, after confirming that all three views exist, so the public fields are
     * never null.
     */
    private FragmentVoiceAssistantSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton button, @NonNull MaterialTextView textView,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVoiceAssistantSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVoiceAssistantSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root that bind
        // expects, while parent, if given, still shapes its layout params.
        View root = inflater.inflate(R.layout.fragment_voice_assistant_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVoiceAssistantSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // Lookups stop at the first miss. If button is found but textView is not, the break leaves
        // id equal to R.id.textView, and webView is never searched for.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.textView;
            MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast assumes the view given to bind is the layout's ConstraintLayout root; any
            // other root type fails here with a ClassCastException.
            return new FragmentVoiceAssistantSettingsBinding((ConstraintLayout) rootView, button,
                    textView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
