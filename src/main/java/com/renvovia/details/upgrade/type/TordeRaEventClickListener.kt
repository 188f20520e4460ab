package com.renvovia.details.upgrade.type

import android.view.View
import com.google.android.play.core.appupdate.c_2
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import app.goods.tordera.TordeRaDataBean

/**
 * Wear with event click listener
 * Posts the selected wear-with collocation to EventBus on click.
 */
class TordeRaEventClickListener(
    private val tordeRa: Ref.ObjectRef<TordeRaDataBean?>,
    private val listenerType: Int
) : View.OnClickListener {

    /**
     * All three types post the same collocation and differ only in which view was tapped. The
     * element is read at click time, so it is whatever the shared Ref holds then.
     */
    override fun onClick(view: View?) {
        when (listenerType) {
            0 -> {
                // Main image click
                if (!c_2.p(1000)) {
                    EventBus.getDefault().post(tordeRa.element)
                }
            }
            1 -> {
                // Title click
                if (!c_2.p(1000)) {
                    EventBus.getDefault().post(tordeRa.element)
                }
            }
            else -> {
                // Subtitle click
                if (!c_2.p(1000)) {
                    EventBus.getDefault().post(tordeRa.element)
                }
            }
        }
    }
}
