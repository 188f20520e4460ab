/*
 * Turns a click into a static call on FixInformationEmailFragment. Type 0 switches to the phone
 * channel and any other type toggles person info; both receive the stored fragment.
 */
package com.renvovia.user.login.brand.fragment;

import android.view.View;

// 点击监听 Listener —— switch(type) 路由到不同 Fragment 的透传方法
public final class BrandSwitchClickListener implements View.OnClickListener {

    public final int type;
    public final FixInformationEmailFragment target;

    public BrandSwitchClickListener(FixInformationEmailFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: FixInformationEmailFragment.switchToPhoneChannel(target); break;
            default: FixInformationEmailFragment.togglePersonInfo(target); break;
        }
    }
}
