/*
 * One listener is created per tab, and it renders that tab's data when the selected tab's text
 * matches its name. A single entry is printed as its value alone; several entries are each printed
 * under their key, joined by a divider.
 */
package com.renvovia.base.test

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject

class RuntimeInfoTabListener(
    private val activity: RuntimeInfoActivity,
    private val tabName: String,
    private val data: Map<String, Any?>,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // This runs in every registered listener on every selection, including listeners whose tab
        // did not match.
        activity.binding.clScrollView.scrollTo(0, 0)
        if (tab?.text == tabName) {
            val text = activity.binding.userContent
            val textValue =
                if (data.size == 1) {
                    val value = data.values.first()
                    (value as? JSONObject)?.toString(4) ?: activity.gson.toJson(value)
                } else {
                    data.entries.joinToString(
                        separator = "\n\n\n====================\n\n\n",
                    ) {
                        "${it.key}:\n " + ((it.value as? JSONObject)?.toString(4) ?: activity.gson.toJson(it.value))
                    }
                }
            text.text = textValue
            // The copy handler is replaced on each matching selection and reads text.text at click
            // time.
            activity.binding.userCopy.setOnClickListener {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text.text))
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Reselecting a tab only scrolls back to the top; the content is not rebuilt.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        activity.binding.clScrollView.scrollTo(0, 0)
    }
}
