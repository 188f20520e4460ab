package androidx.camera.camera2.internal.compat.workaround

import com.renvovia.business.body.user.GetReturnListResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.main.viewmodel.UserMainViewModel
import io.reactivex.rxjava3.functions.Function

/**
 * Step 3 of the returns list request: the returns of the response, or an empty list when the
 * response failed or holds none.
 */
class a(private val viewModel: UserMainViewModel, private val step: Int) :
    Function<HttpResponse<List<GetReturnListResponseBody>>, List<Any>> {

    override fun apply(response: HttpResponse<List<GetReturnListResponseBody>>): List<Any> =
        if (response.isSuccess) response.data ?: emptyList() else emptyList()
}
