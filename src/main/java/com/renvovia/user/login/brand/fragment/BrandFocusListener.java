/*
 * Forwards focus changes to one of four fragment handlers picked by type, casting the stored
 * LoginMvvmBaseFragment to the concrete class that type expects. Types 1, 4 and 5 call instance
 * methods, while the fallback calls a static handler. A type paired with the wrong fragment class
 * fails with a ClassCastException on its first focus change.
 */
package com.renvovia.user.login.brand.fragment;

import android.view.View;

// 焦点监听 Listener —— switch(type) 路由到不同 Fragment 的透传方法
public final class BrandFocusListener implements View.OnFocusChangeListener {

    public final int type;
    public final LoginMvvmBaseFragment target;

    public BrandFocusListener(LoginMvvmBaseFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (type) {
            case 1:
                ((FixBrandIndiaPhoneFragment) target).onPhoneFocusChanged(view, hasFocus);
                break;
            case 4:
                ((LoginBrandIndiaEmailFragment) target).onEmailFocusChanged(view, hasFocus);
                break;
            case 5:
                ((LoginBrandIndiaPhoneFragment) target).onAccountFocusChanged(view, hasFocus);
                break;
            // Every other type, including negatives, routes here, so target must then be
            // a LoginBrandMultiEmailFragment.
            default:
                LoginBrandMultiEmailFragment.onEmailFocusChanged((LoginBrandMultiEmailFragment) target, view, hasFocus);
                break;
        }
    }
}
