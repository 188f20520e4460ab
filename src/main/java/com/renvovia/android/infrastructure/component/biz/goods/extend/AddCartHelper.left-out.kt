// Parts of AddCartHelper.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AddCartHelper.kt where it stood.

// from line 30:
            // Empty skcPGs means the user still has to pick a SKU. The picker's confirm callback
            // then calls tryAddToBag with that same empty skcPGs, so no tryBuyNow request is made.
            if (skcPGs.isEmpty()) {
                popupView = PopupUtil.initAddBagPopupNew(
                    context,false,goodsItemBean,
                    if (ExposureUtil.getUserSrollState()) PopupUtil.SheetStatus.ENABLE_DISMISS_LISTEN else PopupUtil.SheetStatus.NONE,
                    {
                        tryAddToBag(goodsItemBean,it,it.skuGroupBean,false,skcPGs)
                    },
                    {
                        trackProp.let {prop->
                            popupView?.onExposure()
                         AnalyticsSdk.pub.addToCartDialogEvent().setCardTraceId(goodsItemBean.goodsTraceId).setPdBody(
                               goodsItemBean.findCurrentPd?:goodsItemBean.pds?.firstOrNull())
                          prop.pageChannel?.let {
                              AnalyticsSdk.pub.addToCartDialogEvent().setPageChannelOuter(it)
                          }
                          AnalyticsSdk.track()
                        }

                        // This reads goodsItemBean.skcPGs again when the callback runs, not the
                        // value captured before launch.
                        if (goodsItemBean.skcPGs.isEmpty()) {


                            AnalyticsSdk.klParams.selectGoodsClickEvent(
                                isCartPromote = false,
                                goodsItemBean = popupView?.getRecyclerItemBean(),
                                goodsTraceId = goodsItemBean?.goodsTraceId,
                                goodsPrice = popupView?.getCurrentSkuSelectedItem()?.style?.price?.toSafeFloat(),
                                goodsSize = popupView?.getCurrentSkuSelectedItem()?.size?.text,
                                goodsColor = popupView?.getCurrentSkuSelectedItem()?.style?.color?.text,
                                originPrice = goodsItemBean?.findCurrentPd?.originPrice?.toDoubleOrNull(),
                                pageChannel = goodsItemBean?.pageChannel
                            )
                        } else {
                            popupView?.spuIdPGs = ""
                        }
                    },
                    popupView,
                    {
                        goodsItemBean?.originalSpuId =it
                    },
                    trackProp.fromBuy
                )
            } else {
                // With a preset skc id no picker is shown. The view passed is whatever is left
                // from an earlier call, possibly null, and is only dismissed.
                tryAddToBag(goodsItemBean,popupView?.baseGoodDetailExtendPopupView,SkuGroupBean(skcId = skcPGs,spuId = goodsItemBean.spuId),false,skcPGs)

            }

// from line 86:
            // Only a non-empty skcPGs triggers the tryBuyNow request; otherwise skuGroupBean is
            // used as the result.
            val data = if (skcPGs.isNullOrEmpty()) {
                skuGroupBean
            } else {
                CreateOrderRepository.tryBuyNow(skuGroupBean,it)
            }
            // The popup is dismissed before the result is handled, whether it succeeded or failed.
            view?.dismiss()
            if ((data is NetResponse.Success)) {
                // This starts as sold out and switches to ADD_TO_CART only when the entity is a
                // SkuGroupBean with at least one sku whose style status is "0".
                var addSkuPosition = SkuStatusType.SKU_SOLD_OUT
                (data.entity as? SkuGroupBean)?.let { skuGroupBean ->
                    val hasAvailableSku = skuGroupBean.skuList?.any { it.style?.status == "0" } == true
                    if (hasAvailableSku) {
                        addSkuPosition = SkuStatusType.ADD_TO_CART
                        skuGroupBean.pdName = goodsItemBean?.findCurrentPdDetail?.pdName
                    }
                }
                // This is posted on every success, including sold out. The last argument tells
                // listeners whether any sku was available.
                EventCenter.post(
                    EventCenter.ADD_TO_BAG_CHANGED,
                    skcPGs,
                    data.entity as? SkuGroupBean,
                    addSkuPosition == SkuStatusType.ADD_TO_CART
                )
            }else if((data is NetResponse.Fail)){
                // When view is null the toast is given a null context.
                AppToastUtils.showToast(view?.context, data.msg, AppToastType.FAIL)
            }
