/*
 * Filters HTTP responses through the base view model's handleResponse, passing two callbacks: code
 * 0 posts loading status 5 and code 1 posts status 3. The boolean that handleResponse returns
 * decides whether the response passes.
 */
package app.callback

import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel

import io.reactivex.rxjava3.functions.Predicate as ValueCondition

class SearchResponsePredicate(val viewModel: SearchFilterViewModel) : ValueCondition<Any> {

    override fun test(httpResponse: Any): Boolean {
        httpResponse as HttpResponse<Any?>
        return MvvmBaseViewModel.handleResponse(
            httpResponse,
            ViewModelAction(viewModel, 0),
            ViewModelAction(viewModel, 1)
        )
    }
}
