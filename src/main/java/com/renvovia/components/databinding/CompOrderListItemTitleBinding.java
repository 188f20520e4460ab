/*
 * Binds the comp_order_list_item_title layout: a LinearLayout root with an ImageView, a TextView
 * and a LokiCountDownView. The inflate overloads inflate the layout and call bind. bind resolves
 * the three children by id in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renvovia.components.R;
import com.renvovia.components.view.LokiCountDownView;

import app.ui.util.ViewUtils;

public final class CompOrderListItemTitleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView title;
    /**
     * Must be a LokiCountDownView in the layout; bind casts it, so a plain TextView under this id
     * throws ClassCastException.
     */
    public final LokiCountDownView tvRemainingTime;

    private CompOrderListItemTitleBinding(LinearLayout rootView,
                                          ImageView icon,
                                          TextView title,
                                          LokiCountDownView tvRemainingTime) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.tvRemainingTime = tvRemainingTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until it is
     * added to one.
     */
    public static CompOrderListItemTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompOrderListItemTitleBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_list_item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompOrderListItemTitleBinding bind(View rootView) {
        int id;
        // The order is icon, title, tv_remaining_time. id is set before each lookup so that the
        // error path names the view that was not found.
        missingId: {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewUtils.findChildViewById(id, rootView);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_remaining_time;
            LokiCountDownView tvRemainingTime = (LokiCountDownView) ViewUtils.findChildViewById(id, rootView);
            if (tvRemainingTime == null) {
                break missingId;
            }

            return new CompOrderListItemTitleBinding((LinearLayout) rootView, icon, title,
                    tvRemainingTime);
        }
        // For example, a layout that lacks title but has the other two throws with the resource
        // name of title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
