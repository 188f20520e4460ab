/*
 * Routes values from several fragment flows into NewBrandHomeFragment's UI. The kind fixed at
 * construction chooses how each emitted value is read. Kinds 0 and 5 and above take load states,
 * kind 1 a refresh flag, kinds 2 and 3 item lists that replace or append, and kind 4 search hot
 * words. Values are cast to the type their kind expects, so each instance must only collect a flow
 * carrying that type.
 */
package com.renvovia.home

import androidx.credentials.f_2
import app.goods.MultiItemBean
import app.home.recommend.WordTextSupplier
import com.drake.statelayout.StateLayout
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStateNamed
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.business.body.home.ShadingWordBean
import com.renvovia.common.net.model.HttpResponseException
import com.renvovia.log.utils.LogUtil
import kotlinx.coroutines.flow.FlowCollector

class BrandHomeStateCollector(
    private val fragment: NewBrandHomeFragment,
    private val kind: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                val loadStates = value as LoadStates
                // Kind 0 drives the adapter's load-more footer. An error reports failure, the
                // loadedPageEnd state ends paging, and any other named state completes the current
                // load.
                if (loadStates is LoadStateError) {
                    fragment.adapter.loadMoreFail()
                } else if (loadStates is LoadStateNamed) {
                    if (loadStates == LoadStates.loadedPageEnd) {
                        fragment.adapter.loadMoreEnd()
                    } else {
                        fragment.adapter.loadMoreComplete()
                    }
                }
            }

            1 -> {
                // The flag is only stored here; this collector takes no further action on it.
                fragment.pendingRefresh = value as Boolean
            }

            2 -> {
                val items = value as List<MultiItemBean>
                LogUtil.i("NewBrandHomeFragment", "observeDataState refreshDataState: " + items.size)
                // An empty list leaves the current data and state view untouched rather than
                // clearing the screen.
                if (items.isNotEmpty()) {
                    // exposedItems is cleared only on this replace path; appends in kind 3 keep
                    // it.
                    fragment.exposedItems.clear()
                    fragment.pager.onLoadFinish()
                    fragment.adapter.setNewData(items)
                    fragment.adapter.setEnableLoadMore(true)
                    // Padding returns to zero because the error and empty paths of kind 5 set
                    // bottom padding to the app bar height.
                    fragment.binding.stateLayout.setPaddingRelative(0, 0, 0, 0)
                    StateLayout.g(fragment.binding.stateLayout)
                }
            }

            3 -> {
                val items2 = value as List<MultiItemBean>
                LogUtil.i("NewBrandHomeFragment", "observeDataState pageDataState: " + items2.size)
                if (items2.isNotEmpty()) {
                    // Unlike kind 2, appending keeps exposedItems and does not re-enable load
                    // more.
                    fragment.pager.onLoadFinish()
                    fragment.adapter.addData(items2)
                    fragment.binding.stateLayout.setPaddingRelative(0, 0, 0, 0)
                    StateLayout.g(fragment.binding.stateLayout)
                }
            }

            4 -> {
                val suppliers = value as List<WordTextSupplier>
                if (suppliers.isNotEmpty()) {
                    val wordBeans: MutableList<ShadingWordBean> = ArrayList<ShadingWordBean>(suppliers.size)
                    val it = suppliers.iterator()
                    while (it.hasNext()) {
                        wordBeans.add((it.next()).wordBean)
                    }
                    // pageSource becomes the word of the first default entry, or null when none is
                    // flagged default. For example, words A (not default) and B (default) give B.
                    fragment.pageSource =
                        wordBeans.firstOrNull { wordBean -> wordBean.isDefault }?.word
                    fragment.binding.searchEntrance.setHotWords(suppliers)
                }
            }

            5 -> {
                val loadStates2 = value as LoadStates
                if (loadStates2 is LoadStateError) {
                    // The error reaches the state layout only while the adapter is empty; with
                    // data already shown, the state view is left as is.
                    if (fragment.adapter.getData().isEmpty()) {
                        // Bottom padding equals the app bar height on the error and empty paths,
                        // and every success path sets it back to zero.
                        fragment.binding.stateLayout.setPaddingRelative(
                            0,
                            0,
                            0,
                            fragment.binding.appbarLayout.getHeight()
                        )
                        val error = loadStates2.error
                        // HTTP errors pass the response code, message and errorData, while any
                        // other error passes only its message.
                        if (error is HttpResponseException) {
                            fragment.binding.stateLayout.i(
                                f_2.r(
                                    error.response.code.toInt(),
                                    error.message,
                                    error.response.errorData
                                )
                            )
                        } else {
                            fragment.binding.stateLayout.i(
                                f_2.p(
                                    error.message
                                )
                            )
                        }
                    }
                } else if (loadStates2 is LoadStateNamed) {
                    // loadedEmpty changes the state view only if the adapter has no data. Any
                    // other named state, init included, resets padding and re-enables load more.
                    if (loadStates2 == LoadStates.loadedEmpty) {
                        if (fragment.adapter.getData().isEmpty()) {
                            fragment.binding.stateLayout.setPaddingRelative(
                                0,
                                0,
                                0,
                                fragment.binding.appbarLayout.getHeight()
                            )
                            StateLayout.h(fragment.binding.stateLayout)
                        }
                    } else {
                        fragment.binding.stateLayout.setPaddingRelative(0, 0, 0, 0)
                        StateLayout.g(fragment.binding.stateLayout)
                        fragment.adapter.setEnableLoadMore(true)
                    }
                }
            }

            else -> {
                // Any kind above 5 reads refresh states. An error and any named state other than
                // init each end the refresh layout differently.
                val loadStates3 = value as LoadStates
                if (loadStates3 is LoadStateError) {
                    fragment.binding.refreshLayout.finishRefresh(0, false, null)
                } else if (loadStates3 != LoadStates.init && loadStates3 is LoadStateNamed) {
                    fragment.binding.refreshLayout.finishRefresh()
                }
            }
        }
    }
}
