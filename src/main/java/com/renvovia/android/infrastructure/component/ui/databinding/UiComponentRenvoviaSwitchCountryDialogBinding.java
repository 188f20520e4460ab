/*
 * Wraps the switch-country dialog layout: cancel and confirm buttons, a reminder text and a title.
 * Its one inflate always adds the new view to the given parent, then bind finds the four children,
 * casts the root to LinearLayout and builds the instance.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for ui_component_renvovia_switch_country_dialog.
 */
public final class UiComponentRenvoviaSwitchCountryDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnCancel;
    public final Button btnConfirm;
    public final TextView switchCountryRemindContent;
    public final TextView switchCountryTitle;

    private UiComponentRenvoviaSwitchCountryDialogBinding(LinearLayout rootView, Button btnCancel, Button btnConfirm, TextView switchCountryRemindContent, TextView switchCountryTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.switchCountryRemindContent = switchCountryRemindContent;
        this.switchCountryTitle = switchCountryTitle;
    }

    public static UiComponentRenvoviaSwitchCountryDialogBinding bind(View view) {
        // The nested ifs keep id at the last id tried, so a failed lookup is reported by that
        // view's name; for example, a missing btn_confirm is reported even though btn_cancel was
        // found.
        int id = R.id.btn_cancel;
        Button btnCancel = view.findViewById(id);
        if (btnCancel != null) {
            id = R.id.btn_confirm;
            Button btnConfirm = view.findViewById(id);
            if (btnConfirm != null) {
                id = R.id.switch_country_remind_content;
                TextView remind = view.findViewById(id);
                if (remind != null) {
                    id = R.id.switch_country_title;
                    TextView title = view.findViewById(id);
                    if (title != null) {
                        // The root cast throws ClassCastException when the layout's top view is
                        // not a LinearLayout.
                        return new UiComponentRenvoviaSwitchCountryDialogBinding((LinearLayout) view, btnCancel, btnConfirm, remind, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** Inflates the layout and adds it to [parent]. */
    public static UiComponentRenvoviaSwitchCountryDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is required: it supplies layout params here, and a null one throws
        // NullPointerException at addView; no overload here skips the attaching.
        View view = inflater.inflate(R.layout.ui_component_renvovia_switch_country_dialog, parent, false);
        parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
