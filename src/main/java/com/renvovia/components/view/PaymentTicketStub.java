package com.renvovia.components.view;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.components.R;

import java.util.function.Function;

/**
 * One ticket of the payment-ticket card: a ViewStub inflated on first use, the binding of the
 * inflated layout, and the part of it (ll_expand) that the card's check button folds away.
 */
public final class PaymentTicketStub {
    @Nullable
    private ViewStub viewStub;
    @Nullable
    private View root;
    @Nullable
    private Object binding;

    public PaymentTicketStub(@NonNull ViewStub viewStub, @NonNull Function<View, Object> binder) {
        this.viewStub = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> {
            root = inflated;
            binding = binder.apply(inflated);
            this.viewStub = null;
        });
    }

    public boolean isInflated() {
        return root != null;
    }

    /** The stub, or null once it has been inflated. */
    @Nullable
    public ViewStub getViewStub() {
        return viewStub;
    }

    /** The inflated layout's binding, or null before inflation. */
    @Nullable
    public Object getBinding() {
        return binding;
    }

    /** True once inflated with a foldable part. */
    public boolean isExpandable() {
        return root != null && root.findViewById(R.id.ll_expand) != null;
    }

    /** The foldable part; call only when isExpandable() is true. */
    @NonNull
    public View getExpandView() {
        return root.findViewById(R.id.ll_expand);
    }
}
