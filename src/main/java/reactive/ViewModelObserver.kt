package reactive

import com.renvovia.common.net.model.HttpResponse
import com.renvovia.business.body.user.NotificationSettingResponseBody

import com.renvovia.user.main.viewmodel.UserMainViewModel
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

/**
 * Result of the returns list request (kind 1): the list goes to the view model's returns list;
 * of the notification settings request (kind 2): the response's settings go to notificationData.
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

    @Suppress("UNCHECKED_CAST")
    override fun onNext(value: Any) {
        if (kind == 2) {
            viewModel.notificationData.postValue((value as HttpResponse<*>).data as List<NotificationSettingResponseBody.DataBean>?)
            return
        }
        viewModel.returnListLiveData.postValue(value as List<Any>)
    }
}
