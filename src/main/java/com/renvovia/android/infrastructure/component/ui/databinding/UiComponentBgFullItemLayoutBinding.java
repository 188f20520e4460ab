/*
 * View binding for ui_component_bg_full_item_layout, keeping an image view and a cover text found
 * inside a LinearLayout root. Both inflate methods end in bind, which looks up each required child
 * in turn. If a child is missing, bind throws with the resource name of the first one it could not
 * find.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class UiComponentBgFullItemLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView igItem;
    public final TextView tvCoverText;

    private UiComponentBgFullItemLayoutBinding(LinearLayout linearLayout, ImageView igItem, TextView textView) {
        this.rootView = linearLayout;
        this.igItem = igItem;
        this.tvCoverText = textView;
    }

    public static UiComponentBgFullItemLayoutBinding bind(View view) {
        // One id variable is reused for each lookup, so on failure it holds the id that was not
        // found; e.g. if ig_item exists but tv_cover_text does not, the message names
        // tv_cover_text.
        int ig_item = R.id.ig_item;
        ImageView imageView = (ImageView) ViewUtils.findChildViewById(ig_item, view);
        if (imageView != null) {
            ig_item = R.id.tv_cover_text;
            TextView textView = (TextView) ViewUtils.findChildViewById(ig_item, view);
            if (textView != null) {
                // The cast assumes the view passed in is a LinearLayout; any other root throws
                // ClassCastException instead of the missing-view error.
                return new UiComponentBgFullItemLayoutBinding((LinearLayout) view, imageView, textView);
            }
        }
        String resourceName = view.getResources().getResourceName(ig_item);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiComponentBgFullItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    public static UiComponentBgFullItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflated with attachToRoot false, so the parent only supplies layout params; when
        // asked, attaching is done by hand on the next line.
        View inflate = layoutInflater.inflate(R.layout.ui_component_bg_full_item_layout, viewGroup, false);
        if (z) {
            // Requires a non-null viewGroup whenever z is true, or addView throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
