/*
 * Calls instance methods on the stored FixBrandIndiaPhoneFragment when clicked. Type 0 runs its
 * channel-switch handler and every other type its person-info toggle; the view is ignored.
 */
package com.renvovia.user.login.brand.fragment;

import android.view.View;

// 点击监听 Listener —— switch(type) 路由到不同 Fragment 的透传方法
public final class BrandTabClickListener implements View.OnClickListener {

    public final int type;
    public final FixBrandIndiaPhoneFragment target;

    public BrandTabClickListener(FixBrandIndiaPhoneFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: target.onChannelSwitchClick(); break;
            default: target.togglePersonInfoView(); break;
        }
    }
}
