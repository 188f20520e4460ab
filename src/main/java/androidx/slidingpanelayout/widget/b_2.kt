/*
 * Serves as one flow collector shared by several screens and view models. `kind` picks the branch
 * that handles each emitted value, and `target` is cast to the receiver that branch expects. Some
 * branches toggle views: unread dots, cart badge counts and the bottom-navigation unread text.
 * Other branches write into the target's state flows, its paging query, preferences and
 * `BeeUtils.getInstance().c(...)`. A `kind` paired with the wrong target or value type fails at
 * the cast with a ClassCastException.
 */
package androidx.slidingpanelayout.widget

import android.content.Context
import com.renvovia.android.infrastructure.component.biz.cs.CsEntranceView
import com.renvovia.android.infrastructure.component.biz.sku.view.AddBagLinearView
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingState

import ui.SearchHistoryManager

import com.renvovia.android.domain.goods.result
import kotlinx.coroutines.flow.FlowCollector

// Shared collector whose body is chosen by kind; target is the object the collected values are applied to.
public class b_2(val target: Any, val kind: Int) : FlowCollector<Any?> {

    /**
     * `kind` is fixed at construction, so an instance runs the same branch for every value. Kinds
     * 5 and 8, and any other value not listed, fall into the `else` branch, which expects a
     * PagingState.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The value must be a non-null Boolean here, because casting null with `as Boolean`
            // throws.
            1 -> (target as CsEntranceView).setUnreadState(value as Boolean)
            2 -> {
                val binding = (target as AddBagLinearView).binding
                val isUnread = value as Boolean
                val dot = binding.ivCustomerUnreadDot
                // True makes the dot visible. False uses GONE rather than INVISIBLE, so the hidden
                // dot takes no layout space.
                if (isUnread) {
                    dot.setVisibility(android.view.View.VISIBLE)
                } else {
                    dot.setVisibility(android.view.View.GONE)
                }
            }
            3 -> {
                val count = value as Int?
                val frag = target as com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
                // A null, zero or negative count hides the cart texts. A positive count, such as
                // 3, is formatted by formatBadgeCount and shown.
                if (count != null && count > 0) {
                    val cartView = frag.binding.goodsTitleView.cartEntranceView
                    // The fragment's `isEmojiEnabled` flag is passed through here, while the
                    // wish-list branch (kind 7) always passes false.
                    val text = com.renvovia.business.util.BitmapCacheUtils.formatBadgeCount(count, frag.isEmojiEnabled)
                    cartView.showCartNum(text)
                } else {
                    val cartView = frag.binding.goodsTitleView.cartEntranceView
                    cartView.hideCartTexts()
                }
            }
            4 -> {
                val input = value as com.renvovia.business.body.home.SearchShadingWordResponseBody
                val viewModel = target as com.renvovia.details.upgrade.viewmodel.GoodsDetailsViewModel
                val stateFlow = viewModel.shadingWordsFlow
                val recommendWord = input.recommendWord

                var list: List<com.renvovia.business.body.home.ShadingWordBean>? = null
                // Recommended words take priority. When `recommendWord` is non-empty, its first
                // entry's word (or an empty string if that word is null) becomes `recmdWord` and
                // the whole list is used.
                if (recommendWord != null && recommendWord.isNotEmpty()) {
                    SearchHistoryManager.getInstance().recmdWord = recommendWord.getOrNull(0)?.word
                        ?: ""
                    list = recommendWord
                } else {
                    // With no recommended words, a non-empty `defaultWord` is wrapped in a single
                    // bean flagged `isDefault`, so it can be told apart from recommended entries.
                    val defaultWord = input.defaultWord
                    if (defaultWord != null && defaultWord.isNotEmpty()) {
                        SearchHistoryManager.getInstance().recmdWord = defaultWord
                        val bean = com.renvovia.business.body.home.ShadingWordBean(defaultWord, null, null, null)
                        bean.isDefault = true
                        list = listOf(bean)
                    } else {
                        // With neither kind of word, the list is empty and the check below skips
                        // the write.
                        list = emptyList()
                    }
                }

                // An empty list leaves `shadingWordsFlow` as it was, so words shown earlier stay
                // in place.
                if (list != null && list.isNotEmpty()) {
                    var isNew: Boolean
                    // The new list does not depend on `oldState`, so the loop only retries
                    // `compareAndSet` until it succeeds. Each pass wraps every bean in a
                    // WordTextSupplier, and `toList()` hands the flow a copy of the ArrayList.
                    do {
                        val oldState = stateFlow.value
                        val newList = ArrayList<app.home.recommend.WordTextSupplier>()
                        for (bean in list) {
                            newList.add(app.home.recommend.WordTextSupplier(bean))
                        }
                        isNew = stateFlow.compareAndSet(oldState, newList.toList())
                    } while (!isNew)
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val input = value as com.renvovia.android.libray.paging.PagingState<com.renvovia.android.domain.goods.dto.GoodsFlowListDto>
                // A page with a result both refreshes the item list and extends the collected ids.
                // A page without one only resends the ids gathered so far.
                if (input.result != null) {
                    val viewModel = target as com.renvovia.goods.category.detail.viewmodel.CategoryDetailViewModel
                    // `buildGoodsItems` turns the whole paging state into the value that replaces
                    // `extraListState`.
                    val transformed = viewModel.buildGoodsItems(input)
                    val stateFlow = viewModel.extraListState
                    while (true) {
                        val oldState = stateFlow.value
                        val isNew = stateFlow.compareAndSet(oldState, transformed)
                        if (isNew) break
                    }
                    val dto = input.result as com.renvovia.android.domain.goods.dto.GoodsFlowListDto
                    val pagingState = viewModel.flowListState

                    // Ids accumulate only once `goodsIds` is non-null. For example, [1, 2] plus a
                    // page with goods 3 and 4 gives [1, 2, 3, 4], while a null `goodsIds` is
                    // written back as null.
                    var combinedList: List<Int>? = null
                    val currentCombined = viewModel.goodsIds
                    if (currentCombined != null) {
                        val newElementIds = ArrayList<Int>()
                        // Every element of `goodsList` is cast to GoodsItemResponseBody to read
                        // its `goodsId`.
                        for (obj in dto.goodsList!!) {
                            newElementIds.add((obj as com.renvovia.business.body.goods.GoodsItemResponseBody).goodsId)
                        }
                        combinedList = currentCombined + newElementIds
                    }
                    viewModel.goodsIds = combinedList

                    // The accumulated ids are turned into strings ([1, 2] becomes ["1", "2"]) and
                    // set as `visitedGoodsIdList` on a copy of `flowListState`. That copy is
                    // passed to `updateNext`. Null ids give a null list.
                    val pagingQuery = viewModel.pagingHelper.query.stateQuery
                    val currentElementIds = viewModel.goodsIds
                    var nextParam: ArrayList<String>? = null
                    if (currentElementIds != null) {
                        nextParam = ArrayList(currentElementIds.size)
                        for (id in currentElementIds) {
                            nextParam.add(id.toString())
                        }
                    }
                    val updatedState =
                        pagingState.copy(visitedGoodsIdList = nextParam)
                    pagingQuery.updateNext(updatedState)
                } else {
                    // No page result means `goodsIds` is left unchanged, but the next query still
                    // carries the ids collected so far.
                    val viewModel = target as com.renvovia.goods.category.detail.viewmodel.CategoryDetailViewModel
                    val pagingQuery = viewModel.pagingHelper.query.stateQuery
                    val pagingState = viewModel.flowListState

                    var nextParam: ArrayList<String>? = null
                    val currentElementIds = viewModel.goodsIds
                    if (currentElementIds != null) {
                        nextParam = ArrayList(currentElementIds.size)
                        for (id in currentElementIds) {
                            nextParam.add(id.toString())
                        }
                    }
                    val updatedState =
                        pagingState.copy(visitedGoodsIdList = nextParam)
                    pagingQuery.updateNext(updatedState)
                }
            }
            7 -> {
                val count = value as Int?
                val frag = target as com.renvovia.goods.list.fragment.WishListFragment
                if (count != null && count > 0) {
                    val cartView = frag.cartEntranceView
                    if (cartView != null) {
                        val text = com.renvovia.business.util.BitmapCacheUtils.formatBadgeCount(count, false)
                        cartView.showCartNum(text)
                    }
                } else {
                    val cartView = frag.cartEntranceView
                    if (cartView != null) {
                        cartView.hideCartTexts()
                    }
                }
            }
            9 -> {
                val hotWordsDto = value as com.renvovia.android.domain.search.dto.SearchHotWordsDto?
                if (hotWordsDto != null) {
                    val viewModel = target as com.renvovia.goods.search.viewmodel.SearchViewModel
                    val alg = hotWordsDto.alg
                    if (alg != null && alg.isNotEmpty()) {
                        var isNew: Boolean
                        do {
                            val oldState = viewModel.algHotWords.value
                            isNew = viewModel.algHotWords.compareAndSet(oldState, alg)
                        } while (!isNew)
                    }
                    val trend = hotWordsDto.trend
                    if (trend != null && trend.isNotEmpty()) {
                        var isNew: Boolean
                        do {
                            val oldState = viewModel.trendHotWords.value
                            isNew = viewModel.trendHotWords.compareAndSet(oldState, trend)
                        } while (!isNew)
                    }
                }
            }
            else -> {
                // The value must be a PagingState. Only PagingRequest instances are handled, and
                // any other state is ignored.
                val pagingState = value as PagingState<*>
                if (pagingState is PagingRequest<*>) {
                    val data = pagingState.data as com.renvovia.android.domain.me.dto.UserMainInfoDto?
                    var targetSubMenu: com.renvovia.android.domain.me.dto.SubMenu? = null

                    val menuInfoList = data?.menuInfoList
                    if (data != null && menuInfoList != null) {
                        // All sub menus from every entry are gathered into one list. Entries that
                        // are not MenuInfo, or that have a null `subMenuList`, add nothing.
                        val allSubMenus = ArrayList<com.renvovia.android.domain.me.dto.SubMenu?>()
                        for (menuInfo in menuInfoList) {
                            val safeMenuInfo = menuInfo as? com.renvovia.android.domain.me.dto.MenuInfo
                            val subList = safeMenuInfo?.subMenuList ?: emptyList()
                            allSubMenus.addAll(subList)
                        }

                        // First sub menu that carries a non-empty "me" button text
                        for (subMenuCandidate in allSubMenus) {
                            // Null candidates and candidates without `extraInfo` are skipped, so
                            // the search stops at the first sub menu with a non-empty
                            // `meButtonText`.
                            val extraInfo = subMenuCandidate?.extraInfo ?: continue
                            val meButtonText = extraInfo.meButtonText
                            if (meButtonText != null && meButtonText.isNotEmpty()) {
                                targetSubMenu = subMenuCandidate
                                break
                            }
                        }
                    }

                    if (targetSubMenu != null) {
                        val extraInfo = targetSubMenu.extraInfo
                        if (extraInfo != null) {
                            val meButtonText = extraInfo.meButtonText
                            if (meButtonText != null) {
                                // Each sub-menu code gets its own preference key: the prefix
                                // followed by the code. The text is shown only while the Boolean
                                // stored under that key is false or absent, since the default is
                                // false.
                                val key = "me_unread_text_prefix" + targetSubMenu.code
                                val activity = target as com.renvovia.home.view.NewBrandHomeActivity
                                val prefs = activity.getSharedPreferences("sp_home_activity", Context.MODE_PRIVATE)
                                if (!prefs.getBoolean(key, false)) {
                                    val binding = activity.binding!!
                                    val tvUnreadText = binding.includeNavigationBottom.meTvUnreadText
                                    tvUnreadText.setVisibility(android.view.View.VISIBLE)
                                    tvUnreadText.setText(meButtonText)
                                    // The sub-menu code is kept as the view's tag alongside the
                                    // text it belongs to.
                                    tvUnreadText.setTag(targetSubMenu.code)
                                    // Only the `refer_and_win` code adds `refer=true` to the
                                    // activity's `meTrackParams`.
                                    if (targetSubMenu.code == "refer_and_win") {
                                        val referParams = activity.meTrackParams
                                        referParams.put("refer", "true")
                                    }
                                }
                            }
                        }
                    }

                    val newUserInfo = data?.userInfo
                    // A null `data`, null `userInfo` or null flag all give false. The preference
                    // is written on every PagingRequest, so the stored value always follows the
                    // latest response.
                    val isNewUser = newUserInfo?.isNewUser == true
                    val appContext = app.context.AppContext.getContext()
                    com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper.putBooleanPref(appContext, "is_new_user", isNewUser)

                    // This block needs three things: `BeeUtils.getInstance().b` is a non-empty
                    // string, the UserBean in `a` has an empty `md5UserId`, and the response
                    // carries a non-empty `userIdMd5`. It then stores that value under
                    // `md5_user_id` and passes `userNo`, `userIdMd5` and `b` to `c(...)`.
                    val userIdCacheForMd5 = com.renvovia.library.BeeUtils.getInstance().b as String?
                    if (userIdCacheForMd5 != null && userIdCacheForMd5.isNotEmpty() && ((com.renvovia.library.BeeUtils.getInstance().a as com.renvovia.library.bean.UserBean).md5UserId.isNullOrEmpty())) {
                        val currentUserInfo = data?.userInfo
                        val userIdMd5 = currentUserInfo?.userIdMd5
                        if (userIdMd5 != null && userIdMd5.isNotEmpty()) {
                            val md5UserId = (data?.userInfo?.userIdMd5)!!
                            val updateContext = app.context.AppContext.getContext()
                            com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper.putStringPref(updateContext, "md5_user_id", md5UserId)
                            data?.userInfo?.userId
                            com.renvovia.library.BeeUtils.getInstance().c(
                                data?.userInfo?.userNo,
                                data?.userInfo?.userIdMd5,
                                com.renvovia.library.BeeUtils.getInstance().b as String?,
                                null
                            )
                            // Returning here means the `userNo` block below never runs after the
                            // md5 update in the same emission.
                            return
                        }
                    }

                    // This runs only when `BeeUtils.getInstance().c` is a non-empty string, the
                    // UserBean's `userNo` is empty and the response has a non-empty `userNo`.
                    // `c(...)` is then called with the `userNo`, two nulls and that string.
                    val userIdCacheForUserNo = com.renvovia.library.BeeUtils.getInstance().c as String?
                    if (userIdCacheForUserNo != null && userIdCacheForUserNo.isNotEmpty() && ((com.renvovia.library.BeeUtils.getInstance().a as com.renvovia.library.bean.UserBean).userNo.isNullOrEmpty())) {
                        val userNo = data?.userInfo?.userNo
                        if (userNo != null && userNo.isNotEmpty()) {
                            com.renvovia.library.BeeUtils.getInstance().c(
                                data?.userInfo?.userNo,
                                null,
                                null,
                                com.renvovia.library.BeeUtils.getInstance().c as String?
                            )
                        }
                    }
                }
            }
        }
    }
}
