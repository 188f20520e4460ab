/*
 * Binds the layout_cart_section_bottom_right layout, whose LinearLayout root holds a tip text and
 * two more text views, btnReselect and btnFindSimilar. The private constructor resolves the three
 * children by id from that root. inflate creates the root and passes it to bind, and bind is also
 * the entry point for a view that is already inflated.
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
 * Typed references to the views of layout_cart_section_bottom_right.
 */
public final class LayoutCartSectionBottomRightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView btnReselect;
    @NonNull
    public final TextView btnFindSimilar;

    private LayoutCartSectionBottomRightBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTip = rootView.findViewById(R.id.tv_tip);
        this.btnReselect = rootView.findViewById(R.id.btn_reselect);
        this.btnFindSimilar = rootView.findViewById(R.id.btn_find_similar);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCartSectionBottomRightBinding bind(@NonNull View rootView) {
        // Passing a view whose root is not a LinearLayout fails here with ClassCastException.
        return new LayoutCartSectionBottomRightBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LayoutCartSectionBottomRightBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams; the
        // container that later adds the view supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCartSectionBottomRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params. Attaching is done separately so that the
        // value bound is the layout's LinearLayout and not the parent.
        View root = inflater.inflate(R.layout.layout_cart_section_bottom_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
