/*
 * Binds the timer-editor layout, whose root is a TableView and holds the only referenced view.
 * inflate creates the layout and passes it to bind. bind casts the root once and uses it for both
 * rootView and tableView.
 */
package com.velrator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velrator.app.R;
import com.velrator.app.widget.tableview.TableView;

/**
 * Binds fragment_device_timer_editor, whose root is the table itself.
 */
public final class FragmentDeviceTimerEditorBinding implements ViewBinding {
    @NonNull
    private final TableView rootView;

    /**
     * Same object as rootView, kept public for direct access.
     */
    @NonNull
    public final TableView tableView;

    private FragmentDeviceTimerEditorBinding(@NonNull TableView rootView,
            @NonNull TableView tableView) {
        this.rootView = rootView;
        this.tableView = tableView;
    }

    @Override
    @NonNull
    public TableView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceTimerEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceTimerEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the TableView root; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_device_timer_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceTimerEditorBinding bind(@NonNull View rootView) {
        // The root is the only view with an id; the cast fails unless it is a TableView.
        TableView tableView = (TableView) rootView;
        // No null check is needed here, since the cast either succeeds on the root or throws.
        return new FragmentDeviceTimerEditorBinding(tableView, tableView);
    }
}
