/*
 * Reads campaign parameters from an incoming Uri and passes them to storage, the request headers
 * and the tracking bean. The six utm_* values are copied together whenever at least one is
 * non-empty, and then a page report is sent. A pid parameter saves its trailing number as a
 * duration along with the current time, sets the x-pid header and stores the widget id preference.
 */
package com.renvovia.business.router

import android.net.Uri
import android.text.TextUtils
import androidx.work.impl.x_2
import com.lzf.easyfloat.utils.a_2
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NbClient
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.net.RetrofitHelper as NetInitializer
import com.renvovia.library.bean.UtmBean
import app.context.AppContext
import android.text.TextUtils as StringUtils
import ph.LogHolder
import xl.UtmStore
import tracking.EventTracker
import java.util.regex.Pattern

abstract class UtmParamHandler {

    companion object {
        @JvmField
        val lock = a_2(5)

        fun getLocale() = CountryConfig.getCountryOrDefault()

        /**
         * Does nothing unless the Uri has query names; the utm group and the pid group are checked
         * separately, so either can be applied alone.
         */
        fun parseUtmParams(uri: Uri) {
            if (uri.queryParameterNames == null) return

            val us = uri.getQueryParameter("utm_source")
            val uc = uri.getQueryParameter("utm_campaign")
            val um = uri.getQueryParameter("utm_medium")
            val unName = uri.getQueryParameter("utm_name")
            val term = uri.getQueryParameter("utm_term")
            val content = uri.getQueryParameter("utm_content")

            // When any one is set, all six are written and absent ones are written as null over
            // earlier values; for ?utm_source=a, campaign, medium and the rest become null.
            if (!StringUtils.isEmpty(us) || !StringUtils.isEmpty(uc) || !StringUtils.isEmpty(um) ||
                !StringUtils.isEmpty(unName) || !StringUtils.isEmpty(term) || !StringUtils.isEmpty(content)
            ) {
                UtmStore.getInstance().apply {
                    utmSource = us
                    campaign = uc
                    medium = um
                    utmName = unName
                    utmTerm = term
                    utmContent = content
                }

                (x_2.k!!.f as UtmBean).apply {
                    this.uc = uc
                    this.um = um
                    this.un = unName
                    this.uo = content
                    this.us = us
                    this.ut = term
                }

                NbClient.instance.reportPage()

                NetInitializer.putHeader("us", us)
                NetInitializer.putHeader("um", um)
                NetInitializer.putHeader("uc", uc)
                NetInitializer.putHeader("uo", content)
                NetInitializer.putHeader("ut", term)
                NetInitializer.putHeader("un", unName)
            }

            val pid = uri.getQueryParameter("pid")
            if (!StringUtils.isEmpty(pid)) {
                if (!TextUtils.isEmpty(pid)) {
                    val parts = pid?.let { id ->
                        ArrayList<String>().apply {
                            // Collects the digits at the end of pid: "abc_1700" gives ["1700"] and
                            // "abc" gives an empty list, in which case nothing below is stored and
                            // no x-pid header is set.
                            val matcher = Pattern.compile("\\d+$").matcher(id)
                            while (matcher.find()) add(matcher.group())
                        }
                    }
                    parts?.lastOrNull()?.takeIf { it.isNotEmpty() }?.let { pidTime ->
                        val time = try {
                            pidTime.toLong()
                        } catch (e: NumberFormatException) {
                            val logger = LogHolder.logger
                            // Held on the logger so reading and removing the thread-local tag
                            // happen together with the log call.
                            synchronized(logger) {
                                // A tag set for this thread is used once and then cleared
                                val tagHolder = logger.explicitTag as ThreadLocal<*>
                                val tag = tagHolder.get() as String?
                                if (tag != null) {
                                    tagHolder.remove()
                                }
                                logger.log(tag, "", e)
                            }
                            0L
                        }

                        AppCacheHelper.putStringPref(AppContext.getContext(), "pid", pid)
                        AppCacheHelper.putLongPref(AppContext.getContext(), "pid_duration", time)
                        AppCacheHelper.putLongPref(
                            AppContext.getContext(),
                            "pid_timestamp",
                            System.currentTimeMillis()
                        )
                        NetInitializer.putHeader("x-pid", EventTracker.getPid())
                    }
                }

                // Checked only when pid is present; a missing or non-numeric widgetid stores 0,
                // and "12" stores 12.
                val widgetId = uri.getQueryParameter("widgetid")
                if (StringUtils.isEmpty(widgetId)) {
                    AppCacheHelper.putIntPref(AppContext.getContext(), "widget_id", 0)
                } else {
                    AppCacheHelper.putIntPref(AppContext.getContext(), "widget_id", widgetId!!.toIntOrNull() ?: 0)
                }
            }
        }
    }
}
