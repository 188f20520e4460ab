package observers

import com.renvovia.splash.viewmodel.SplashViewModel
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Watches the splash job: once it has started the deep-link request, that request ends the splash;
 * if the job itself fails, the splash ends here so the launcher does not wait for nothing.
 */
class SplashSingleObserver(private val viewModel: SplashViewModel) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(value: Any) {}

    override fun onError(e: Throwable) {
        viewModel.finishSplash()
    }
}
