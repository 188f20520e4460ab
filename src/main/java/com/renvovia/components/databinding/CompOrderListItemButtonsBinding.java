/*
 * Binds the comp_order_list_item_buttons layout, exposing its root FrameLayout, a RelativeLayout
 * holder and a separator view. bind looks both children up by id. The inflate overloads only
 * inflate the layout before delegating to bind.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.renvovia.components.R;

import app.ui.util.ViewUtils;

public final class CompOrderListItemButtonsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RelativeLayout buttonsContent;
    /**
     * Kept as a plain View because bind applies no cast to it, so any view type carrying the
     * separator id is accepted.
     */
    public final View separator;

    private CompOrderListItemButtonsBinding(FrameLayout rootView,
                                            RelativeLayout buttonsContent,
                                            View separator) {
        this.rootView = rootView;
        this.buttonsContent = buttonsContent;
        this.separator = separator;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CompOrderListItemButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompOrderListItemButtonsBinding inflate(LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_list_item_buttons, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException, so
        // callers that attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompOrderListItemButtonsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.buttons_content;
            RelativeLayout buttonsContent = (RelativeLayout) ViewUtils.findChildViewById(id, rootView);
            if (buttonsContent == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewUtils.findChildViewById(id, rootView);
            if (separator == null) {
                break missingId;
            }

            return new CompOrderListItemButtonsBinding((FrameLayout) rootView, buttonsContent, separator);
        }
        // id holds whichever of buttons_content or separator was being looked up when the lookup
        // returned null, and its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
