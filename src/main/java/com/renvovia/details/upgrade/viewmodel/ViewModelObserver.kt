/*
 * A single observer whose behaviour is picked by an integer branch fixed at construction, with
 * target and owner cast to the types that branch expects. On subscribe, each branch registers the
 * Disposable with the object that collects its subscriptions. On next, it hands the value to the
 * owner. For branch 5, it instead merges a recommendation page into the owner list and advances
 * the paging state on the AddWishListViewModel target. On error, branches 5 and 6 add their own
 * reporting after the base handling. Callers must pass objects that match the branch, because
 * nothing checks the casts at construction.
 */
package com.renvovia.details.upgrade.viewmodel

import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import io.reactivex.rxjava3.functions.Consumer as ResultCallbackHolder
import com.renvovia.basemodule.dialog.BaseModuleVerifyEmailSendDialog
import com.renvovia.business.body.goods.GoodsItemResponseBody
import h7.FileUtils
import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.upgrade.fragment.DetailsActionListener
import com.renvovia.details.upgrade.type.DeliveryInfoCallback
import com.renvovia.details.xulong.viewmodel.GoodsDetailsBaseGoodsViewModel
import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import app.context.ToastUtils

/**
 * Shared observer; [branch] selects which subscriber behaviour is used.
 */
class ViewModelObserver private constructor(
    val branch: Int,
    val target: Any?,
    val owner: Any?,
    errorHandler: ErrorHandlerHolder,
) : ErrorHandlingObserver<Any>(errorHandler) {

    /**
     * Fixes the branch at 6. The target is a no-argument callback run on error, and the owner is
     * the LoginBrandViewModel that collects the subscription and receives the login result.
     */
    constructor(
        owner: LoginBrandViewModel,
        target: () -> Any?,
        errorHandler: ErrorHandlerHolder,
    ) : this(6, target, owner, errorHandler)

    constructor(
        owner: Any?,
        target: GoodsDetailsBaseGoodsViewModel<*>,
        errorHandler: ErrorHandlerHolder,
        branch: Int,
    ) : this(branch, target, owner, errorHandler)

    constructor(
        target: LifecycleObserver,
        errorHandler: ErrorHandlerHolder,
        owner: Any?,
        branch: Int,
    ) : this(branch, target, owner, errorHandler)

    /**
     * The base onSubscribe always runs first. Branch 6 and any number above 5 register with the
     * owner rather than the target.
     */
    override fun onSubscribe(subscription: Disposable) {
        when (branch) {
            0 -> {
                super.onSubscribe(subscription)
                (target as GoodsDetailsViewModel).addDisposable(subscription)
            }

            1 -> {
                super.onSubscribe(subscription)
                (target as GoodsDetailsViewModel).addDisposable(subscription)
            }

            2 -> {
                super.onSubscribe(subscription)
                (target as GoodsDetailsViewModelV2).addDisposable(subscription)
            }

            3 -> {
                super.onSubscribe(subscription)
                (target as BaseModuleVerifyEmailSendDialog).disposables.add(subscription)
            }

            4 -> {
                super.onSubscribe(subscription)
                (target as AddWishListViewModel).addDisposable(subscription)
            }

            5 -> {
                super.onSubscribe(subscription)
                (target as AddWishListViewModel).addDisposable(subscription)
            }

            else -> {
                super.onSubscribe(subscription)
                (owner as LoginBrandViewModel).addDisposable(subscription)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        when (branch) {
            // Branch 5 reports load-more status 3 after the base handler has run.
            5 -> {
                super.onError(throwable)
                (target as AddWishListViewModel).postLoadMoreStatus(3)
            }

            // Branch 6 runs the target callback, then shows a toast with the error's localized
            // message.
            6 -> {
                super.onError(throwable)
                @Suppress("UNCHECKED_CAST")
                (target as () -> Any?).invoke()
                ToastUtils.showToast(1, throwable.localizedMessage)
            }

            else -> super.onError(throwable)
        }
    }

    override fun onNext(t: Any) {
        when (branch) {
            0 -> {
                val body = t as DeliveryInfoResponseBody
                (owner as DeliveryInfoCallback).apply(body)
            }

            // Branch 1 ignores the emitted value and only notifies the owner.
            1 -> {
                (owner as DetailsActionListener).apply()
            }

            2 -> {
                val body = t as DeliveryInfoResponseBody
                (owner as DeliveryInfoCallback).apply(body)
            }

            3 -> {
                // Only true disables the owner TextView and starts the resend countdown, when the
                // dialog has one. False changes nothing.
                if (t as Boolean) {
                    (owner as TextView).isEnabled = false
                    val countDownTimer = (target as BaseModuleVerifyEmailSendDialog).resendCountDownTimer
                    if (countDownTimer != null) {
                        countDownTimer.start()
                    }
                }
            }

            4 -> {
                // The whole HttpResponse goes to the owner Consumer, and a null owner drops it.
                val responseHttp = t as HttpResponse<*>
                (owner as ResultCallbackHolder<Any?>?)?.accept(responseHttp)
            }

            5 -> {
                val recommendResponse = t as ListRecommendResponseBody
                var recommendList: List<GoodsItemResponseBody>? =
                    recommendResponse.informationBOList
                val vm = target as AddWishListViewModel
                val currentPage = vm.recommendPage
                @Suppress("UNCHECKED_CAST")
                FileUtils.addRecommendGoods(owner as MutableList<Any?>, recommendList.orEmpty(), currentPage, vm.offset)
                // The offset grows by the page size, so 20 plus 10 items gives 30. A null list
                // adds 0.
                val i = recommendResponse.informationBOList?.size ?: 0
                vm.offset += i
                // On the last page only status 2 is posted, and the page, cursor and requesting
                // stay as they were.
                if (!recommendResponse.isHasNextPage) {
                    vm.postLoadMoreStatus(2)
                } else {
                    vm.requesting = recommendResponse.showRecommendToast
                    vm.recommendPage += 1
                    vm.cursor.scrollIdSimilar = recommendResponse.scrollIdSimilar
                    vm.cursor.scrollIdDifferent = recommendResponse.scrollIdDifferent
                    vm.cursor.nextPageSign = recommendResponse.nextPageSign
                    // goodsIds accumulates: earlier ids are copied first and this page's ids are
                    // appended as strings. For example, ["1","2"] plus goods 3 gives
                    // ["1","2","3"].
                    val goodsIdList0 = ArrayList<String>()
                    if (vm.cursor.goodsIds != null) {
                        goodsIdList0.addAll(vm.cursor.goodsIds!!)
                    }
                    recommendList = recommendResponse.informationBOList
                    if (recommendList != null) {
                        val iterator = recommendList.iterator()
                        while (iterator.hasNext()) {
                            goodsIdList0.add(iterator.next().goodsId.toString())
                        }
                    }
                    vm.cursor.goodsIds = goodsIdList0
                    // Status 1 is posted only after the page number and cursor have been updated.
                    vm.postLoadMoreStatus(1)
                }
            }

            else -> {
                // Branch 6 posts the login response to the owner's login result.
                val body = t as LoginResponseBody
                (owner as LoginBrandViewModel).loginResult.postValue(body)
            }
        }
    }
}
