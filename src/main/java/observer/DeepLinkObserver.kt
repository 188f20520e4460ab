package observer

import android.app.Application
import android.content.Context
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.splash.viewmodel.SplashViewModel
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Receives the deferred deep link of the first start: a link is routed through the view model's
 * deeplinkResult, no link ends the splash. Either way the first-install lookup is done and is not
 * made again.
 */
class DeepLinkObserver(
    private val viewModel: SplashViewModel,
    private val context: Context,
    private val kind: Int
) : Observer<Any> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(value: Any) {
        AppCacheHelper.putBooleanPref(context.applicationContext as Application, "is_first_install_open", false)
        val deeplink = value as? String
        if (deeplink.isNullOrBlank()) {
            viewModel.finishSplash()
        } else {
            viewModel.deeplinkResult.postValue(deeplink)
        }
    }

    override fun onError(e: Throwable) {
        viewModel.finishSplash()
    }

    override fun onComplete() {}
}
