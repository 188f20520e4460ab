/*
 * Holds typed references to the label, title and forward arrow of the comp_action_menu_bar layout,
 * looked up once when the binding is built. Callers either inflate the layout through inflate,
 * which then calls bind, or pass an already inflated root to bind.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_action_menu_bar.
 */
public final class CompActionMenuBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivForward;

    /**
     * Each view is found by id under the root here; the fields are final, so they are filled once
     * and never reassigned.
     */
    private CompActionMenuBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvLabel = rootView.findViewById(R.id.tv_label);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.ivForward = rootView.findViewById(R.id.iv_forward);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompActionMenuBarBinding bind(@NonNull View rootView) {
        return new CompActionMenuBarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompActionMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompActionMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which is what bind needs; parent, when given, still supplies the layout params.
        View root = inflater.inflate(R.layout.comp_action_menu_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
