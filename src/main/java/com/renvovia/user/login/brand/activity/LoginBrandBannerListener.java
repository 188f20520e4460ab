/*
 * Resizes LoginBrandActivity's top banner view once its image loads, and forwards a
 * back-navigation callback to the same activity. A failed load changes nothing. A successful load
 * keeps the image's aspect ratio by setting only the layout height, so the view's width comes from
 * its layout.
 */
package com.renvovia.user.login.brand.activity;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener;
import com.renvovia.user.databinding.LoginBrandActivityBinding;

import app.callbacks.NavigationCallback;

import kotlin.math.MathKt;

import com.bumptech.glide.request.target.Target;

import util.DensityUtils;

public final class LoginBrandBannerListener implements GlideLoadListener, NavigationCallback {

    public final LoginBrandActivity activity;

    public LoginBrandBannerListener(LoginBrandActivity loginBrandActivity) {
        this.activity = loginBrandActivity;
    }

    @Override
    public void onFail(GlideException e, Object o, Target imageTarget, boolean b) {

    }

    @Override
    public void onSuccess(Drawable drawable, Object o, Target imageTarget, DataSource dataSource, boolean b) {
        LoginBrandActivity brandActivity = this.activity;
        Drawable drawabl = drawable;
        ViewGroup.LayoutParams layoutParams = brandActivity.binding.ivTopBanner.getLayoutParams();
        // The height is intrinsic height over intrinsic width, times the value of
        // com.google.firebase.b_2.l() minus 60 dp in pixels. For example, if that value is 1080
        // and 60 dp converts to 180 px, a 1000x500 image gets round(0.5 × 900) = 450.
        layoutParams.height = MathKt.roundToInt((((float) drawabl.getIntrinsicHeight()) * 1.0f) / ((float) drawabl.getIntrinsicWidth()) * (((float) com.google.firebase.b_2.l()) - DensityUtils.dpToPx(brandActivity, ((float) 30) * 2.0f)));
        brandActivity.binding.ivTopBanner.setLayoutParams(layoutParams);
    }

    @Override
    public void onNavigateBack() {
        this.activity.onBackPressed();
    }
}
