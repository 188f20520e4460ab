/*
 * Builds tag views from rawStyle JSON into flexboxCommonTags after the base class has applied the
 * DomBlock. Each tag becomes an ImageView loaded from its picture or a TextView showing its text,
 * and then gets the style and events of the matching sub-block. The flexbox is rebuilt from
 * scratch on every call, and tags that are neither image nor text are dropped.
 */
package com.renvovia.components.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import app.device.EnvManager
import app.image2.MultiDelegate
import com.google.firebase.b_2
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.TagsBean
import com.renvovia.components.databinding.CompCommonTagsBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock

class CommonTags @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) :  Component<CompCommonTagsBinding>(context, attrs, defStyleAttr){



    override fun applyDomBlock(
        domBlock: DomBlock?,
        rawStyle: String?,
        layer: Int
    ) {
        super.applyDomBlock(
            domBlock,
            rawStyle,
            layer
        )

        // Malformed JSON gives null instead of an exception.
        val data=try {
            getGson.fromJson(rawStyle, TagsBean::class.java)
        }catch (_:Exception){
            null
        }

        // Clearing comes before the early return, so null data or an empty tag list leaves the
        // flexbox empty rather than showing stale tags.
        binding.flexboxCommonTags.removeAllViews()

        if (data == null ||data.tags.isNullOrEmpty()){
            return
        }

        binding.flexboxCommonTags.apply {
            // Each pair holds the new view and the sub-block to style it with: pic for images,
            // text for text tags. isImage is tested first, so an item that satisfies both checks
            // becomes an image.
            data.tags.mapNotNull { item ->
                when {
                    item.isImage() -> {
                        ImageView(context).apply {
                            MultiDelegate.getInstance().loadImageInto(this, item.pic?.data)
                        } to item.pic
                    }

                    item.isText() -> {
                        TextView(context).apply {
                            gravity = Gravity.CENTER
                            includeFontPadding = false
                            // Top padding depends on the environment: under isSavana, RTL layouts
                            // get none and LTR a value computed from 1f; otherwise it is computed
                            // from -2f.
                            if (EnvManager.isSavana()){
                                setPaddingRelative(
                                    0,
                                    if(EnvManager.isRtl(context))  0 else b_2.g(context, 1f),
                                    0,
                                    0
                                )
                            }else{
                                setPaddingRelative(
                                    0,
                                    b_2.g(context, -2f),
                                    0,
                                    0
                                )
                            }
                            isElegantTextHeight = true
                            text = item.text?.data
                        } to item.text
                    }

                    else -> null
                }
            }.forEach {
                // mapNotNull keeps the JSON order, so tags appear in that order; style and events
                // are applied after each view is added.
                addView(it.first)
                it.second?.style?.let { style -> LokiHelper.applyStyle(it.first, style) }
                it.second?.eventList?.let { eventList -> it.first.actEvent(eventList, lokiContext, null) }
            }
        }


    }


}
