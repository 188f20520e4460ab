/*
 * Binds a prices detail bar by parsing the block's JSON into a PricesDetailBarBean and setting it
 * as the binding's data, after the base class has applied the block; malformed JSON leaves the
 * data null.
 */
package com.renvovia.components.cart

import android.content.Context
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.bean.cart.PricesDetailBarBean
import com.renvovia.components.databinding.CompPricesDetailBarBinding
import com.renvovia.loki.lopt.component.DomBlock

class PricesDetailBar @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) :
    Component<CompPricesDetailBarBinding>(context, attr, def) {
    override fun applyDomBlock(domBlock: DomBlock?, logicString: String?, pos: Int) {
        super.applyDomBlock(domBlock, logicString, pos)
        binding.data = try {
            getGson.fromJson(logicString, PricesDetailBarBean::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
