/*
 * A bottom popup that asks the user to accept terms and privacy before a login continues. Its text
 * comes from q_2.o, and LinkMovementMethod makes the links in it clickable, with the tap highlight
 * set to transparent. Each of the three buttons sends a tracked click event tagged with the
 * register page name. Agree runs onAgree, and not now and close dismiss the popup. Opening the
 * popup also dispatches an event whose source is loginBindType.
 */
package com.renvovia.user.login.brand.pop

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.impl.utils.q_2
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.R
import tracking.EventTracker.buildEventBean
import bind.trackClick as tracker

class TermsPrivacyBottomPopup(
    context: Context,
    val loginBindType:Int,
    val onAgree: () -> Unit,
    ) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_terms_privacy
    }

    override fun onCreate() {
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val btnAgree = findViewById<Button>(R.id.btn_agree)
        val btnNotNow = findViewById<Button>(R.id.btn_notNow)
        val btnClose = findViewById<ImageView>(R.id.btn_close)

        val text = q_2.o(context)
        tvContent.text = text
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.highlightColor = Color.TRANSPARENT

        btnAgree.tracker(PageManager.pager, NbEventBean(extend = mapOf<String, Any?>("pageName" to "register"), code = "app-267205f3")) {
            // Agree only invokes the callback; the popup itself is not dismissed here.
            onAgree.invoke()
        }

        btnNotNow.tracker(PageManager.pager, NbEventBean(extend = mapOf<String, Any?>("pageName" to "register"), code = "app-8524aef3")) {
            dismiss()
        }

        btnClose.tracker(PageManager.pager, NbEventBean(extend = mapOf<String, Any?>("pageName" to "register"), code = "app-7baacc3c")) {
            dismiss()
        }
        NBManager.getInstance().dispatchEvent(
            PageManager.pager,
            buildEventBean(3, null, "app-4b7bc5b5").apply {
                // The bind type is turned into its string form for the event map.
                extend = mapOf("source" to loginBindType.toString())
            }
        )
    }
}
