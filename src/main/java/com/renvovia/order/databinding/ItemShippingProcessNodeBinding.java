/*
 * Binds the item_shipping_process_node layout to typed fields: a status LinearLayout, two plain
 * views named timeline and timeline_node, and date and status texts, all under a ConstraintLayout
 * root. inflate builds the tree, and bind resolves all five children, throwing on the first one
 * that is absent.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.order.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ItemShippingProcessNodeBinding implements ViewBinding {
    public final LinearLayout llStatus;
    private final ConstraintLayout rootView;
    public final View timeline;
    public final View timelineNode;
    public final TextView tvDate;
    public final TextView tvStatus;

    private ItemShippingProcessNodeBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, View view, View view2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.llStatus = linearLayout;
        this.timeline = view;
        this.timelineNode = view2;
        this.tvDate = textView;
        this.tvStatus = textView2;
    }

    /**
     * Five lookups run in order, and each success advances id to the next name, so on a null
     * result id names exactly that view. timeline and timeline_node are kept as plain View, so a
     * view of any type satisfies them.
     */
    public static ItemShippingProcessNodeBinding bind(View view) {
        int id = R.id.ll_status;
        LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, view);
        if (linearLayout != null) {
            id = R.id.timeline;
            View findChildViewById = ViewUtils.findChildViewById(id, view);
            if (findChildViewById != null) {
                id = R.id.timeline_node;
                View findChildViewById2 = ViewUtils.findChildViewById(id, view);
                if (findChildViewById2 != null) {
                    id = R.id.tv_date;
                    TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
                    if (textView != null) {
                        id = R.id.tv_status;
                        TextView textView2 = (TextView) ViewUtils.findChildViewById(id, view);
                        if (textView2 != null) {
                            return new ItemShippingProcessNodeBinding((ConstraintLayout) view, linearLayout, findChildViewById, findChildViewById2, textView, textView2);
                        }
                    }
                }
            }
        }
        // For example, if only tv_status is absent, the four earlier lookups succeed, id is
        // R.id.tv_status, and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemShippingProcessNodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached so that inflate returns this layout's root for bind. When attachToParent
     * is true, the root is added with addView, which needs a non-null viewGroup.
     */
    public static ItemShippingProcessNodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_shipping_process_node, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // binding.ViewBindingHolder
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
