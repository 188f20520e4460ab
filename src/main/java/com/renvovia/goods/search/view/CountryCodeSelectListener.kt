package com.renvovia.goods.search.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.common.mvvm.MvvmBaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shared callback; [kind] selects what it does with [owner]: 0 holds the search screen that a
 * picked photo's path goes back to, 2 hands a request's subscription to
 * the view model [owner] (doOnSubscribe), 8 passes an image load's outcome on to the
 * [GlideLoadListener] [owner].
 */
class CountryCodeSelectListener(@JvmField val owner: Any?, @JvmField val kind: Int) :
    GlideLoadListener, Consumer<Disposable> {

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
}
