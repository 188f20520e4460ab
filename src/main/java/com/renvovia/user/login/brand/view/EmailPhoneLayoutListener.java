/*
 * Passes every global layout callback to the static EmailPhoneEditView.handleGlobalLayout, with
 * the view stored at construction. This class removes nothing from the tree observer itself.
 */
package com.renvovia.user.login.brand.view;

import android.view.ViewTreeObserver;

/**
 * 布局完成后交给 EmailPhoneEditView 处理。
 */
public final class EmailPhoneLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EmailPhoneEditView view;

    public EmailPhoneLayoutListener(EmailPhoneEditView emailPhoneEditView) {
        this.view = emailPhoneEditView;
    }

    @Override
    public final void onGlobalLayout() {
        EmailPhoneEditView.handleGlobalLayout(view);
    }
}
