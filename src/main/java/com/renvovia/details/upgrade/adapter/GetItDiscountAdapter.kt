/*
 * Shows a product's price as a vertical timeline in a RecyclerView: a header row with the price
 * before discounts, one row per discount item, then a footer row with the final price. Every row
 * uses the same binding, so onBindViewHolder picks the row kind from its position and resets
 * visibility, colors, paint flags and drawables to clear whatever a reused holder kept. When a
 * login action is tapped, its action body is stored in pendingActionBody and navigateToLogin opens
 * the login route. The next updateData call looks for that body among the new items and either
 * refreshes its row or shows a toast.
 */
package com.renvovia.details.upgrade.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2
import com.renvovia.android.domain.goods.bean.GetItActionBody
import com.renvovia.android.domain.goods.bean.GetItDiscountItem
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.details.GetItForPriceBean
import com.renvovia.details.R
import com.renvovia.details.databinding.DetailsGetItDiscountItemBinding
import app.image2.MultiDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jp.RouterHelper
import app.context.ToastUtils
import tracking.EventTracker

/**
 * The context is cast to AppCompatActivity in updateData. Callers that can leave a login action
 * pending must therefore pass an activity of that type.
 */
class GetItDiscountAdapter(
    val context: Context,
    private var discountItems: List<GetItDiscountItem>,
    private var priceBean: GetItForPriceBean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared with each item's actionType to decide whether a row shows the arrow drawable and
     * whether a tap starts the login flow.
     */
    val loginActionType = "login"
    val receiveCouponType = "receiveCoupon"
    /**
     * Set only by a tap on a login action and cleared by the next updateData. It lives on the
     * adapter rather than a holder, so recycling rows does not lose it.
     */
    var pendingActionBody: GetItActionBody? = null

    /**
     * Replaces both inputs and rebinds every row before resolving a pending login action, so the
     * search below runs against the new list.
     */
    fun updateData(newDiscountItems: List<GetItDiscountItem>, newPriceBean: GetItForPriceBean) {
        discountItems = newDiscountItems
        priceBean = newPriceBean
        notifyDataSetChanged()

        // Check if we have a pending state to resolve after login
        val bodyToResolve = pendingActionBody
        if (bodyToResolve != null) {
            // Matching is by equality of the action body, and items whose body is null are
            // skipped.
            val item = discountItems.firstOrNull { it.actionBody != null && it.actionBody == bodyToResolve }
            // The row index is the list index plus one because position 0 is the header, so the
            // item at index 2 refreshes row 3. The refresh is launched in the activity's lifecycle
            // scope on the main dispatcher.
            if (item != null) {
                (context as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                    // Refresh the row of the item that was waiting for login
                    notifyItemChanged(discountItems.indexOf(item) + 1)
                }
            } else {
                // No new item carries the stored body, so the user gets the coupon-unavailable
                // message instead of a row refresh.
                showToast(I18nR.string.detail_v2_getItFor_coupon_unavailable)
            }
            // Cleared in both branches so a later data update does not resolve the same tap again.
            pendingActionBody = null
        }
    }

    override fun getItemCount(): Int {
        // Adds two rows, one for the header and one for the footer. Three discount items give five
        // rows, and an empty list still gives the header and footer.
        return discountItems.size + 2
    }

    /**
     * There is only one view type, so header, item and footer rows share this binding and differ
     * only in what onBindViewHolder shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DetailsGetItDiscountItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return GetItDiscountViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as GetItDiscountViewHolder
        val binding = vh.binding

        // Position 0 is the header, size + 1 is the footer, and any position in between maps to
        // discountItems[position - 1]. With an empty list the footer sits at position 1 and no
        // item row is bound. Because 0 is tested first, the header is never taken for the footer.
        when (position) {
            0 -> { // Header: price before discounts
                // The header has no line above its circle, only the one leading down to the first
                // discount.
                binding.discountLeftTopLine.visibility = View.GONE
                binding.discountLeftBottomLine.visibility = View.VISIBLE
                
                val expectedColorGray = "#B4B4B4".toColorInt()
                binding.discountLeftBottomLine.setBackgroundColor(expectedColorGray)

                binding.discountCircle.background = GradientDrawable().apply {
                    setColor(expectedColorGray)
                    shape = GradientDrawable.OVAL
                }

                binding.discountItemLayout.visibility = View.GONE
                binding.discountSaveLayout.visibility = View.GONE
                binding.discountEnjoyText.visibility = View.VISIBLE
                binding.discountEnjoyText.text = priceBean.enjoyText
                binding.discountPriceView.visibility = View.VISIBLE
                binding.discountPriceView.mainPriceView.setTextColor(Color.BLACK)
                binding.discountPriceView.bind(priceBean.skuPriceBean, false, true)
            }
            discountItems.size + 1 -> { // Footer: final price
                // The footer ends the timeline: a line comes down into its circle and none leaves
                // it.
                binding.discountLeftTopLine.visibility = View.VISIBLE
                binding.discountLeftBottomLine.visibility = View.GONE
                
                val expectedColorOrange = "#2FD790".toColorInt()
                binding.discountLeftTopLine.setBackgroundColor(expectedColorOrange)

                val orangeColor = "#10A164".toColorInt()
                binding.discountCircle.background = GradientDrawable().apply {
                    setColor(orangeColor)
                    shape = GradientDrawable.OVAL
                }
                
                binding.discountEnjoyText.visibility = View.GONE
                binding.discountPriceView.visibility = View.VISIBLE
                binding.discountPriceView.mainPriceView.setTextColor(orangeColor)
                binding.discountPriceView.mainPriceView.text = priceBean.endPriceText

                binding.discountItemLayout.visibility = View.GONE
                binding.discountSaveLayout.visibility = View.GONE
            }
            else -> { // Middle: Discount Items
                val currentDiscount = discountItems[position - 1]
                
                binding.discountLeftTopLine.visibility = View.VISIBLE
                binding.discountLeftBottomLine.visibility = View.VISIBLE
                
                val expectedColorOrange = "#2FD790".toColorInt()
                val expectedColorGray = "#B4B4B4".toColorInt()

                // The first item's top line uses the header's bottom-line color so the joint
                // between them matches. Later items use the item color on both lines.
                val topLineColor = if (position == 1) expectedColorGray else expectedColorOrange
                binding.discountLeftTopLine.setBackgroundColor(topLineColor)
                binding.discountLeftBottomLine.setBackgroundColor(expectedColorOrange)

                binding.discountCircle.background = GradientDrawable().apply {
                    setColor(expectedColorOrange)
                    shape = GradientDrawable.OVAL
                }

                // Toggle visibility between enjoyText/priceView (Header/Footer) and itemLayout
                binding.discountEnjoyText.visibility = View.GONE
                binding.discountPriceView.visibility = View.GONE
                binding.discountItemLayout.visibility = View.VISIBLE
                binding.discountSaveLayout.visibility = View.VISIBLE

                binding.discountSaveDesc.text = currentDiscount.saveUpToDesc
                binding.discountSaveToPrice.text = currentDiscount.saveUpToPrice.priceSymbolText
                MultiDelegate.getInstance().loadImageInto(binding.discountSaveIcon, currentDiscount.saveUpToIcon?.url)
                binding.discountTitle.text = currentDiscount.discountTitle
                binding.discountDesc.text = currentDiscount.discountSubTitle
                
                // Handle Action button
                val actionDesc = currentDiscount.actionDesc
                // The action view is shown only when its text is non-empty. The actionType then
                // chooses between the underlined, highlighted style and plain black text.
                if (!actionDesc.isNullOrEmpty()) {
                    binding.discountAction.visibility = View.VISIBLE
                    if (!currentDiscount.actionType.isNullOrEmpty()) {
                        binding.discountAction.paintFlags = binding.discountAction.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
                        binding.discountAction.setTextColor("#FFB623".toColorInt())
                    } else {
                        // Clears only the underline bit, so a reused holder that last showed a
                        // typed action loses the underline while its other paint flags stay.
                        binding.discountAction.paintFlags = binding.discountAction.paintFlags and android.graphics.Paint.UNDERLINE_TEXT_FLAG.inv()
                        binding.discountAction.setTextColor(Color.BLACK)
                    }
                    binding.discountAction.text = currentDiscount.actionDesc

                    if (loginActionType == currentDiscount.actionType) {
                        binding.discountAction.compoundDrawablePadding = b_2.h(context, 2)
                        binding.discountAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null, context.getDrawable(
                                R.drawable.details_discount_action_arrow_right
                            ), null
                        )
                    } else {
                        // Removes the arrow a reused holder may still carry from a login row.
                        binding.discountAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null, null, null
                        )
                    }

                    // Built on every bind of an item row. couponId is null in the extend map when
                    // the item has no action body.
                    val eventBean = EventTracker.createEventBean(
                        null,
                        "detailGetItFor",
                        "app-29e176d1"
                    ).apply {
                        goodsId = priceBean.skuPriceBean.goodsId.toString()
                        extend = mapOf(
                            "price" to priceBean.endPriceText,
                            "couponId" to currentDiscount.actionBody?.couponKey,
                            "actionType" to currentDiscount.actionType
                        )
                    }

                    // Only login actions run code in this lambda. The body is remembered before
                    // navigating so that updateData can find the matching row once fresh data
                    // arrives.
                    EventTracker.bindClickEvent(binding.discountAction, PageManager.pager, eventBean) {
                        if (currentDiscount.actionType == loginActionType) {
                            pendingActionBody = currentDiscount.actionBody
                            navigateToLogin()
                        }
                    }
                } else {
                    binding.discountAction.visibility = View.GONE
                }

                MultiDelegate.getInstance().loadImageInto(
                    binding.discountIcon,
                    currentDiscount.saveUpToIcon?.url
                )
            }
        }
    }

    /**
     * Opens the login route with a fixed source-page value in the bundle. It does not set
     * pendingActionBody itself, so calling it from anywhere but the click handler leaves nothing
     * to resolve.
     */
    fun navigateToLogin() {
        val bundle = Bundle().apply {
            putInt("go_login_source_page", 4101)
        }
        RouterHelper.navigate(context, "/login", bundle)
    }

    private fun showToast(@StringRes resId: Int) {
        ToastUtils.show(1, context.getString(resId))
    }
}
