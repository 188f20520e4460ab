/*
 * Binds filter_item_price_range, a LinearLayout root holding two LimitedEditText fields for the
 * start and end values. inflate creates the tree and bind looks up both fields by id. If either is
 * absent, bind throws a NullPointerException naming the first one it cannot find.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.business.widget.LimitedEditText;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class FilterItemPriceRangeBinding implements ViewBinding {
    public final LimitedEditText etValueEnd;
    public final LimitedEditText etValueStart;
    private final LinearLayout rootView;

    /**
     * The second parameter is the end field and the third the start field, matching the order bind
     * looks them up. Passing them the other way round would still compile and silently swap the
     * two fields.
     */
    private FilterItemPriceRangeBinding(LinearLayout linearLayout, LimitedEditText limitedEditText, LimitedEditText limitedEditText2) {
        this.rootView=linearLayout;
        this.etValueEnd=limitedEditText;
        this.etValueStart=limitedEditText2;
    }

    @Override // binding.ViewBindingHolder
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FilterItemPriceRangeBinding bind(View view) {
        // et_value_end is looked up before et_value_start, so when both are absent the message
        // names et_value_end and the second lookup never runs.
        int viewId = R.id.et_value_end;
        LimitedEditText limitedEditText=(LimitedEditText) ViewUtils.findChildViewById(viewId, view);
        if(limitedEditText!=null) {
            viewId=R.id.et_value_start;
            LimitedEditText limitedEditText2=(LimitedEditText) ViewUtils.findChildViewById(viewId, view);
            if(limitedEditText2!=null) {
                // The root is cast to LinearLayout only after both fields are found.
                return new FilterItemPriceRangeBinding((LinearLayout) view, limitedEditText, limitedEditText2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static FilterItemPriceRangeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static FilterItemPriceRangeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so bind gets the LinearLayout itself. The addView below attaches it
        // only when attachToParent is true, which needs a non-null viewGroup.
        View inflate=layoutInflater.inflate(R.layout.filter_item_price_range, viewGroup, false);
        if(attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
