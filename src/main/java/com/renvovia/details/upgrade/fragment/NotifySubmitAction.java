/*
 * Binds a GoodsDetailFragment and a Pair so that a dialog can submit a phone number without
 * knowing either one.
 */
package com.renvovia.details.upgrade.fragment;

import android.util.Pair;
import android.widget.TextView;

public final class NotifySubmitAction {
    public final GoodsDetailFragment controller;
    public final Pair pair;

    public NotifySubmitAction(GoodsDetailFragment goodsDetailFragment, Pair pair) {
        this.controller = goodsDetailFragment;
        this.pair = pair;
    }

    /**
     * Forwards to NotifyPhoneObserver.submitNotify with the argument order swapped, phone before
     * textView, adding the stored controller and pair.
     */
    public final void submit(TextView textView, String phone) {
        NotifyPhoneObserver.submitNotify(this.controller, this.pair, phone, textView);
    }
}
