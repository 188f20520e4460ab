/*
 * Backs a banner carousel of floating review cards. onCreateHolder inflates a card binding, and
 * onBindView fills in the score, name and text. A photo is shown only when the item has an image
 * URL, and it is loaded through the shared image delegate. A tap passes the bound item to
 * clickListener.
 */
package com.renvovia.details.upgrade.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.renvovia.android.domain.goods.bean.FloatCommentItem
import com.renvovia.details.databinding.DetailsFloatCommentViewBinding
import com.renvovia.theme.ThemeHolder
import com.youth.banner.adapter.BannerAdapter
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig as ImageOption
import app.imageload.ImageRequest
import app.image2.MultiDelegate

class FloatCommentBannerAdapter(datas: MutableList<FloatCommentItem?>?) :
    BannerAdapter<FloatCommentItem, FloatCommentViewHolder>(datas) {

    /**
     * This is read when a tap happens, so it can be set or replaced after cards are bound. When it
     * is null, taps do nothing.
     */
    var clickListener: ((FloatCommentItem) -> Unit)? = null

    override fun onBindView(
        holder: FloatCommentViewHolder,
        data: FloatCommentItem?,
        position: Int,
        size: Int
    ) {
       // A null entry leaves the holder untouched, so a recycled card keeps whatever it showed
       // before.
       data?.let { item ->
           holder.binding.run {
               floatCommentScoreText.text = item.score.toString()
               floatCommentNameText.text = item.nickName
               floatCommentContent.text = item.content
               // Visibility and loading use the same check, so a null or empty URL hides the image
               // and issues no load request.
               floatCommentImage.isVisible = !item.image.isNullOrEmpty()
               if (!item.image.isNullOrEmpty()){
                   val loadParams = GlideLoadParams()
                   loadParams.url = item.image
                   loadParams.imageView = floatCommentImage
                   loadParams.transformation = ThemeHolder.brandTheme.service.createService()
                   loadParams.transition = ImageOption(3, 2, 0)
                   MultiDelegate.getInstance().loadImageIntoView(floatCommentImage, ImageRequest(loadParams))
               }
           }
           // The listener is set again on each bind, so a recycled card reports the item it now
           // shows and not an earlier one.
           holder.binding.root.setOnClickListener {
               clickListener?.invoke(item)
           }
       }
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): FloatCommentViewHolder {
        val binding = DetailsFloatCommentViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FloatCommentViewHolder(binding)
    }
}
