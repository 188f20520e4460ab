package jobs

import com.renvovia.splash.viewmodel.SplashViewModel
import java.util.concurrent.Callable

/**
 * A splash view-model job run off the main thread; [kind] 5 asks the server for the deferred deep
 * link of the first start.
 */
class ViewModelJob(private val viewModel: SplashViewModel, private val kind: Int) : Callable<Boolean> {

    override fun call(): Boolean {
        when (kind) {
            REQUEST_DEEP_LINK -> viewModel.requestDeepLinkPage()
            else -> throw IllegalArgumentException("unknown job $kind")
        }
        return true
    }

    private companion object {
        const val REQUEST_DEEP_LINK = 5
    }
}
