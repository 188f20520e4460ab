/*
 * Binds loki_item_payment_ticket_barcode_split_code, a layout whose root view is itself the code
 * TextView. bind checks the root's id before building the binding, so root and tvCode are always
 * the same object. Only the three-argument inflate exists, which builds the layout, attaches it if
 * asked, and then binds it.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvovia.components.R;

/**
 * Binding for loki_item_payment_ticket_barcode_split_code. The root is the tv_code TextView
 * itself.
 */
public final class LokiItemPaymentTicketBarcodeSplitCodeBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvCode;

    /**
     * Both arguments are the same view whenever the binding comes from bind.
     */
    private LokiItemPaymentTicketBarcodeSplitCodeBinding(@NonNull TextView rootView, @NonNull TextView tvCode) {
        this.rootView = rootView;
        this.tvCode = tvCode;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LokiItemPaymentTicketBarcodeSplitCodeBinding bind(@NonNull View rootView) {
        // The check is on the root's own id because the layout has no children to search; any
        // other root is rejected.
        if (rootView.getId() != R.id.tv_code) {
            // Reports the missing id by its resource name, for example a root with another id
            // fails with a message that names tv_code.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_code)));
        }
        // The cast assumes the view with id tv_code is a TextView.
        return new LokiItemPaymentTicketBarcodeSplitCodeBinding((TextView) rootView, (TextView) rootView);
    }

    @NonNull
    public static LokiItemPaymentTicketBarcodeSplitCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the TextView itself, which the id check in bind needs;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.loki_item_payment_ticket_barcode_split_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
