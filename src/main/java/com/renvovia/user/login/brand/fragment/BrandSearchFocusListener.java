/*
 * Relays a focus change, with its view and focus flag, to a static handler on
 * LoginBrandMultiPhoneFragment. Type 0 goes to the phone handler and any other type to the email
 * handler.
 */
package com.renvovia.user.login.brand.fragment;

import android.view.View;

// 焦点监听 Listener —— switch(type) 路由到不同 Fragment 的透传方法
public final class BrandSearchFocusListener implements View.OnFocusChangeListener {

    public final int type;
    public final LoginBrandMultiPhoneFragment target;

    public BrandSearchFocusListener(LoginBrandMultiPhoneFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (type) {
            case 0:
                LoginBrandMultiPhoneFragment.onPhoneFocusChanged(target, view, hasFocus);
                break;
            default:
                // Any non-zero type, negatives included, is treated as the email field.
                LoginBrandMultiPhoneFragment.onEmailFocusChanged(target, view, hasFocus);
                break;
        }
    }
}
