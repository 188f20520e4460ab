/*
 * Binds the comp_cart_rich_text layout: a container for rich content plus a link tip text and link
 * icon, each resolved by id under the LinearLayout root when bind runs. inflate builds the tree
 * first and then goes through bind, so both entry points yield the same references.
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
 * Typed references to the views of comp_cart_rich_text.
 */
public final class CompCartRichTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as LinearLayout, so it accepts child views through addView without a cast.
     */
    @NonNull
    public final LinearLayout richContainer;
    @NonNull
    public final TextView linkTip;
    @NonNull
    public final ImageView linkIcon;

    private CompCartRichTextBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.richContainer = rootView.findViewById(R.id.rich_container);
        this.linkTip = rootView.findViewById(R.id.link_tip);
        this.linkIcon = rootView.findViewById(R.id.link_icon);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCartRichTextBinding bind(@NonNull View rootView) {
        return new CompCartRichTextBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompCartRichTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCartRichTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is only consulted for layout params; the root joins parent solely through the
        // addView below.
        View root = inflater.inflate(R.layout.comp_cart_rich_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
