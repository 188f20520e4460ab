/*
 * Binds an item type that shows only a fixed layout and fills nothing in.
 */
package com.renvovia.home.binder

import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.home.R
import app.home.HomeNullBean
import itembinder.BaseItemBinder

class NullBinder @JvmOverloads constructor(
) : BaseItemBinder<HomeNullBean>() {

    /**
     * Left empty on purpose: the inflated layout needs no data.
     */
    override fun convert(holder: BaseViewHolder, homeMultiTypeBean: HomeNullBean, position: Int) {

    }


    override fun layout() = R.layout.item_home_resource_null

    override fun viewType() = 999
}
