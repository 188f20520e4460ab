/*
 * Relays each focus change to the listeners held by BrandTipEditView, in iteration order. It reads
 * the list afresh from the view on every event instead of caching it.
 */
package com.renvovia.user.login.brand.view;

import android.view.View;

/**
 * 将焦点变化逐个分发给 BrandTipEditView 中登记的所有非空监听器。
 */
public final class BrandTipFocusListener implements View.OnFocusChangeListener {

    public final BrandTipEditView editView;

    public BrandTipFocusListener(BrandTipEditView editView) {
        this.editView = editView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        for (View.OnFocusChangeListener listener : editView.getOnFocusChangeListenerList()) {
            if (listener != null) {
                listener.onFocusChange(view, hasFocus);
            }
        }
    }
}
