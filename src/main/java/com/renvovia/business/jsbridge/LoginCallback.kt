/*
 * Settles the vessel's pending loginHandler once, from whichever third-party login callback fires
 * first. The handle and login paths reply success with the login id, and the text and message
 * paths reply failure. Every path sets loginHandler to null afterward, so later callbacks find
 * nothing to answer. run finishes the host activity.
 */
package com.renvovia.business.jsbridge

import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.business.util.MessageCallback
import com.renvovia.business.util.TextCallback
import com.renvovia.business.util.ThirdLoginAction
import com.renvovia.business.util.ThirdLoginHandler
import com.xiaojinzi.component.support.Action
import com.renvovia.business.widget.webview.CommonWebContainerActivity
import org.json.JSONObject

class LoginCallback(private val vessel: CommonVesselInterface, private val type:Int) : Action,
    ThirdLoginHandler, ThirdLoginAction, TextCallback, MessageCallback {
    override fun run() {
        when(type){
           0 -> vessel.vesselHost?.finishActivity()
           else -> vessel.vesselHost?.finishActivity()        }
    }

    override fun handle(thirdLoginRequestBody: ThirdLoginRequestBody) {
        vessel.loginHandler?.let {
          val result = JSONObject().apply {
            // Example: an id of "u1" becomes {"openId":"u1"}, which is converted to a map and sent
            // as the result data.
            put("openId", thirdLoginRequestBody.id)
            }
            it.complete(CommonVesselInterface.Result(true, CommonWebContainerActivity.jsonToMap(result)).toString())
        }
        // This is cleared even when no handler was pending, so only the first callback to arrive
        // replies to the page.
        vessel.loginHandler = null
    }

    override fun login(thirdLoginRequestBody: ThirdLoginRequestBody) {
        vessel.loginHandler?.let {
             val result = JSONObject().apply {
                 put("openId", thirdLoginRequestBody.id)
                 }
            it.complete(CommonVesselInterface.Result(true, CommonWebContainerActivity.jsonToMap(result)).toString())
        }
        vessel.loginHandler = null
    }

    override fun onText(text: String?) {
          vessel.loginHandler?.let {
            // The text is ignored, and the failure reply carries no data.
            it.complete(CommonVesselInterface.Result(false). toString())
        }
        vessel.loginHandler = null
    }

    override fun onMessage(msg: String?) {
        vessel.loginHandler?.let {
            it.complete(CommonVesselInterface.Result(false). toString())
        }
        vessel.loginHandler = null
    }

}
