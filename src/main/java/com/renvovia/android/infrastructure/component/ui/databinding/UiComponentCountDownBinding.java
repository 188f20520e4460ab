/*
 * View binding for ui_component_count_down, whose views are inflated straight into a parent the
 * caller must supply rather than under a root of their own. It keeps three text views, for hours,
 * minutes and seconds. bind finds them in that order inside whatever view it is given.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class UiComponentCountDownBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whichever view was passed to bind, which after inflate is
     * the caller's parent.
     */
    private final View rootView;
    public final TextView countDownTextHour;
    public final TextView countDownTextMinute;
    public final TextView countDownTextSecond;

    private UiComponentCountDownBinding(View view, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = view;
        this.countDownTextHour = textView;
        this.countDownTextMinute = textView2;
        this.countDownTextSecond = textView3;
    }

    public static UiComponentCountDownBinding bind(View view) {
        // The id variable advances with each lookup so the error names the first view not found;
        // e.g. if the hour and minute texts resolve but the second text does not, the message
        // names count_down_text_second.
        int count_down_text_hour = R.id.count_down_text_hour;
        TextView textView = (TextView) ViewUtils.findChildViewById(count_down_text_hour, view);
        if (textView != null) {
            count_down_text_hour = R.id.count_down_text_minute;
            TextView textView2 = (TextView) ViewUtils.findChildViewById(count_down_text_hour, view);
            if (textView2 != null) {
                count_down_text_hour = R.id.count_down_text_second;
                TextView textView3 = (TextView) ViewUtils.findChildViewById(count_down_text_hour, view);
                if (textView3 != null) {
                    // Unlike the other bindings, the root is not cast to a layout class, so any
                    // view containing the three texts is accepted.
                    return new UiComponentCountDownBinding(view, textView, textView2, textView3);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(count_down_text_hour);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiComponentCountDownBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // This overload attaches the inflated views to the parent, and bind then searches the
            // parent itself, so getRoot returns the caller's viewGroup.
            layoutInflater.inflate(R.layout.ui_component_count_down, viewGroup);
            return bind(viewGroup);
        }
        // A null parent is rejected with message parent, since there would be nothing to inflate
        // into or bind.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
