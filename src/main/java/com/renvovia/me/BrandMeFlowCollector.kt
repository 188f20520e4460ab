/*
 * Applies values collected from flows to the views of a BrandMeFragment, with mode fixing how each
 * value is read. Load states switch the state layout and stop the pull-to-refresh indicator. User
 * info wires click and exposure tracking on the toolbar's right icon and then inflates a header.
 * Lists are appended to the recommendation adapter's load-more paging. A value whose type does not
 * match the mode fails its cast with a ClassCastException.
 */
package com.renvovia.me

import account.AccountHooks
import android.view.LayoutInflater
import androidx.work.b0_2
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.android.library.bee.ClickHandler
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.libray.paging.LoadStateLoading
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.common.net.model.HttpResponseException
import com.renvovia.library.bean.NbEventBean
import com.renvovia.me.databinding.RenvoviaMeHeadBinding
import com.renvovia.task.bean.EventBean
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach
import kotlinx.coroutines.flow.FlowCollector
import login.LoginCache
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler

class BrandMeFlowCollector(
    private val fragment: BrandMeFragment,
    private val mode: Int
) : FlowCollector<Any?> {
    // mode 0: load state, 1: user main info, otherwise: next page of recommendations.
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as LoadStates
                // This is a child count, not a flag: it is 0 when the adapter, its header layout
                // or its children are missing. With a header holding 2 children it is 2, so an
                // error keeps the content on screen.
                val hasHeader = fragment.recommendedAdapter?.headerLayout?.childCount ?: 0
                // A state that matches none of the branches, such as the initial one, leaves the
                // views unchanged.
                when (state) {
                    is LoadStateError -> {
                        // The error replaces the whole screen only when no header content exists,
                        // so content already shown stays visible.
                        if (hasHeader == 0) {
                            val error = state.error
                            // For server errors, the response's code (converted to Int), message
                            // and error data are passed on instead of the exception itself.
                            if (error is HttpResponseException) {
                                val response = error.response
                                fragment.binding.stateLayout.showError(
                                    androidx.credentials.f_2.r(
                                        response.code.toInt(),
                                        response.message,
                                        response.errorData
                                    )
                                )
                            } else {
                                fragment.binding.stateLayout.showError(state.error)
                            }
                        } else {
                            fragment.binding.stateLayout.showContent()
                        }
                        // The refresh is finished in both branches, so a failed pull-to-refresh
                        // still stops its indicator.
                        fragment.binding.srlLayout.finishRefresh()
                    }

                    LoadStates.loaded -> {
                        fragment.binding.stateLayout.showContent()
                        fragment.binding.srlLayout.finishRefresh()
                    }

                    LoadStates.loadedEmpty -> {
                        fragment.binding.stateLayout.showEmpty()
                        fragment.binding.srlLayout.finishRefresh()
                    }

                    // Skipping the full-screen loader while a pull refresh is opening avoids
                    // showing two loading indicators. The refresh is not finished here.
                    LoadStateLoading -> {
                        if (!fragment.binding.srlLayout.state.isOpening) {
                            fragment.binding.stateLayout.showLoading()
                        }
                    }
                }
            }

            1 -> {
                // The nullable cast lets a null emission through, to be dropped below.
                val subScription = value as UserMainInfoDto?
                if (subScription?.userInfo?.accountDeleted == true) {
                    // Runs the deleted-account handling chain.
                    AccountHooks.logoutAction?.invoke()
                }
                // Logout has already run by this point, but a present userInfo still gets the
                // toolbar and header built.
                if (subScription?.userInfo == null) return

                fragment.binding.toolBar.getRightIcon().apply {
                    val myPager = fragment.pager
                    // The flag is sent as the string "true" or "false".
                    val attrs = mapOf("isLogin" to LoginCache.isLoggedIn().toString())
                    val nbEvent = NbEventBean(
                        extend = mapOf<String, Any?>("actionId" to "btn:messagebox", "moduleId" to "navBar", "attrs" to attrs),
                        code = "app-2f6024d5"
                    )
                    // One event object serves both the click handler and the exposure
                    // registration, so both report the same data.
                    val exposeEvent = ExposeEvent(
                        nbEventBean = nbEvent,
                        eventBean = EventBean(
                            ec = "ME:top",
                            el = "btn:messages:${LoginCache.isLoggedIn()}"
                        )
                    )
                    setOnClickListener(
                        ClickHandler(
                            MeOnClickListener(fragment, 5),
                            0,
                            exposeEvent,
                            myPager
                        )
                    )

                    b0_2.b(
                        this,
                        myPager,
                        exposeEvent,
                        ExposeConfig.defaultConfig(),
                        null
                    )
                }

                // Every qualifying emission inflates a new header view.
                val narrowInflater = LayoutInflater.from(fragment.context)

                val headerView = RenvoviaMeHeadBinding.inflate(narrowInflater).root

                // Only the top padding is set, to the fragment's scroll offset.
                headerView.setPaddingRelative(0, fragment.scrollOffset, 0, 0)
                fragment.addInfoHeader(headerView, subScription)
            }

            else -> {
                // The cast is unchecked, so elements are not type-checked here; the adapter
                // receives a mutable copy.
                @Suppress("UNCHECKED_CAST")
                val data = value as List<Nothing>
                if (data.isNotEmpty()) {
                    fragment.recommendedAdapter?.addData(data.toMutableList())
                    fragment.binding.stateLayout.showContent()
                    fragment.recommendedAdapter?.loadMoreComplete()
                } else {
                    // An empty page signals the end of loading, and nothing is appended.
                    fragment.recommendedAdapter?.loadMoreEnd()
                }
            }
        }
    }
}
