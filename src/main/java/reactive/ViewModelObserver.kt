package reactive

import com.renvovia.user.main.viewmodel.UserMainViewModel
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

/**
 * Result of the returns list request (kind 1): the list goes to the view model's returns list.
 */
class ViewModelObserver(
    private val viewModel: UserMainViewModel,
    handler: ErrorHandlerHolder,
    private val kind: Int,
) : ErrorHandlingObserver<Any>(handler) {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        viewModel.addDisposable(d)
    }

    override fun onNext(value: Any) {
        @Suppress("UNCHECKED_CAST")
        viewModel.returnListLiveData.postValue(value as List<Any>)
    }
}
