/*
 * Routes each value collected from a paging flow into the state of a BrandMeViewModel, chosen by
 * the mode fixed at construction. Mode 1 stores a wish count. Mode 0 turns a page of recommended
 * goods into list items and advances the paging cursor. Any other mode handles the user main info
 * result and the load state. The emitter writes straight into the view model's underscored state
 * flows with update, and in mode 0 it also advances the view model's pageNum. Each mode casts the
 * value to its own expected type, so a flow must feed the matching mode.
 */
package com.renvovia.me.viewmodel

import goods.RecommendStateCursor
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingState
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PagingData
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.library.BeeUtils
import com.renvovia.library.bean.UserBean

import h7.FileUtils as FeedBeanUtils

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class BrandMeEmitter constructor(
    private val viewModel: BrandMeViewModel, private val mode: Int
) :
        FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (mode) {
            // wish count
            1 -> {
                val data = value as PagingState<*>
                // Only a PagingRequest carries a count; any other paging state leaves the wish
                // count unchanged.
                if (data is PagingRequest<*>) {
                    val page = data as PagingRequest<Int>
                    viewModel._wishCount.update { page.data }
                }
            }
            // recommended goods
            0 -> {
                val data = value as PagingData<ListRecommendResponseBody, *>
                // A null result skips the update entirely, so both the list and the cursor keep
                // their previous values.
                if (data.result != null) {
                    viewModel._recommendList.update {
                        val result = data.result!!
                        val query = data.query as CombinedPagingQuery
                        // The next request's cursor copies the last state with this page's sign
                        // and scroll ids, and visited ids accumulate. For example, visited
                        // ["1","2"] plus goods 3 and 4 gives ["1","2","3","4"]. A null goods list
                        // adds nothing.
                        query.stateQuery.apply {
                            val lastState = currentState as RecommendStateCursor
                            val scrollIds = lastState.visitedGoodsIdList ?: emptyList()
                            updateNext(
                                lastState.copy(
                                    nextPageSign = result.nextPageSign,
                                    scrollIdDifferent = result.scrollIdDifferent,
                                    scrollIdSimilar = result.scrollIdSimilar,
                                    visitedGoodsIdList = scrollIds + (result.informationBOList?.map { it.goodsId.toString() } ?: emptyList())
                                )
                            )
                        }
                        // each emission carries only the newly loaded page
                        val list = ArrayList<Any>()
                        val informationBOList = result.informationBOList
                        if (!informationBOList.isNullOrEmpty()) {
                            val queryRed = query.pageQuery
                            // Only the first page gets a title entry in front, so later pages
                            // append goods without repeating the header.
                            if (queryRed.currentPage == 1) {
                                val title = FeedBeanUtils.getRecommendTitle(null)
                                list.add(title)
                            }
                            // pageNum is the running count of goods before this page. For example,
                            // it starts at 0, a first page of 10 is added at 0 and pageNum becomes
                            // 10, then a page of 8 is added at 10 and pageNum becomes 18. An empty
                            // page changes nothing and yields an empty list.
                            FeedBeanUtils.addRecommendGoods(list, informationBOList, queryRed.currentPage, viewModel.pageNum)
                            viewModel.pageNum += informationBOList.size
                        }
                        list
                    }
                }

            }
            else->{
                // Here a PagingRequest means success and any other state means failure.
                when (val result = value as PagingState<*>) {
                    is PagingRequest<*> -> {
                        val data = result as PagingRequest<UserMainInfoDto>
                        val userId = BeeUtils.getInstance().b as String?
                        var userUpdated = false

                        // This calls c only when BeeUtils' b string is non-empty, the cached
                        // UserBean has no md5UserId, and the response carries a userIdMd5.
                        if (!userId.isNullOrEmpty() && (BeeUtils.getInstance().a as UserBean).md5UserId.isNullOrEmpty()) {
                            val userIdMd5 = data.data?.userInfo?.userIdMd5
                            if(!userIdMd5.isNullOrEmpty()){
                                BeeUtils.getInstance().c(
                                    data.data?.userInfo?.userNo,
                                    data.data?.userInfo?.userIdMd5,
                                    BeeUtils.getInstance().b as String?,
                                    null
                                )
                                userUpdated = true
                            }
                        }

                        // The userNo branch runs only when the md5 branch did not call c. It needs
                        // a non-empty c string and a UserBean with an empty userNo, and passes
                        // that c string as the last argument.
                        if (!userUpdated) {
                            val token = BeeUtils.getInstance().c as String?
                            if(!token.isNullOrEmpty() && (BeeUtils.getInstance().a as UserBean).userNo.isNullOrEmpty()){
                                val userNo = data.data?.userInfo?.userNo
                                if(!userNo.isNullOrEmpty()){
                                    BeeUtils.getInstance().c(
                                        data.data?.userInfo?.userNo,
                                        null,
                                        null,
                                        BeeUtils.getInstance().c as String?
                                    )
                                }
                            }
                        }

                        viewModel._userMainInfo.update {
                            try {
                                // A safe cast yields null instead of throwing when the data is not
                                // a UserMainInfoDto. The info is written before the load state
                                // becomes loaded.
                                data.data as? UserMainInfoDto
                            } catch (e: Exception) {
                                null
                            }
                        }
                        viewModel._loadState.update { LoadStates.loaded }
                    }
                    else -> {
                        // Only a LoadResultError supplies a throwable.
                        val throwable = if (result is LoadResultError<*>) result.throwable else null
                        viewModel._loadState.update { LoadStateError(throwable!!) }
                    }
                }
            }
        }


    }




}
