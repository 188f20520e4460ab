/*
 * View binding for the app-upgrade screen: a ConstraintLayout root holding a title, description,
 * image and two buttons. The inflate overloads inflate the layout, optionally attach it to a
 * parent, and pass it to bind. bind resolves each child by id and fails fast with the missing id's
 * resource name.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTertiaryButton;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class ActivityAppUpgradeBinding implements ViewBinding {

    public final TextView desc;

    public final ImageView img;

    public final RenvoviaTertiaryButton later;

    public final TextView title;

    public final RenvoviaSecondaryButton update;

    private final ConstraintLayout rootView;

    private ActivityAppUpgradeBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, RenvoviaTertiaryButton renvoviaTertiaryButton, TextView textView2, RenvoviaSecondaryButton renvoviaSecondaryButton) {
        this.rootView = constraintLayout;
        this.desc = textView;
        this.img = imageView;
        this.later = renvoviaTertiaryButton;
        this.title = textView2;
        this.update = renvoviaSecondaryButton;
    }

    /**
     * Resolves desc, img, later, title and update in that order, and stops at the first null. The
     * variable i always holds the id being tried, so the exception names that id. For example, if
     * img's result is null, the message ends with img's resource name.
     */
    public static ActivityAppUpgradeBinding bind(View view) {
        int i = R.id.desc;
        TextView textView = (TextView) c_2.j(i, view);
        if (textView != null) {
            i = R.id.img;
            ImageView imageView = (ImageView) c_2.j(i, view);
            if (imageView != null) {
                i = R.id.later;
                RenvoviaTertiaryButton renvoviaTertiaryButton = (RenvoviaTertiaryButton) c_2.j(i, view);
                if (renvoviaTertiaryButton != null) {
                    i = R.id.title;
                    TextView textView2 = (TextView) c_2.j(i, view);
                    if (textView2 != null) {
                        i = R.id.update;
                        RenvoviaSecondaryButton renvoviaSecondaryButton = (RenvoviaSecondaryButton) c_2.j(i, view);
                        if (renvoviaSecondaryButton != null) {
                            // The root itself is cast to ConstraintLayout, so binding a view of
                            // another type throws ClassCastException even when every child was
                            // found.
                            return new ActivityAppUpgradeBinding((ConstraintLayout) view, textView, imageView, renvoviaTertiaryButton, textView2, renvoviaSecondaryButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityAppUpgradeBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the view is returned detached.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAppUpgradeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflates with attachToRoot false, and adds the view by hand when z is true. That
        // way bind receives the layout's own root and not the parent. With z true and a null
        // parent, addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.activity_app_upgrade, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // r4.a_2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
