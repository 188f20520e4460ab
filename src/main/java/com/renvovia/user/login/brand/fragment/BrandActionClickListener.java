/*
 * Routes a click to one of six static handlers on LoginBrandMultiPhoneFragment, chosen by the type
 * fixed at construction. The stored fragment is the only argument, and the clicked view is
 * ignored.
 */
package com.renvovia.user.login.brand.fragment;

import android.view.View;

// 点击监听 Listener —— switch(type) 路由到不同 Fragment 的透传方法
public final class BrandActionClickListener implements View.OnClickListener {

    public final int type;
    public final LoginBrandMultiPhoneFragment target;

    public BrandActionClickListener(LoginBrandMultiPhoneFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: LoginBrandMultiPhoneFragment.onRecentAccountsClick(target); break;
            case 1: LoginBrandMultiPhoneFragment.onConfirmClick(target); break;
            case 2: LoginBrandMultiPhoneFragment.onChannelSwitchClick(target); break;
            case 3: LoginBrandMultiPhoneFragment.onLastAccountClick(target); break;
            case 4: LoginBrandMultiPhoneFragment.onSubscribeClick(target); break;
            // Any type other than 0 to 4, negatives included, reaches this branch, so an
            // unexpected index toggles person info rather than doing nothing.
            default: LoginBrandMultiPhoneFragment.onPersonInfoToggleClick(target); break;
        }
    }
}
