/*
 * Observer that moves a stream's values into the view model's LiveData, with kind choosing the
 * path. Kind 0 takes lists, posts them to loadState, and on failure posts status 3 to both
 * load-more and errorLiveData. Any other kind takes a SegformerResponseBody for resultLiveData and
 * posts null there on failure. Every subscription is passed to the view model.
 */
package app.callback

import com.renvovia.dynamic.image.search.bean.SegformerResponseBody
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

class SearchFilterObserver(
    val viewModel: SearchFilterViewModel,
    errorHandler: ErrorHandlerHolder,
    val kind: Int,
) : ErrorHandlingObserver<Any>(errorHandler) {
    /**
     * The base error handling runs before either branch posts its state.
     */
    override fun onError(throwable: Throwable) {
        when (kind) {
            0 -> { super.onError(throwable)
                viewModel.postLoadMoreStatus(3)
                viewModel.errorLiveData.postValue(3)
            }
            else -> { super.onError(throwable)
                viewModel.resultLiveData.postValue(null)
            }
        }
    }

    override fun onNext(value: Any) {
        when (kind) {
            // A value that is not a List ends onNext with a ClassCastException.
            0 -> { val listData = value as List<*>
                viewModel.loadState.postValue(listData)
            }
            else -> { val body = value as SegformerResponseBody
                viewModel.resultLiveData.postValue(body)
            }
        }
    }

    /**
     * Unlike the error path, the base class is not called here, and the disposable only goes to
     * addDisposable.
     */
    override fun onSubscribe(disposable: Disposable) {
        when (kind) {
            0 -> { viewModel.addDisposable(disposable)
            }
            else -> { viewModel.addDisposable(disposable)
            }
        }
    }
}
