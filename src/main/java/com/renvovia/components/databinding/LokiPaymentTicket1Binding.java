package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.bean.details.OrderPaymentTicketCardDataBean;

/**
 * Typed references to the views of loki_payment_ticket1 and the bean it shows.
 */
public final class LokiPaymentTicket1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llCheck;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final View ticket1;
    @NonNull
    public final View ticket2;
    @Nullable
    private OrderPaymentTicketCardDataBean mData;

    private LokiPaymentTicket1Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.llCheck = rootView.findViewById(R.id.ll_check);
        this.ivArrow = rootView.findViewById(R.id.iv_arrow);
        this.ticket1 = rootView.findViewById(R.id.ticket1);
        this.ticket2 = rootView.findViewById(R.id.ticket2);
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

    public void setData(@Nullable OrderPaymentTicketCardDataBean data) {
        this.mData = data;
    }

    @NonNull
    public static LokiPaymentTicket1Binding bind(@NonNull View rootView) {
        return new LokiPaymentTicket1Binding((LinearLayout) rootView);
    }

    @NonNull
    public static LokiPaymentTicket1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LokiPaymentTicket1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loki_payment_ticket1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
