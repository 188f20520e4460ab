/*
 * Supplies rows for a dropdown list built from a list of strings, with the type flag choosing
 * between two row layouts. Count, item and id come straight from the list and the position
 * whatever the type. Only getView differs: type 0 inflates a spinner row with its logo hidden, and
 * any other type inflates an email suggestion row that is mirrored for right-to-left contexts.
 */
package com.renvovia.user.login.brand.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import app.device.EnvManager
import com.renvovia.user.databinding.EmailRecommendDropItemBinding
import com.renvovia.user.databinding.SpinnerDropItemBinding

/**
 * accountArray is indexed directly by position, so every position passed in must lie in 0 until
 * its size.
 */
internal class DropItemAdapter(
    val accountArray: ArrayList<String>,
    val context: Activity,
    val type: Int
) : BaseAdapter(), SpinnerAdapter {

    /**
     * Both branches report the list size, so the count does not depend on type.
     */
    override fun getCount(): Int {
        return when (type) {
            0 -> {
                return accountArray.size
            }
            else -> {
                return accountArray.size
            }
        }
    }

    override fun getItem(position: Int): Any {
        return when (type) {
            0 -> {
                return accountArray[position]
            }
            else -> {
                return accountArray[position]
            }
        }
    }

    /**
     * The id is just the position, e.g. the third row has id 2.
     */
    override fun getItemId(position: Int): Long {
        return when (type) {
            0 -> {
                return position.toLong()
            }
            else -> {
                return position.toLong()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        when (type) {
            0 -> {
                // A new binding is inflated on every call and convertView is not reused, so each
                // row is built from scratch.
                val bind = SpinnerDropItemBinding.inflate(LayoutInflater.from(context), parent, false)
                bind.imgLogo.visibility = View.GONE
                bind.tvContent.text = accountArray[position]
                // The last row hides its divider with INVISIBLE, which keeps its space, e.g. with
                // three items only position 2 has no visible line.
                if (position == accountArray.size - 1) {
                    bind.dividerLine.visibility = View.INVISIBLE
                } else {
                    bind.dividerLine.visibility = View.VISIBLE
                }
                return bind.root
            }
            else -> {
                val bind = EmailRecommendDropItemBinding.inflate(LayoutInflater.from(context), parent, false)
                bind.tvContent.text = accountArray[position]
                if (position == accountArray.size - 1) {
                    bind.dividerLine.visibility = View.INVISIBLE
                } else {
                    bind.dividerLine.visibility = View.VISIBLE
                }

                // Layout and text direction are set explicitly in both cases, so each row follows
                // EnvManager.isRtl for the context.
                if (EnvManager.isRtl(context)) {
                    bind.root.layoutDirection = View.LAYOUT_DIRECTION_RTL
                    bind.tvContent.textDirection = View.TEXT_DIRECTION_RTL
                } else {
                    bind.root.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    bind.tvContent.textDirection = View.TEXT_DIRECTION_LTR
                }
                return bind.root
            }
        }
    }
}
