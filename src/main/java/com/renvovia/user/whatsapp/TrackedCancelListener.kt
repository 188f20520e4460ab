/*
 * Closes the connect popup after dispatching a click event on the current pager. The event carries
 * blockId btn:cancel, pageId pop:customService, the shared extend map and the same code as the
 * cancel button's tracking.
 */
package com.renvovia.user.whatsapp

import android.view.View
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean

class TrackedCancelListener(
    private val extend: LinkedHashMap<String, String>,
    private val activity: ConnectWhatsappActivity,
    mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        NBManager.getInstance().dispatchEvent(
            PageManager.getPager(),
            NbEventBean(
                eventType = "click",
                extend = mapOf<String, Any?>("blockId" to "btn:cancel", "pageId" to "pop:customService", "nbExt" to extend),
                code = "app-c1a17650"
            ),
        )
        // The event is dispatched before finish, so it is sent even though the activity is
        // closing.
        activity.finish()
    }
}
