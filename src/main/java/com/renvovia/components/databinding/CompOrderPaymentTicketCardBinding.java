/*
 * Binds the comp_order_payment_ticket_card layout and holds an OrderPaymentTicketCardDataBean
 * slot. Most fields are plain view lookups. The two ticket fields instead wrap the views found
 * under ticket1 and ticket2 in PaymentTicketStub objects, each paired with the bind method of its
 * own binding class. The inflate overloads and bind all lead to the same constructor, and the bean
 * stays separate, changed only through setData.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.bean.details.OrderPaymentTicketCardDataBean;
import com.renvovia.components.view.PaymentTicketStub;

/**
 * Typed references to the views of comp_order_payment_ticket_card and the bean it shows.
 */
public final class CompOrderPaymentTicketCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llCheck;
    @NonNull
    public final ImageView ivArrow;
    /**
     * These fields hold PaymentTicketStub wrappers rather than the raw views from findViewById.
     */
    @NonNull
    public final PaymentTicketStub ticket1;
    @NonNull
    public final PaymentTicketStub ticket2;
    @NonNull
    public final TextView tvCollapse;
    /**
     * null until setData is called, and the constructor never sets it.
     */
    @Nullable
    private OrderPaymentTicketCardDataBean mData;

    /**
     * The ticket lookups use the untyped result of findViewById and hand it to the stub together
     * with a method reference. The reference is passed here, not invoked, so any call to that
     * binding's bind comes from PaymentTicketStub.
     */
    private CompOrderPaymentTicketCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.llCheck = rootView.findViewById(R.id.ll_check);
        this.ivArrow = rootView.findViewById(R.id.iv_arrow);
        // ticket1 is paired with LokiPaymentTicket1Binding::bind and ticket2 with
        // LokiPaymentTicket2Binding::bind. Swapping the two would apply each binding to the other
        // ticket's view.
        this.ticket1 = new PaymentTicketStub(rootView.findViewById(R.id.ticket1), LokiPaymentTicket1Binding::bind);
        this.ticket2 = new PaymentTicketStub(rootView.findViewById(R.id.ticket2), LokiPaymentTicket2Binding::bind);
        this.tvCollapse = rootView.findViewById(R.id.tv_collapse);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderPaymentTicketCardDataBean getData() {
        return mData;
    }

    /**
     * Stores only the reference, replacing any earlier bean. No view or stub is changed by this
     * call.
     */
    public void setData(@Nullable OrderPaymentTicketCardDataBean data) {
        this.mData = data;
    }

    @NonNull
    public static CompOrderPaymentTicketCardBinding bind(@NonNull View rootView) {
        return new CompOrderPaymentTicketCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPaymentTicketCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPaymentTicketCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only when attachToParent is true, and in that case parent
        // must be non-null.
        View root = inflater.inflate(R.layout.comp_order_payment_ticket_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
