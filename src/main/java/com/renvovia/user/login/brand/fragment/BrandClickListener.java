/*
 * Sends a click to a static method on FixBrandIndiaEmailFragment chosen by the constructor's type,
 * passing the stored fragment; the view argument is never read.
 */
package com.renvovia.user.login.brand.fragment;

import android.view.View;

/**
 * 点击监听 Listener，按 index 透传到目标 Fragment 的 lambda body 方法。
 *
 * 覆盖范围：
 *   0 -> FixBrandIndiaEmailFragment.switchToPhoneChannel
 *   1 -> FixBrandIndiaEmailFragment.togglePersonInfo
 */
public final class BrandClickListener implements View.OnClickListener {

    public final int type;
    public final FixBrandIndiaEmailFragment target;

    public BrandClickListener(FixBrandIndiaEmailFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                FixBrandIndiaEmailFragment.switchToPhoneChannel(target);
                // This return stops fall-through, which would otherwise also run the person-info
                // toggle after switching channel.
                return;
            default:
                FixBrandIndiaEmailFragment.togglePersonInfo(target);
        }
    }
}
