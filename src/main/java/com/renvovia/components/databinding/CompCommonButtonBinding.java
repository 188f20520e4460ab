/*
 * Binds the comp_common_button layout and keeps one reference, btn_container, looked up once under
 * a LinearLayout root. Callers either inflate the layout or bind an existing root, and both paths
 * reach the same constructor.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_common_button.
 */
public final class CompCommonButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout btnContainer;

    private CompCommonButtonBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Any lookup that succeeds returns a view somewhere under the root, not necessarily a
        // direct child.
        this.btnContainer = rootView.findViewById(R.id.btn_container);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCommonButtonBinding bind(@NonNull View rootView) {
        return new CompCommonButtonBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompCommonButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommonButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent set to true, parent must not be null, because parent.addView is
        // called on it directly.
        View root = inflater.inflate(R.layout.comp_common_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
