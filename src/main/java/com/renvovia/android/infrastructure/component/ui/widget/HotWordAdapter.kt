package com.renvovia.android.infrastructure.component.ui.widget

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

/** One line of the search entrance's rolling hot words. */
class TopLineHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

/**
 * Pages of the search entrance's hot word banner: each page is one word, on one line, vertically
 * centred.
 */
class HotWordAdapter<T : Function0<CharSequence>>(words: List<T>) : BannerAdapter<T, TopLineHolder>(words) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TopLineHolder =
        TopLineHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.parseColor("#FF999999"))
        })

    override fun onBindView(holder: TopLineHolder, data: T, position: Int, size: Int) {
        holder.textView.text = data.invoke()
    }
}
