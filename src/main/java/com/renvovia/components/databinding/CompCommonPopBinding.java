/*
 * Binds the comp_common_pop layout, whose ConstraintLayout root holds five required child views.
 * inflate creates the view tree, optionally attaches it, and hands it to bind. bind resolves every
 * child and throws if any is absent. Callers then reach the children through the public fields and
 * the root through getRoot.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.components.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class CompCommonPopBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final ImageButton ibAction;
    @NonNull
    public final ImageView ivClose;
    /**
     * Held privately and exposed only through getRoot, which narrows the ViewBinding return type
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView tvTitle;

    private CompCommonPopBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent, @NonNull ImageButton ibAction, @NonNull ImageView ivClose, @NonNull View separator, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.ibAction = ibAction;
        this.ivClose = ivClose;
        this.separator = separator;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The lookups are nested in declaration order and stop at the first null, leaving that view's
     * id in i. With fl_content, ib_action and iv_close present but separator absent, the exception
     * reports separator and tv_title is never searched. separator is kept as a plain View, so any
     * view class satisfies it; the other children must match their casts or a ClassCastException
     * is thrown instead.
     */
    @NonNull
    public static CompCommonPopBinding bind(@NonNull View rootView) {
        int i = R.id.fl_content;
        FrameLayout flContent = (FrameLayout) ViewUtils.findChildViewById(i, rootView);
        if (flContent != null) {
            i = R.id.ib_action;
            ImageButton ibAction = (ImageButton) ViewUtils.findChildViewById(i, rootView);
            if (ibAction != null) {
                i = R.id.iv_close;
                ImageView ivClose = (ImageView) ViewUtils.findChildViewById(i, rootView);
                if (ivClose != null) {
                    i = R.id.separator;
                    View separator = ViewUtils.findChildViewById(i, rootView);
                    if (separator != null) {
                        i = R.id.tv_title;
                        TextView tvTitle = (TextView) ViewUtils.findChildViewById(i, rootView);
                        if (tvTitle != null) {
                            return new CompCommonPopBinding((ConstraintLayout) rootView, flContent, ibAction, ivClose, separator, tvTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static CompCommonPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument overload passes null and false, which skips addView. Passing true requires
     * a non-null parent, because the root is added to it here rather than by the inflater.
     */
    @NonNull
    public static CompCommonPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_common_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
