/*
 * Maps a click to a static handler on FixBrandMultiPhoneFragment, chosen by the type given at
 * construction. It hands over the stored fragment and ignores the clicked view.
 */
package com.renvovia.user.login.brand.fragment;

import android.view.View;

/**
 * 通用 OnClickListener 透传 Listener —— 按 index 把 onClick(view) lambda
 * 跳到目标 Fragment 名下的静态方法(接收单个 this 引用作为唯一参数)。
 *
 * <p>覆盖范围：
 *   0 -> FixBrandMultiPhoneFragment.handleCountryCodeClick
 *   1 -> FixBrandMultiPhoneFragment.switchToEmailChannel
 *   2 -> FixBrandMultiPhoneFragment.togglePersonInfoView
 */
public final class BrandOptionClickListener implements View.OnClickListener {

    public final int type;
    public final FixBrandMultiPhoneFragment target;

    public BrandOptionClickListener(FixBrandMultiPhoneFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: FixBrandMultiPhoneFragment.handleCountryCodeClick(target); break;
            case 1: FixBrandMultiPhoneFragment.switchToEmailChannel(target); break;
            // Every type except 0 and 1, negatives included, falls into this branch, so an
            // out-of-range index toggles the person-info view.
            default: FixBrandMultiPhoneFragment.togglePersonInfoView(target); break;
        }
    }
}
