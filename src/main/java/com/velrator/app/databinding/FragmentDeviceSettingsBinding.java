/*
 * Binds the device-settings layout, whose root is itself a TableView, so no child lookups are
 * needed. inflate produces the layout and calls bind, which casts the root and passes the same
 * view as both rootView and tableView.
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
 * Binds fragment_device_settings, whose root is the table itself.
 */
public final class FragmentDeviceSettingsBinding implements ViewBinding {
    @NonNull
    private final TableView rootView;

    /**
     * Aliases rootView; both fields point to one TableView.
     */
    @NonNull
    public final TableView tableView;

    private FragmentDeviceSettingsBinding(@NonNull TableView rootView,
            @NonNull TableView tableView) {
        this.rootView = rootView;
        this.tableView = tableView;
    }

    @Override
    @NonNull
    public TableView getRoot() {
        // Returns the root typed as TableView, narrowing the ViewBinding return type.
        return rootView;
    }

    @NonNull
    public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so the cast in bind sees the TableView and not
        // the parent; a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
        // The root is the only view with an id; the cast fails unless it is a TableView.
        TableView tableView = (TableView) rootView;
        return new FragmentDeviceSettingsBinding(tableView, tableView);
    }
}
