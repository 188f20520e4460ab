/*
 * View binding for ui_component_search_item_hot_word_top, whose whole layout is a single TextView.
 * rootView and tvWord both hold that same view. bind does no child lookup; it only checks the view
 * it is given.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.R;

import androidx.viewbinding.ViewBinding;

public final class UiComponentSearchItemHotWordTopBinding implements ViewBinding {
    private final TextView rootView;
    /**
     * Refers to the same object as rootView, so text set through either field shows on the one
     * view.
     */
    public final TextView tvWord;

    private UiComponentSearchItemHotWordTopBinding(TextView textView, TextView textView2) {
        this.rootView = textView;
        this.tvWord = textView2;
    }

    public static UiComponentSearchItemHotWordTopBinding bind(View view) {
        // The only check is for a null view, which throws with message rootView; no id lookup
        // happens, since the root is the word view.
        if (view != null) {
            // The cast assumes the view passed in is a TextView; anything else throws
            // ClassCastException.
            TextView textView = (TextView) view;
            return new UiComponentSearchItemHotWordTopBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    public static UiComponentSearchItemHotWordTopBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiComponentSearchItemHotWordTopBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated without attaching so the returned view is the TextView itself; with z true a
        // null viewGroup makes addView throw NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.ui_component_search_item_hot_word_top, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
