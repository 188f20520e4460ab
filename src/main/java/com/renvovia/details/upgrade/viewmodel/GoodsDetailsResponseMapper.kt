/*
 * Unwraps and checks generic HttpResponse values for the details streams. apply casts its argument
 * to the response type tied to kind and returns its data. test either requires a successful
 * response with non-empty goodsInfo (kind 7) or passes any successful response while toasting the
 * message of a failed one. The companion keeps one shared instance for each kind from 0 to 12, and
 * because an instance holds only kind, the same object can serve many streams.
 */
package com.renvovia.details.upgrade.viewmodel

import com.renvovia.business.body.details.CommentOverViewBody
import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.business.body.details.TordeRaResponse
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import app.context.ToastUtils

class GoodsDetailsResponseMapper(
    private val kind: Int,
) : Mapper<Any, Any>, ResultPredicate<Any> {

    /**
     * Paired names such as searchImageDataMapper and searchImageDataMapperAlt differ only in kind
     * and run the same apply and test code.
     */
    companion object {
        val searchImageDataMapper = GoodsDetailsResponseMapper(0)
        val commentOverViewMapper = GoodsDetailsResponseMapper(1)
        val deliveryInfoMapper = GoodsDetailsResponseMapper(2)
        val recommendBodyMapper = GoodsDetailsResponseMapper(3)
        val searchImageDataMapperAlt = GoodsDetailsResponseMapper(4)
        val tordeRaMapper = GoodsDetailsResponseMapper(5)
        val rawDataMapper = GoodsDetailsResponseMapper(6)
        val goodsInfoNonEmptyFilter = GoodsDetailsResponseMapper(7)
        val searchImageDataMapperLate = GoodsDetailsResponseMapper(8)
        val commentOverViewMapperAlt = GoodsDetailsResponseMapper(9)
        val deliveryInfoMapperAlt = GoodsDetailsResponseMapper(10)
        val recommendBodyMapperAlt = GoodsDetailsResponseMapper(11)
        val tordeRaMapperAlt = GoodsDetailsResponseMapper(12)
    }

    /**
     * The view model argument is not kept. This builds kind 13, which falls into the else branch
     * of both apply and test.
     */
    constructor(model: GoodsDetailsViewModel) : this(13)

    override fun apply(arg: Any): Any {
        when (kind) {
            0 -> {
                val response = arg as HttpResponse<SearchImageListResponseBody>
                // data!! throws NullPointerException when the body is null, and every branch does
                // this. Because generic casts are unchecked, only the outer HttpResponse type is
                // verified at run time.
                return response.data!!
            }
            1 -> {
                val response = arg as HttpResponse<CommentOverViewBody>
                return response.data!!
            }
            2 -> {
                val response = arg as HttpResponse<DeliveryInfoResponseBody>
                return response.data!!
            }
            3 -> {
                val response = arg as HttpResponse<ListRecommendResponseBody>
                return response.data!!
            }
            4 -> {
                val response = arg as HttpResponse<SearchImageListResponseBody>
                return response.data!!
            }
            5 -> {
                val response = arg as HttpResponse<TordeRaResponse>
                return response.data!!
            }
            6 -> {
                val response = arg as HttpResponse<Any?>
                return response.data!!
            }
            8 -> {
                val response = arg as HttpResponse<SearchImageListResponseBody>
                return response.data!!
            }
            9 -> {
                val response = arg as HttpResponse<CommentOverViewBody>
                return response.data!!
            }
            10 -> {
                val response = arg as HttpResponse<DeliveryInfoResponseBody>
                return response.data!!
            }
            11 -> {
                val response = arg as HttpResponse<ListRecommendResponseBody>
                return response.data!!
            }
            else -> {
                val response = arg as HttpResponse<TordeRaResponse>
                return response.data!!
            }
        }
    }

    override fun test(args: Any): Boolean {
        when (kind) {
            7 -> {
                val response = args as HttpResponse<SearchImageListResponseBody>
                val flag = response.isSuccess
                // Kind 7 accepts only a successful response whose goodsInfo has at least one
                // entry, and it never shows a toast.
                if (flag && (response.data != null && !response.data!!.goodsInfo.isNullOrEmpty())) {
                    return true
                } else {
                    return false
                }
            }
            else -> {

                val response = args as HttpResponse<*>
                if (response.isSuccess) {
                    return true
                } else {
                    // Every other kind toasts the server message on failure before dropping the
                    // item.
                    ToastUtils.showToast(response.message)
                    return false
                }
            }
        }
    }
}
