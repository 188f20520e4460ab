package reactive

import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.main.viewmodel.UserMainViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Steps of the returns list request: 0 (doOnSubscribe) keeps the subscription and shows the
 * loading view; 1 (each response) shows the list, or the empty view for no returns, or the data
 * error view for a failed response; 2 (doOnError) shows the network error view.
 */
class ViewModelConsumer(private val viewModel: UserMainViewModel, private val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                viewModel.addDisposable(value as Disposable)
                viewModel.postLoadingStatus(1)
            }

            1 -> {
                if (MvvmBaseViewModel.handleResponse(
                        value as HttpResponse<*>,
                        { viewModel.postLoadingStatus(5) },
                        { viewModel.postLoadingStatus(3) })
                ) {
                    viewModel.postLoadingStatus(2)
                }
            }

            else -> viewModel.postLoadingStatus(4)
        }
    }
}
