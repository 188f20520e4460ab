/*
 * Gives typed access to a switch-option row made of a description text, an icon, a divider and a
 * checkbox image. The static inflate overloads inflate the layout and pass the root to bind. bind
 * wraps the root in a new binding whose constructor looks up all four children by id. bind on its
 * own suits a root the caller has already inflated, and the binding stores no data.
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
 * Typed references to the views of comp_order_preview_switch_option.
 */
public final class CompOrderPreviewSwitchOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView checkbox;

    /**
     * The lookups run only here, so later reads of desc, icon, divider or checkbox return the
     * stored references.
     */
    private CompOrderPreviewSwitchOptionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.desc = rootView.findViewById(R.id.desc);
        this.icon = rootView.findViewById(R.id.icon);
        this.divider = rootView.findViewById(R.id.divider);
        this.checkbox = rootView.findViewById(R.id.checkbox);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewSwitchOptionBinding bind(@NonNull View rootView) {
        // The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException.
        return new CompOrderPreviewSwitchOptionBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewSwitchOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back with no parent, and the caller must attach it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewSwitchOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToParent is false here, the inflater uses parent only for layout params,
        // and attaching happens just below.
        View root = inflater.inflate(R.layout.comp_order_preview_switch_option, parent, false);
        // A true flag with a null parent fails at addView, so callers that pass true must also
        // supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
