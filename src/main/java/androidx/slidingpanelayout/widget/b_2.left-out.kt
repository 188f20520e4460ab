// Parts of b_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of b_2.kt where it stood.

// from line 25:
            0 -> {
                // Re-lays out the sliding pane with an animated transition when the folding feature changes.
                val feature = value as androidx.window.layout.FoldingFeature
                // Nothing is relaid out while the observer has no listener, and the feature is
                // then dropped, not kept for later.
                val listener = (target as FoldingFeatureObserver).d
                if (listener != null) {
                    val layout = (listener as PaneFoldingListener).owner as SlidingPaneLayout
                    // The feature is stored before the layout is requested so the next layout pass
                    // sees it.
                    layout.u = feature
                    val transition: PaneTransition = BoundsTransition()
                    transition.duration = 300L
                    transition.interpolator = CubicEasing.create(0.2f, 0.0f, 0.0f, 1.0f)
                    // The transition begins before requestLayout so the pass that applies the new
                    // feature is the one animated over 300 ms.
                    PaneTransitions.beginDelayedTransition(layout, transition)
                    layout.requestLayout()
                }
            }

// from line 113:
                }
            }
            5 -> {
                val input = value as com.renvovia.android.libray.paging.PagingData<*>
                // A page with no result leaves the items, the tracked ids and the next query
                // untouched.
                if (input.result != null) {
                    val viewModel = target as com.renvovia.goods.activity.viewmodel.ActivityViewModel
                    val transformed = com.renvovia.goods.activity.viewmodel.ActivityViewModel.buildItems(viewModel, input)
                    val stateFlow = viewModel.itemsFlow
                    while (true) {
                        val oldState = stateFlow.value
                        val isNew = stateFlow.compareAndSet(oldState, transformed)
                        if (isNew) break
                    }
                    val dto = input.result as com.renvovia.android.domain.goods.dto.GoodsFlowListDto
                    val pagingState = viewModel.listState

                    // Id tracking only continues when loadedGoodsIds is already non-null; a null
                    // value stays null and the next query gets no id list.
                    var combinedList: List<Int>? = null
                    val currentCombined = viewModel.loadedGoodsIds
                    if (currentCombined != null) {
                        val newElementIds = ArrayList<Int>()
                        // goodsList must be non-null whenever ids are tracked, or this throws.
                        for (obj in dto.goodsList!!) {
                            newElementIds.add((obj as com.renvovia.business.body.goods.GoodsItemResponseBody).goodsId)
                        }
                        // Ids are appended in page order, so [1, 2] plus a page with [3] gives [1,
                        // 2, 3], sent on as "1", "2", "3".
                        combinedList = currentCombined + newElementIds
                    }
                    viewModel.loadedGoodsIds = combinedList

                    val pagingQuery = viewModel.pager.query
                    var nextParam: ArrayList<String>? = null
                    if (combinedList != null) {
                        nextParam = ArrayList(combinedList.size)
                        for (id in combinedList) {
                            nextParam.add(id.toString())
                        }
                    }
                    val updatedState =
                        goods.GoodsFlowListState.copyWith(pagingState, nextParam, 3)
                    pagingQuery.updateNext(updatedState)

// from line 234:
            }
            8 -> {
                val input = value as SearchShadingWordBean
                val defaultWord = input.defaultWord
                val activity = target as com.renvovia.goods.search.view.SearchActivity
                // A null word or bean keeps the previous hint, but the hint view is refreshed
                // either way.
                if (defaultWord != null) {
                    activity.hintWord = defaultWord
                }
                val shadingWordBean = input.shadingWordBean
                if (shadingWordBean != null) {
                    activity.hintShadingWord = shadingWordBean
                }
                activity.updateSearchHint()
