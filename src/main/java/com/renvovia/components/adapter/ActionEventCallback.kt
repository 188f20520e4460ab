/*
 * Turns a JSON action string into an action bean and hands it to the supplied act function; for
 * keys "318" and "313" it also passes a follow-up callback that opens the preview route once an
 * activity result carries an address id.
 */
package com.renvovia.components.adapter

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.renvovia.common.util.GsonUtils
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.xiaojinzi.component.bean.ActivityResult
import callback.EventCallback
import jp.RouterHelper

class ActionEventCallback(
  private val gson: Gson,
  private val act: ((List<ComponentBean.ActionBean>,EventCallback?) -> Unit),
  private val context: Context
) : EventCallback {

  override fun onCall(key: String, data: Any?): Boolean {
    // Non-String data skips act entirely; either way true is returned.
    if (data is String) {
      val bean = gson.fromJson(data, ComponentBean.ActionBean::class.java)
      act(listOf(bean), when (key) {
        "318", "313" -> {
          object : EventCallback{
            override fun onCall(key: String, data: Any?): Boolean {
              if (data is ActivityResult) {
                // A null intent or missing extra gives -1 and no navigation; an extra of 42 sends
                // "42".
                val addressId = data.data?.getIntExtra("address_id", -1) ?: -1
                if (addressId<0){
                  return true
                }
                RouterHelper.navigate(context, "/preview", Bundle().apply {
                  putInt("order_source_page", 1)
                  putString("address_id", addressId.toString())
                  putString("params", GsonUtils.toJson2(bean.actionParam?.params))
                })
              }

              return true
            }
          }
        }
        else -> null
      })
    }
    return true
  }
}
