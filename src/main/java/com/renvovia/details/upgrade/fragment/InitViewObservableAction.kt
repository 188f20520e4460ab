/*
 * Binds a freshly loaded goods detail to the fragment's views. It hides the initial loading view
 * and builds the module views. It also fills the top banner adapter and installs its
 * size-recommend callbacks, then hands the data to DetailViewHelper. Next it restores the SKU
 * selection from the skuGroup cached on entry and refreshes the add-to-bag button. Last, it may
 * schedule one AI chat tip above the bottom layout and a share Lottie animation, both limited by
 * counts read through AppCacheHelper.
 */
package com.renvovia.details.upgrade.fragment

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.github.penfeizhou.animation.apng.APNGDrawable as FrameAnimationDrawable
import app.context.AppContext
import com.airbnb.lottie.LottieDrawable
import com.renvovia.android.infrastructure.component.biz.sku.view.AddBagGuideRunnable
import com.renvovia.android.infrastructure.component.biz.sku.view.AddBagLinearView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuSizeItemView
import com.renvovia.android.infrastructure.component.ui.button.ViewTask
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.runner.DispatchRunnable
import com.renvovia.business.bean.details.DetailAIChatPopBean
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.common.util.GsonUtils
import com.renvovia.details.upgrade.fragment.helper.DetailViewHelper
import com.renvovia.details.upgrade.fragment.helper.GoodsDetailClickListener
import com.renvovia.details.upgrade.util.DetailsUtil
import goodsinfo.GoodsDetailsInfoBuilder
import util.DensityUtils
import app.device.EnvManager
import me.jessyan.autosize.utils.ScreenUtils
import tracking.EventTracker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View: Basic Detail View Binding
 */
