package com.renvovia.goods.search.view

import android.graphics.drawable.Drawable
import android.view.View
import albedor.EventTracker
import app.tracking.TrackingExposeEventBean
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.common.mvvm.MvvmBaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import exposure.ExposureCallback

/**
 * Shared callback; [kind] selects what it does with [owner]: 0 holds the search screen that a
 * picked photo's path goes back to, 2 hands a request's subscription to
 * the view model [owner] (doOnSubscribe), 8 passes an image load's outcome on to the
 * [GlideLoadListener] [owner], 1 reports the old "show" tracking of the exposed views of the screen
 * [owner].
 */
class CountryCodeSelectListener(@JvmField val owner: Any?, @JvmField val kind: Int) :
    GlideLoadListener, Consumer<Disposable>, ExposureCallback {

    /** The screen the callback belongs to. */
    val activity: Any?
        get() = owner

    override fun accept(disposable: Disposable) {
        (owner as MvvmBaseViewModel<*>).addDisposable(disposable)
    }

    override fun onFail(e: GlideException?, model: Any?, target: Target<*>?, isFirstResource: Boolean) {
        (owner as GlideLoadListener).onFail(e, model, target, isFirstResource)
    }

    override fun onSuccess(
        resource: Drawable?,
        model: Any?,
        target: Target<*>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) {
        (owner as GlideLoadListener).onSuccess(resource, model, target, dataSource, isFirstResource)
    }

    /** The item is what parseOldTracking stored on the view for its "show" entries. */
    override fun onExposure(view: View, item: Any?) {
        if (item is TrackingExposeEventBean) {
            EventTracker.trackAction("show", item.eventCategory, item.eventLabel, item.eventValue)
        }
    }
}
