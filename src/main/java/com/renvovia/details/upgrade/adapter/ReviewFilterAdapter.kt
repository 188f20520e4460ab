/*
 * Supplies rows for a filter list in which each option shows its key and an icon. The icons are
 * checkboxes when multiSelect is set and radio buttons otherwise, each drawn from the option's
 * checked flag. A tap only passes the option to clickListener. The adapter never changes checked
 * itself, so the caller must update the options and refresh the list for an icon to change.
 */
package com.renvovia.details.upgrade.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import com.google.firebase.b_2
import com.renvovia.business.body.details.ReviewFilterOption
import com.renvovia.details.R
import com.renvovia.details.databinding.DetailsReviewFilterItemBinding

internal class ReviewFilterAdapter(
    val options: List<ReviewFilterOption>,
    val multiSelect: Boolean,
) : BaseAdapter() {

    /**
     * Read when a tap happens, so it can be set after the rows were built.
     */
    var clickListener: ((model: ReviewFilterOption) -> Unit)? = null

    override fun getCount(): Int = options.size

    override fun getItem(position: Int): Any = options[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new binding is inflated on every call, and convertView is not used.
        val binding =
            DetailsReviewFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val item = options[position]

        binding.filterText.text = item.key

        if (multiSelect) {
            if (item.checked) {
                binding.filterImg.setImageResource(R.drawable.detail_review_filter_checked)
            } else {
                binding.filterImg.setImageResource(R.drawable.detail_review_filter_uncheck)
            }
        } else {
            if (item.checked) {
                binding.filterImg.setImageResource(R.drawable.detail_review_radio_checked)
            } else {
                binding.filterImg.setImageResource(R.drawable.detail_review_radio_uncheck)
            }
        }

        val verticalMargin = b_2.h(parent.context, 8)

        // The ends of the list get extra padding: the first row has twice the margin on top and
        // the last row twice the margin at the bottom. With a single option only the first branch
        // runs, so its bottom padding stays single.
        if (position == 0) {
            //第一个
            binding.root.setPaddingRelative(
                binding.root.paddingStart, verticalMargin * 2,
                binding.root.paddingEnd, verticalMargin
            )
        } else if (position == count - 1) {
            //最后一个
            binding.root.setPaddingRelative(
                binding.root.paddingStart, verticalMargin,
                binding.root.paddingEnd, verticalMargin * 2
            )
        } else {
            binding.root.setPaddingRelative(
                binding.root.paddingStart, verticalMargin,
                binding.root.paddingEnd, verticalMargin
            )
        }
        binding.root.setOnClickListener {
            clickListener?.invoke(item)
        }

        // Inflating with the parent gives the root layout params generated by that parent. The
        // cast therefore holds only when the parent is an AbsListView.
        val lp = binding.root.layoutParams as AbsListView.LayoutParams
        lp.width = AbsListView.LayoutParams.MATCH_PARENT
        return binding.root
    }
}
