/*
 * Starts the add-to-cart animation with an index received as a value. Actions 0 and 1 expect a
 * GoodsDetailFragment and take the image URL from skuCache; any other action expects a
 * GoodsDetailFragmentV2 and uses detailsDataCache.
 */
package com.renvovia.details.upgrade.fragment

import app.callback2.ValueAction
import com.renvovia.base.RenvoviaBizFragment

internal class GoodsDetailConsumer(private val fragment: RenvoviaBizFragment<*, *>, private val action: Int) : ValueAction {
    override fun apply(value: Any?) {
        // A non-Int value throws at this cast and a null one at index!!; a fragment of the wrong
        // class for the action also throws.
        val index = value as Int?
        when (action) {
            0 -> {
                with(fragment as GoodsDetailFragment) {
                    playAddCartAnim(index!!, skuCache.skuGroup.skuGroupImageUrl)
                }
            }

            1 -> {
                with(fragment as GoodsDetailFragment) {
                    playAddCartAnim(index!!, skuCache.skuGroup.skuGroupImageUrl)
                }
            }

            else -> {
                with(fragment as GoodsDetailFragmentV2) {
                    playAddCartAnim(index!!, detailsDataCache.skuGroup.skuGroupImageUrl)
                }
            }
        }
    }
}
