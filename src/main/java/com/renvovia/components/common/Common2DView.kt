/*
 * Builds two columns of rows from a JSON bean: each entry of left and right becomes a horizontal
 * LinearLayout of text and image views. These rows go into the left or right space container, with
 * a spacer between them whose minimum width comes from gap. applyDomBlock clears both containers
 * and the spacer width first, so repeated calls rebuild from scratch. The parsed bean is kept in a
 * public field, which is set to null when parsing fails and leaves both sides empty.
 */
package com.renvovia.components.common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.renvovia.components.bean.common.Common2DBean
import com.renvovia.components.databinding.CompCommon2dBinding
import com.renvovia.loki.lopt.component.DomBlock

open class Common2DView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonBaseView<CompCommon2dBinding>(context, attrs, defStyleAttr) {

    var bean: Common2DBean? = null

    final override fun applyDomBlock(domBlock: DomBlock?, data: String?, id: Int) {
        super.applyDomBlock(domBlock, data, id)
        binding.llLeftSpace.removeAllViews()
        binding.llRightSpace.removeAllViews()
        binding.spaceView.minimumWidth = 0

        bean = try {
            getGson.fromJson(data, Common2DBean::class.java)
        } catch (e: Exception) {
            null
        }

        bean?.gap?.data?.let {
            // If the gap value can't be converted, the failure is swallowed and the width stays 0.
            kotlin.runCatching { binding.spaceView.minimumWidth = it.toInt() }
        }
        bean?.left?.let {
            if (it.isNotEmpty()) {
                for (item in it) {
                    val llList = LinearLayout(context)
                    llList.orientation = LinearLayout.HORIZONTAL
                    bean?.leftAlignItem?.data?.let {
                        llList.gravity = toGravity(it)
                    }
                    for (childItem in item) {
                        val text: DomBlock? = childItem.text
                        val pic: DomBlock? = childItem.pic
                        // On the left side, an item with both text and a picture stacks them in a
                        // FrameLayout, with the image drawn over the text. The right side never
                        // does this and lays them side by side.
                        if (text != null && pic != null) {
                            val flText = FrameLayout(context)
                            flText.addView(createTextView(text))
                            flText.addView(createImageView(pic))
                            llList.addView(flText)
                        } else {
                            if (text != null) {
                                llList.addView(createTextView(text))
                            }
                            if (pic != null) {
                                llList.addView(createImageView(pic))
                            }
                        }
                    }
                    binding.llLeftSpace.addView(llList)
                }
            }
        }
        bean?.right?.let {
            if (it.isNotEmpty()) {
                for (item in it) {
                    val llList = LinearLayout(context)
                    llList.orientation = LinearLayout.HORIZONTAL
                    bean?.rightAlignItem?.data?.let {
                        llList.gravity = toGravity(it)
                    }
                    // A null row still adds an empty LinearLayout, keeping its slot in the column.
                    if (item != null) {
                        for (childItem in item) {
                            childItem.text?.let { llList.addView(createTextView(it)) }
                            childItem.pic?.let { llList.addView(createImageView(it)) }
                        }
                    }
                    binding.llRightSpace.addView(llList)
                }
            }
        }
    }

}
