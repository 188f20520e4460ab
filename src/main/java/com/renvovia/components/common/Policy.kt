/*
 * Shows a policy row from a JSON data string: it loads the icon, sets the title text and gives the
 * root a light gray background.
 */
package com.renvovia.components.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.PolicyBean
import com.renvovia.components.databinding.CompCommonPolicyBinding
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

class Policy @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompCommonPolicyBinding>(mContext, attrs, defStyleAttr) {
    override fun applyDomBlock(
        domBlock: DomBlock?, dataString: String?, sonIndex: Int
    ) {
        super.applyDomBlock(domBlock, dataString, sonIndex)
        // A parse failure yields null, so nothing below runs.
        val policyBean = try {
            getGson.fromJson(dataString, PolicyBean::class.java)
        } catch (e: Exception) {
            null
        }


        policyBean?.run {
            MultiDelegate.getInstance().loadImageInto(binding.policyIcon, icon?.data)
            // A missing title sets the text to null, which a TextView shows as empty.
            binding.policyContent.text = title?.data
            // A background already on the root is kept, so the gray is only a fallback.
            if (binding.root.background == null) {
                binding.root.setBackgroundColor(Color.parseColor("#F4F4F4"))
            }
        }
    }


}
