/*
 * Backs rich text with image loading and helpers. downloadDrawable loads the image through
 * MultiDelegate and passes the result to a DownloadDrawableCallback, which wraps the caller's
 * DrawableCallBack. loadImage loads directly into an ImageView, while dp2px and isFastClick
 * delegate to b_2.h and c_2.o.
 */
package com.renvovia.startup

import android.content.Context
import android.widget.ImageView
import app.context.AppContext
import com.google.android.play.core.appupdate.c_2
import com.google.firebase.b_2
import app.image2.MultiDelegate
import app.ability.AbilityInterface
import richtext.DrawableCallBack

class RichTextAbility : AbilityInterface {
    override fun downloadDrawable(
        context: Context,
        url: String?,
        callBack: DrawableCallBack
    ) {
        MultiDelegate.getInstance()
            .loadImageWithListener(context, url, DownloadDrawableCallback(callBack))
    }

    override fun dp2px(value: Int): Int = b_2.h(AppContext.getApplication(), value)

    override fun isFastClick(): Boolean = c_2.o()


    override fun loadImage(imageView: ImageView, url: String) {
        MultiDelegate.getInstance().loadImageInto(imageView, url)
    }
}
