// Parts of SwitchClickListener.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They were written for another version of their callers (the goods detail fragment's get-it-for and bag
// popups, the click recorder, the size chart's unit popup), so they can't compile here (the README names these files).
// Each block names the line of SwitchClickListener.kt where it stood.

// from line 155:
            5 -> {
                val fragment = target as GoodsDetailFragmentV2
                val basicBean = argument as GoodsDetailsInfoBuilder
                val context = fragment.requireContext()
                val getItFor = basicBean.getItFor
                val titleBean = basicBean.detailsTopTitleBean
                // A new popup is built on every click and stored on the fragment, replacing any
                // earlier one.
                fragment.getItForPopupView = GetItForPopupView(context, getItFor, titleBean)
                fragment.requireContext()
                val popupInfo = PopupInfo()
                popupInfo.a = true
                popupInfo.b = true
                popupInfo.c = true
                popupInfo.d = null
                popupInfo.e = null
                popupInfo.h = 15.0f
                popupInfo.i = false
                popupInfo.k = null
                popupInfo.m = true
                popupInfo.n = true
                popupInfo.o = false
                popupInfo.p = false
                popupInfo.q = false
                popupInfo.r = false
                popupInfo.m = false
                val popupView = fragment.getItForPopupView
                if (popupView != null) {
                    val type = PopupType.Center
                }
                popupView!!.popupInfo = popupInfo
                popupView.show()
            }

            6 -> {
                val fragment = target as GoodsDetailFragmentV2
                val context = fragment.requireContext()
                RouterHelper.navigate(context, "/cart")
                CartSource.update(2)
                val goodsTitleView = (argument as GoodsDetailFragmentV2Binding).goodsTitleView
                val popup = goodsTitleView.bagPopupView
                // The bag popup is dismissed only when it exists and is showing, and only after
                // the cart route has been opened.
                if (popup != null && popup.isShow) {
                    val shown = goodsTitleView.bagPopupView
                    if (shown != null) {
                        shown.dismiss()
                    }
                }
                // The click label carries the goods id, so goods 123 gives "btn:bag:123".
                EventTracker.trackClick("TOP:Goods:Detail:btn:bag", "btn:bag:" + fragment.goodsId)
            }


// from line 459:
            23 -> {
                val recorder = target as ClickRecorderImpl
                (argument as View.OnClickListener).onClick(view)
                recorder.record(1)
            }


// from line 385 (the size chart unit popup's listener; kind 20 now hands the item to SelectItemListener):
                if (listener != null) {
                    // the listener carries the popup, the size item, the unit label and the provider
                    val selectListener = listener as t1_2
                    val text = item.text
                    (selectListener.b as BottomSelectPopupView).dismiss()
                    val sizeItem = selectListener.c as ProductSizeItemBean
                    // selectedUnit is written before either table is converted, because both
                    // conversions read the unit back from the size item.
                    sizeItem.selectedUnit = text
                    val label = text.toString()
                    (selectListener.d as TextView).text = label
                    val provider = selectListener.e as SizeChartProvider
                    val sizeAdapter = provider.sizeAdapter
                    if (sizeAdapter != null) {
                        val unit = sizeItem.selectedUnit
                        val rows = sizeItem.sizeRows
                        // Null or empty rows leave that table's data untouched, even after the
                        // unit label has changed.
                        if (rows != null && !rows.isEmpty()) {
                            sizeAdapter.setNewData(SizeUnitConverter.convert(unit, rows))
                        }
                    }
                    val measureAdapter = provider.measureAdapter
                    if (measureAdapter != null) {
                        val unit = sizeItem.selectedUnit
                        val rows = sizeItem.measureRows
                        if (rows != null && !rows.isEmpty()) {
                            measureAdapter.setNewData(SizeUnitConverter.convert(unit, rows))
                        }
                    }
                }
