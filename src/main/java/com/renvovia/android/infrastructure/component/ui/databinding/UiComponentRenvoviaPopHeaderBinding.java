/*
 * Binds the back icon, close icon and title found under a given view. It has no inflate and keeps
 * the root as a plain View with no cast, so the caller supplies a view of any type that already
 * holds these three children.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the children of a pop-up header: back and close icons and the title.
 */
public final class UiComponentRenvoviaPopHeaderBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivBack;
    public final ImageView ivClose;
    public final TextView tvTitle;

    private UiComponentRenvoviaPopHeaderBinding(View rootView, ImageView ivBack, ImageView ivClose, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
    }

    public static UiComponentRenvoviaPopHeaderBinding bind(View view) {
        int id = R.id.iv_back;
        // findViewById checks the view itself and its descendants; each nested if leaves id at the
        // last id tried, so the throw names the first missing child.
        ImageView ivBack = view.findViewById(id);
        if (ivBack != null) {
            id = R.id.iv_close;
            ImageView ivClose = view.findViewById(id);
            if (ivClose != null) {
                id = R.id.tv_title;
                TextView tvTitle = view.findViewById(id);
                if (tvTitle != null) {
                    return new UiComponentRenvoviaPopHeaderBinding(view, ivBack, ivClose, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