internal class InitViewObservableAction(private val fragment: GoodsDetailFragmentV2) : kotlin.jvm.functions.Function1<GoodsDetailsInfoBuilder, Unit> {
    override fun invoke(detailBeanMainV2: GoodsDetailsInfoBuilder) {
        // Captured first because skuGroup is overwritten near the end of this method, and the SKU
        // restore must use the value held on entry.
        val skuMainBean = fragment.detailsDataCache.skuGroup
        fragment.getInitialLoadingView().hide()
        // When a refresh is pending, the loading view is also dismissed, not only hidden.
        if (fragment.hasPendingRefresh) {
            fragment.getInitialLoadingView().dismiss()
        }
        fragment.showBottomBar()
        val items = detailBeanMainV2.modules
        if (items != null && !items.isEmpty()) {
            fragment.buildModuleViews(items)
        }
        fragment.basicData = detailBeanMainV2
        fragment.topBannerAdapter.sizeChart = detailBeanMainV2.sizeChart
        // Runs when the banner adapter reports a size recommendation. It stamps lastPosition with
        // the current epoch milliseconds as a string and hides a visible loading view after 200
        // ms. On its first run it may also show the banner guide.
        fragment.topBannerAdapter.sizeRecommendCallback = callback@{
            fragment.lastPosition = System.currentTimeMillis().toString()
            val loadingView = fragment.loadingView
            if (loadingView != null && loadingView.visibility == View.VISIBLE) {
                fragment.loadingView?.postDelayed({ fragment.loadingView?.visibility = View.GONE }, 200L)
            }
            // These guards come after the loading-view step, so that step still runs for a
            // detached fragment; everything below needs a live activity.
            if (!fragment.isAdded) {
                return@callback
            }
            if (fragment.activity?.isFinishing == true || fragment.activity?.isDestroyed == true) {
                return@callback
            }
            // hasLoaded is set here, so later callbacks skip the guide setup while it stays true.
            if (!fragment.hasLoaded) {
                fragment.hasLoaded = true
                // Integer arithmetic: a result of 1000 from l() gives 4000 / 3 = 1333 px after
                // truncation. The guide mask then covers that height plus the status bar.
                val imageHeightPx = (com.google.firebase.b_2.l() * 4) / 3
                val statusBarHeight = ScreenUtils.getStatusBarHeight()
                val maskHeightPx = statusBarHeight + imageHeightPx
                val bannerGuide = fragment.headerBinding.goodsDetailBannerGuide

                // The guide is shown only while getBooleanPref for detail_banner_guide, read with
                // default false, returns false.
                if (!AppCacheHelper.getBooleanPref(
                        AppContext.get(), "detail_banner_guide",
                        false
                    )
                ) {
                    // Adjust View height and visibility
                    bannerGuide.layoutParams?.height = maskHeightPx
                    bannerGuide.visibility = View.VISIBLE
                    // The drawable built from this raw resource is kept in fragment.timer, so the
                    // touch handler can stop it.
                    val modelSrcId = com.renvovia.details.R.raw.detail_banner_guide
                    val bannerGuideImg = fragment.headerBinding.goodsDetailBannerGuideImg
                    val loader = androidx.constraintlayout.widget.w_2(
                        fragment.context, modelSrcId
                    )
                    val guideDrawable = FrameAnimationDrawable(loader)
                    fragment.timer = guideDrawable
                    guideDrawable.decoder.loopLimit = -1
                    bannerGuideImg.setImageDrawable(fragment.timer)
                    // Any touch stops the animation, clears and hides the image and the guide, and
                    // forwards a click. It returns true, so the event goes no further.
                    bannerGuide.setOnTouchListener { v: View?, _: MotionEvent? ->
                        if (fragment.timer != null) {
                            fragment.timer!!.stop()
                        }
                        fragment.headerBinding.goodsDetailBannerGuideImg.setImageDrawable(null)
                        fragment.headerBinding.goodsDetailBannerGuideImg.setVisibility(View.GONE)
                        bannerGuide.setVisibility(View.GONE)
                        v?.performClick()
                        true
                    }
                    // Posted with a 2200 ms delay through the guide view, so it runs on the main
                    // thread.
                    bannerGuide.postDelayed(DispatchRunnable(5, fragment, bannerGuide), 2200L)
                }
            }
        }
        fragment.topBannerAdapter.sizeRecommendDismissCallback = {
            fragment.lastPosition = "-1"
        }
        fragment.headerBinding.detailsHeadLoading.setVisibility(View.GONE)
        val bannerAdapter = fragment.topBannerAdapter
        val bannerData = detailBeanMainV2.bannerData
        val dataList = bannerAdapter.dataList
        // The list is cleared before refilling, so a null bannerData leaves the banner empty
        // instead of keeping the previous goods' images.
        dataList.clear()
        if (bannerData != null) {
            dataList.addAll(bannerData)
        }
        fragment.topBannerAdapter.notifyDataSetChanged()
        val skuViewMain = detailBeanMainV2.skuViewMain
        val bannerList = detailBeanMainV2.bannerData
        fragment.topBannerAdapter.setImageClickListener(GoodsDetailClickListener(fragment, skuViewMain, bannerList, 2))
        DetailViewHelper.bindDetailViews(detailBeanMainV2, skuMainBean, fragment.binding, fragment, fragment.viewModel)

        // With fewer than three banners the page transformer is removed, so paging uses the
        // default transition.
        if (detailBeanMainV2.bannerData.size < 3) {
            fragment.viewPager.setPageTransformer(null)
        }

        val traceList = detailBeanMainV2.traceList

        com.bumptech.glide.d_2.q(traceList, EventTracker.buildIdList(listOf(fragment.goodsId.toString())), fragment.goodsId.toString())
        if (skuMainBean != null) {
            val valueId = skuMainBean.skuGroupValueId
            // skuGroupValueId holds two ids joined by an underscore, so 12_34 selects spu value 12
            // and size value 34. A missing part or non-numeric text falls back to 0, because
            // runCatching also absorbs the index error.
            val parts = valueId.split("_")
            val valueSpuId = runCatching { parts[0].toInt() }.getOrDefault(0)
            fragment.skuItemView?.selectBySkuValueId(valueSpuId)
            val sizeValueId = runCatching { parts[1].toInt() }.getOrDefault(0)
            val sizeView = fragment.skuSizeView
            if (sizeView != null && sizeView.skuItemBean != null) {
                val skuSizeFlex = sizeView.binding.skuSizeFlex
                if (skuSizeFlex != null) {
                    val childCount = skuSizeFlex.childCount
                    // Each SkuSizeItemView child whose skuValueId equals the parsed size id is
                    // selected and pushed to the size view. Every other size child is deselected,
                    // and children of other types are left alone.
                    for (index in 0 until childCount) {
                        val childAt = sizeView.binding.skuSizeFlex.getChildAt(index)
                        if (childAt is SkuSizeItemView) {
                            if (childAt.data.skuValueId == sizeValueId) {
                                childAt.select()
                                sizeView.skuItemBean.selectSkuItemAttributeBean = childAt.data
                                sizeView.onSkuItemSelected(childAt.data)
                            } else {
                                childAt.deselect()
                            }
                        }
                    }
                }
            }
            val detailsDataCache = fragment.detailsDataCache
            // skuGroup is rebuilt from skuViewMainBean only after the selection is restored. Its
            // addBagButton, which may be null, then drives the add-to-bag button.
            detailsDataCache.skuGroup = com.facebook.appevents.cloudbridge.d_2.C(detailsDataCache.skuViewMainBean)
            fragment.updateAddBagButton(fragment.detailsDataCache.skuGroup?.addBagButton)
        }
        fragment.isCouponPopShown = fragment.binding.goodsTitleView.showCartGuide()
        fragment.showNewCustomerFlow(detailBeanMainV2)
        val detailsBottomLayout = fragment.binding.detailsBottomLayout

        // The AI chat tip is considered only when the new-customer pop is not showing and
        // AddBagLinearView has not already shown its pop.
        if (!(detailsBottomLayout.isNewCustomPopShowing || AddBagLinearView.hasShownPop)) {
            var bean: DetailAIChatPopBean? = null
            var aiChatPopCfg = ""
            // Until the remote config has loaded, the config string stays empty and no tip is
            // scheduled.
            if (DensityUtils.configLoaded) {
                val key = "aichat_detail_bubble"
                aiChatPopCfg = androidx.media3.common.a_2.h(
                    key, "key", key
                )?.value ?: ""
            }
            if (!aiChatPopCfg.isNullOrEmpty()) {
                bean = GsonUtils.gson.fromJson(aiChatPopCfg, DetailAIChatPopBean::class.java)
            }
            if (EntranceHelper.isAichat() && bean != null && !(bean.config == null || bean.config!!.isEmpty())) {
                // Formatted with Locale.ENGLISH, so the day part of the keys uses ASCII digits on
                // every device locale.
                val nowDay = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
                // showTimes is the entry's index in the list, not a count; disabled entries are
                // skipped.
                for ((showTimes, config) in bean.config!!.withIndex()) {
                    if (config.enable) {
                        /**
                         * 取ai-chatpop当前配置的队列中第一个为达到阈值的index
                         */
                        //累计的key
                        val tipsKey = "customer_service_tips_${showTimes}_showTimes"
                        //当日的key
                        val todayTipsKey = "customer_service_tips_" + showTimes + "_" + nowDay + "_times"

                        // Both counts are keyed by the index: for index 1 the keys are
                        // customer_service_tips_1_showTimes and
                        // customer_service_tips_1_<yyyyMMdd>_times.
                        val targetTime = AppCacheHelper.getIntPref(
                            AppContext.get(), tipsKey
                        )
                        val todayTargetTime = AppCacheHelper.getIntPref(
                            AppContext.get(),
                            todayTipsKey
                        )
                        // An entry whose total count has reached its threshold is passed over, and
                        // the next entry is tried.
                        if (targetTime < config.threshold) {
                            val context = detailsBottomLayout.context
                            // titleKey names a string resource, and getIdentifier returns 0 when
                            // none exists. config.title is used when the lookup fails or yields an
                            // empty string.
                            val identifier = context.resources.getIdentifier(
                                config.titleKey, "string", context.packageName
                            )
                            var title: String = if (identifier != 0) {
                                runCatching {
                                    context.getString(identifier)
                                }.getOrDefault("")
                            } else {
                                ""
                            }
                            if (title.isEmpty()) {
                                title = config.title
                            }

                            // Reaching the daily cap ends the whole loop, so for the rest of the
                            // day no later entry is tried after this one.
                            if (todayTargetTime >= config.dayThreshold) {
                                break
                            }
                            // isFirstTipShown is set for index 0 even if the title then turns out
                            // empty and nothing is posted.
                            if (showTimes == 0) {
                                detailsBottomLayout.isFirstTipShown = true
                            }
                            if (title.isNotEmpty()) {
                                val addBagGuideRunnable =
                                    AddBagGuideRunnable(detailsBottomLayout, config, showTimes, tipsKey, targetTime, todayTipsKey, todayTargetTime, title)

                                // delayShowTime is in seconds, so a value of 3 posts the tip after
                                // 3000 ms. The break after posting means at most one tip is
                                // scheduled per call.
                                detailsBottomLayout.postDelayed(
                                    addBagGuideRunnable,
                                    config.delayShowTime * 1000L
                                )
                                break
                            }
                        }
                    }
                }
            }
        }
        fragment.ubcCouponInstance.requestCouponDefault()
        // The share animation needs all of these: shareAnimBean enabled, the share container
        // visible, today's count under the threshold, a loaded Lottie composition, and no Lottie
        // image added yet.
        if (fragment.shareAnimBean?.enable == true) {
            val vortexAnimView = fragment.binding.goodsTitleView
            if (
                vortexAnimView.detailsShareContainer.visibility == View.VISIBLE
            ) {
                val dayTime = DensityUtils.todayString()
                // Today's count is keyed by DensityUtils.todayString, so each new day reads a
                // fresh key.
                val nowShareTime = AppCacheHelper.getIntPref(
                    AppContext.get(), "details_share_anim_$dayTime"
                )
                if (nowShareTime < fragment.shareAnimBean!!.threshold) {
                    val mLottieComposition = DetailsUtil.lottieComposition
                    if (mLottieComposition != null) {
                        val mLottie = LottieDrawable()
                        // Checking lottieImageView keeps a repeated bind from adding a second
                        // image to the share container.
                        if (vortexAnimView.lottieImageView == null) {
                            val mImageView = ImageView(vortexAnimView.context)
                            mLottie.setComposition(mLottieComposition)
                            mLottie.repeatCount = 0//设置循环播放 -1为一直循环， n 为播放n+1次
                            mImageView.visibility = View.GONE
                            mImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                            mImageView.setImageDrawable(mLottie)
                            vortexAnimView.lottieImageView = mImageView
                            // The image is a centered square whose side comes from h(context, 18),
                            // and it starts hidden.
                            val l1Px = com.google.firebase.b_2.h(vortexAnimView.context, 18)
                            val imgParams = FrameLayout.LayoutParams(l1Px, l1Px)
                            imgParams.gravity = Gravity.CENTER
                            vortexAnimView.detailsShareContainer.addView(vortexAnimView.lottieImageView, imgParams)
                            // ViewTask receives the view, the day string, today's count and the
                            // drawable, and runs on the main handler after
                            // shareAnimBean.delayTime.
                            EnvManager.mainHandler
                                .postDelayed(
                                    ViewTask(vortexAnimView, dayTime, nowShareTime, mLottie),
                                    fragment.shareAnimBean!!.delayTime
                                )
                        }
                    }
                }
            }
        }
    }
}
