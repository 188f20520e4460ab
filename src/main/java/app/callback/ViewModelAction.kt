/*
 * Runs a fixed view model update chosen by actionCode: code 0 posts loading status 5, and any
 * other code posts status 3.
 */
package app.callback

import app.callback2.VoidAction as ResponseAction

import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel

class ViewModelAction(val model: SearchFilterViewModel, val actionCode: Int) : ResponseAction {

    override fun apply() {
        when (actionCode) {
            0 -> model.postLoadingStatus(5)
            else -> model.postLoadingStatus(3)
        }
    }
}
