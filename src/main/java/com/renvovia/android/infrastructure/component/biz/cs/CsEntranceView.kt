package com.renvovia.android.infrastructure.component.biz.cs

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.work.b0_2
import com.google.firebase.b_2
import com.renvovia.android.domain.user.impl.UserDomainImpl
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.DensityUtils

class CsEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        const val defaultKind = 0
    }

    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    private val unreadBadge: ImageView

    init {
        unreadBadge = ImageView(context).apply {
            setImageResource(R.drawable.ui_component_shape_unread_red_bg)
        }
        val iconSize = b_2.h(context, 18)
        val icon = ImageView(context).apply {
            setImageResource(com.renvovia.theme.R.drawable.thm_icon_contact_me)
            DensityUtils.csIconDrawable?.let {
                setImageDrawable(it)
            }
        }
        addView(icon, LayoutParams(iconSize, iconSize).apply {
            b_2.h(context, 3).let {
                setMargins((it), (it), (it), (it))
            }
        })

        val badgeSize = b_2.h(context, 6)
        addView(unreadBadge, LayoutParams(badgeSize, badgeSize).apply {
            badgeSize.let {
                setMargins((it / 3), (it / 3), (it / 3), (it / 3))
            }
            gravity = Gravity.END
        })
        unreadBadge.visibility = GONE
    }

    fun bind(pager: Pager, param: CsParam, config: UbcCsManager.CsEntranceConfig) {
        val userMainInfo = EntranceHelper.userMainInfo
        val nbClickEvent = EntranceHelper.buildClickEvent(param.bizName, null)
        val clickListener = MultiActionClickListener(this, 0, param, config)
        val nbExposeData = androidx.media3.common.a_2.g(pager, "pager", nbClickEvent, "data")
        setOnClickListener(BindClickListener(0, clickListener, nbExposeData, nbClickEvent, pager))
        b0_2.b(this, pager, nbClickEvent, nbExposeData, null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope.launch {
            UserDomainImpl.aiChatUnreadState.collect { isUnread ->
                setUnreadState(isUnread as Boolean)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    fun setUnreadState(isUnread: Boolean) {
        unreadBadge.visibility = if (isUnread) VISIBLE else GONE
    }
}
