/*
 * Observer for the last step of an image search. It acts only while isRequestPending is false.
 * When both refs are filled, the search token becomes imageUri, and the key and response are
 * posted together to filterLiveData. Loading status 2 is then posted, and the filter repository
 * records the time and success flag before reporting with PageManager.pager.
 */
package app.callback

import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Ref
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

class SearchImageObserver(
    val viewModel: SearchFilterViewModel,
    val pairKeyRef: Ref.ObjectRef<Any>,
    val searchTokenRef: Ref.ObjectRef<Any>,
    errorHandler: ErrorHandlerHolder,
) : ErrorHandlingObserver<Any>(errorHandler) {
    override fun onNext(value: Any) {
        val response = value as SearchImageListResponseBody
        if (!viewModel.isRequestPending) {
            // If either ref is null, the pair is skipped, but status 2 and the report still
            // happen.
            if (pairKeyRef.element != null && searchTokenRef.element != null) {
                viewModel.imageUri = searchTokenRef.element as String
                val pair: Pair<Any, SearchImageListResponseBody> =
                    Pair(pairKeyRef.element, response)
                viewModel.filterLiveData.postValue(pair)
            }
            viewModel.postLoadingStatus(2)
            val currentTimeMillis = System.currentTimeMillis()
            viewModel.filterRepository.thirdTime = currentTimeMillis
            viewModel.filterRepository.callbackSuccess = true
            viewModel.filterRepository.report(PageManager.pager)
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        viewModel.addDisposable(disposable)
    }
}
