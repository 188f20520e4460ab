package com.facebook.appevents.cloudbridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuViewMainBean

/**
 * Store page, selected sku group and text style helpers.
 */
object d_2 {

    /** Opens the store page of [packageName], in the Play Store app when it is there. */
    @JvmStatic
    fun B(activity: Activity, packageName: String?) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            val web = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                activity.startActivity(web)
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    /**
     * The sku group of the current selection: the checked value of each row (a row with a single
     * value counts as chosen), colour row first, joined as "colorValueId_sizeValueId". Null while
     * a row has no choice or no group has that key.
     */
    @JvmStatic
    fun C(bean: SkuViewMainBean?): SkuGroupBean? {
        val rows = bean?.skuItemBeanList ?: return null
        val groups = bean.skuGroupBeanList ?: return null
        if (rows.isEmpty()) return null
        val ordered = rows.sortedBy { if (it.skuTypeId == 1) 0 else 1 }
        val ids = ArrayList<String>()
        for (row in ordered) {
            val attributes = row.skuItemAttributes
            val chosen = attributes?.firstOrNull { it.isChecked }
                ?: attributes?.singleOrNull()
                ?: return null
            ids.add(chosen.skuValueId.toString())
        }
        val key = ids.joinToString("_")
        return groups.firstOrNull { it.skuGroupValueId == key }
    }

    /** Applies the text appearance [styleRes] to [textView]. */
    @JvmStatic
    fun P(textView: TextView, styleRes: Int) {
        TextViewCompat.setTextAppearance(textView, styleRes)
    }
}
