/*
 * Binds the comp_count_down layout, whose FrameLayout root holds two ImageViews, a
 * UucCountDownView and a title TextView. inflate creates the tree and optionally attaches it. bind
 * then resolves the four children in order and fails on the first that is absent. The layout's
 * count_down_text element must be a UucCountDownView for the cast in bind to succeed.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.ui.widget.UucCountDownView;
import com.renvovia.components.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class CompCountDownBinding implements ViewBinding {
    @NonNull
    public final ImageView countDownArrow;
    @NonNull
    public final ImageView countDownBg;
    @NonNull
    public final UucCountDownView countDownText;
    @NonNull
    public final TextView countDownTitle;

    /**
     * Private root returned by getRoot as a FrameLayout; the public fields hold views found
     * beneath it.
     */
    @NonNull
    private final FrameLayout rootView;

    private CompCountDownBinding(@NonNull FrameLayout rootView, @NonNull ImageView countDownArrow, @NonNull ImageView countDownBg, @NonNull UucCountDownView countDownText, @NonNull TextView countDownTitle) {
        this.rootView = rootView;
        this.countDownArrow = countDownArrow;
        this.countDownBg = countDownBg;
        this.countDownText = countDownText;
        this.countDownTitle = countDownTitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Children are resolved in the order arrow, background, text, title, and i follows each step.
     * If count_down_bg is present but count_down_text is not, the exception names count_down_text
     * and count_down_title is never looked up. A found view of the wrong class fails its cast with
     * a ClassCastException rather than taking the null path.
     */
    @NonNull
    public static CompCountDownBinding bind(@NonNull View rootView) {
        int i = R.id.count_down_arrow;
        ImageView countDownArrow = (ImageView) ViewUtils.findChildViewById(i, rootView);
        if (countDownArrow != null) {
            i = R.id.count_down_bg;
            ImageView countDownBg = (ImageView) ViewUtils.findChildViewById(i, rootView);
            if (countDownBg != null) {
                i = R.id.count_down_text;
                UucCountDownView countDownText = (UucCountDownView) ViewUtils.findChildViewById(i, rootView);
                if (countDownText != null) {
                    i = R.id.count_down_title;
                    TextView countDownTitle = (TextView) ViewUtils.findChildViewById(i, rootView);
                    if (countDownTitle != null) {
                        return new CompCountDownBinding((FrameLayout) rootView, countDownArrow, countDownBg, countDownText, countDownTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static CompCountDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCountDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent only supplies layout params to the inflater. Attachment is left to
        // addView, so bind receives the layout's own root.
        View root = inflater.inflate(R.layout.comp_count_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
