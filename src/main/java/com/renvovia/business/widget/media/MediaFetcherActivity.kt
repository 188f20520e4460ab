/*
 * Hosts a photo picker screen with an optional one-time media permission request and a spacer that
 * sets how far down the picker sits. onCreate sets the content view from a lazily inflated
 * binding, attaches the picker view and reads the "size_limit" extra. It then makes the permission
 * request, styles the status and navigation bars with ImmersionBar, and chooses a full-screen or
 * transparent layout from the "show_type" extra. onResume refreshes the picker each time the
 * screen returns to the foreground.
 */
package com.renvovia.business.widget.media

import android.Manifest
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.camera.camera2.internal.t1_2
import app.annotation.CacheKey
import app.context.AppContext
import app.coupon.ui.ClickDispatcher
import app.device.EnvManager
import com.google.firebase.b_2
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.ActionCallback
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.databinding.ActivityMediaFetcherBinding
import com.renvovia.common.base.AbstractBaseActivity
import com.xiaojinzi.component.anno.RouterAnno

@CacheKey(value = "media/fetcher")
@RouterAnno(
    path = "media_fetcher",
    host = "business"
)
class MediaFetcherActivity : AbstractBaseActivity() {

    companion object {
        /**
         * Spacer height used in full-screen mode, so the picker starts directly under the status
         * bar.
         */
        const val NO_OFFSET: Int = 0
    }

    val binding by lazy {
        ActivityMediaFetcherBinding.inflate(layoutInflater)
    }

    /**
     * When EnvManager.themeResId is set, that style is applied over the default theme with force =
     * true, so its attributes replace any the default already defines; otherwise the default theme
     * is returned unchanged.
     */
    override fun getTheme(): Resources.Theme {
        val themeId = EnvManager.themeResId
        if (themeId != null) {
            val theme = getDefaultTheme()
            theme.applyStyle(themeId, true)
            return theme
        }
        return getDefaultTheme()
    }

    /**
     * Computed once, when the activity instance is constructed, from the application context.
     */
    val statusBarHeight = b_2.h(AppContext.getContext(), 668)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.root.setOnClickListener(ClickDispatcher(this, 18))
        binding.photoPickerView.attach(pager)
        // Falls back to 50 when the intent carries no "size_limit" extra.
        binding.photoPickerView.setSizeLimit(intent.getIntExtra("size_limit", 50))
        // The preference defaults to true, so the block runs on the first launch only.
        if (AppCacheHelper.getBooleanPref(
                AppContext.getContext(),
                "is_first_check_picture_video_permission",
                true
            )
        ) {
            // The flag is cleared before the request is attempted, so a denied or failed request
            // is never retried on later launches.
            AppCacheHelper.putBooleanPref(
                AppContext.getContext(),
                "is_first_check_picture_video_permission",
                false
            )
            // Skipped when nothing is missing or the device runs API level 26;
            // getMissingPermissions builds a fresh list on each call.
            if (getMissingPermissions().isNotEmpty() && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                // Any exception from the request is printed and swallowed, so the screen still
                // opens.
                try {
                    val permissionRequest = t1_2.K(this)
                    permissionRequest.y(getMissingPermissions())
                    permissionRequest.B(
                        ActionCallback(
                            this, 6
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val bar = ImmersionBar.with(this)
        with(bar) {
            transparentStatusBar()
            statusBarView(binding.statusBar)
            statusBarDarkFont(true)
            androidx.media3.common.a_2.A(
                this,
                com.renvovia.common.R.color.common_white,
                true,
                this,
                "navigationBarDarkIcon(...)"
            )
        }

        // The literal is compared first, so a missing extra yields false and takes the transparent
        // branch.
        if ("fullScreen" == intent.getStringExtra("show_type")) {
            binding.root.setBackgroundColor(Color.WHITE)
            (binding.spaceView.layoutParams).height = NO_OFFSET
        } else {
            // Example: with b_2.k() = 2000, statusBarHeight = 80 and a status bar view height of
            // 60, the spacer is 1860 tall.
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            (binding.spaceView.layoutParams).height =
                b_2.k() - statusBarHeight - binding.statusBar.layoutParams.height
        }
    }

    override fun onResume() {
        super.onResume()
        binding.photoPickerView.refresh()
    }

    /**
     * Returns zero to two entries, video first then images, each added only when t1_2.u returns
     * false for it.
     */
    fun getMissingPermissions(): ArrayList<String> = arrayListOf<String>().apply {
        if (!t1_2.u(
                this@MediaFetcherActivity, Manifest.permission.READ_MEDIA_VIDEO
            )
        ) {
            add(Manifest.permission.READ_MEDIA_VIDEO)
        }
        if (!t1_2.u(
                this@MediaFetcherActivity, Manifest.permission.READ_MEDIA_IMAGES
            )
        ) {
            add(Manifest.permission.READ_MEDIA_IMAGES)
        }
    }
}
