package observer

import com.renvovia.splash.viewmodel.SplashViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands a request's subscription to the view model (for doOnSubscribe), which disposes of it when
 * it is cleared.
 */
class ViewModelConsumer(private val viewModel: SplashViewModel, private val kind: Int) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        viewModel.addDisposable(disposable)
    }
}
