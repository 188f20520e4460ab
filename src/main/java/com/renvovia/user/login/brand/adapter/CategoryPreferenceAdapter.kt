package com.renvovia.user.login.brand.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.business.body.login.PreferenceBean
import com.renvovia.user.R

class CategoryPreferenceAdapter(layoutId: Int, list: List<PreferenceBean>?) :
    BaseQuickAdapter<PreferenceBean, BaseViewHolder>(layoutId, list) {
    public override fun convert(viewHolder: BaseViewHolder, preferenceBean: PreferenceBean) {
        viewHolder.getView<TextView>(R.id.tv_content).text = preferenceBean.desc
        viewHolder.itemView.setOnClickListener(MultiActionClickListener(preferenceBean, 20, this, viewHolder))
        // Only an explicit true marks the item selected, and null counts as unselected. It is set
        // on every bind so a recycled view does not keep the previous item's state.
        viewHolder.itemView.isSelected = preferenceBean.selectedBySelf == true
    }
}
