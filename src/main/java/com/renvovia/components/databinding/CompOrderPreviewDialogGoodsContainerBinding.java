/*
 * Resolves the dialog goods container's inner LinearLayout, either after inflating the layout or
 * from an existing root passed to bind. It keeps no state beyond these view references.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_order_preview_dialog_goods_container.
 */
public final class CompOrderPreviewDialogGoodsContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout innerContainer;

    private CompOrderPreviewDialogGoodsContainerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Found by id anywhere under the root; the field is final, so it points at this view for
        // the binding's whole lifetime.
        this.innerContainer = rootView.findViewById(R.id.inner_container);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewDialogGoodsContainerBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the given view is not a LinearLayout, for instance when
        // bind is handed a child instead of the layout's root.
        return new CompOrderPreviewDialogGoodsContainerBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewDialogGoodsContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no LayoutParams are built from the root's layout_ attributes, and
        // the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewDialogGoodsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_preview_dialog_goods_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
