/*
 * Binds the comp_order_list_item_button layout, exposing its root FrameLayout and a
 * RenvoviaPrimaryButton child. The inflate overloads inflate the layout and hand the view to bind.
 * bind resolves the button by id and throws a NullPointerException naming that id when it is
 * absent.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.components.R;

import app.ui.util.ViewUtils;

public final class CompOrderListItemButtonBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RenvoviaPrimaryButton button1;

    private CompOrderListItemButtonBinding(FrameLayout rootView,
                                           RenvoviaPrimaryButton button1) {
        this.rootView = rootView;
        this.button1 = button1;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CompOrderListItemButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompOrderListItemButtonBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_list_item_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompOrderListItemButtonBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the shared error path below, with id
        // still holding the id that was being looked up.
        missingId: {
            id = R.id.button1;
            RenvoviaPrimaryButton button1 = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(id, rootView);
            if (button1 == null) {
                break missingId;
            }

            return new CompOrderListItemButtonBinding((FrameLayout) rootView, button1);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/button1
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
