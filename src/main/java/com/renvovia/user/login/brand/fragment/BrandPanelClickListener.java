/*
 * Dispatches a click to one of five static handlers on LoginBrandMultiEmailFragment by the
 * constructor's type, passing the stored fragment; the view is unused.
 */
package com.renvovia.user.login.brand.fragment;

import android.view.View;

// 点击监听 Listener —— switch(type) 路由到不同 Fragment 的透传方法
public final class BrandPanelClickListener implements View.OnClickListener {

    public final int type;
    public final LoginBrandMultiEmailFragment target;

    public BrandPanelClickListener(LoginBrandMultiEmailFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: LoginBrandMultiEmailFragment.showRecentAccounts(target); break;
            case 1: LoginBrandMultiEmailFragment.onConfirmClick(target); break;
            case 2: LoginBrandMultiEmailFragment.onChannelSwitchClick(target); break;
            case 3: LoginBrandMultiEmailFragment.trackSubscribeClick(target); break;
            // All types outside 0 to 3 end here and toggle person info.
            default: LoginBrandMultiEmailFragment.togglePersonInfo(target); break;
        }
    }
}
