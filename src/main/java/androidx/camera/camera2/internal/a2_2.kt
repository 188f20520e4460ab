/*
 * Runs one of two jobs chosen by `a` when executed, using `d`, `b` and `c` as that job's target,
 * payload and flag. With `a` equal to 2, it records a messaging preference and turns the
 * notification proxy delegate on or off for the context, but only when the calling uid matches the
 * app's. It then always completes the task source. Any other `a` redraws the diagnosis activity's
 * result area as four cards: network, DNS, API and resources. When the flag is set, it also stores
 * the result in `b0_2.c`.
 */
package androidx.camera.camera2.internal

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Binder
import android.view.View
import androidx.work.b0_2
import compat.StreamUtil
import com.google.android.gms.tasks.TaskCompletionSource
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.common.util.ActivityStack
import com.renvovia.user.main.view.DiagnosisCardData
import com.renvovia.user.main.view.DetailItem as DiagnosisDetailItem
import com.renvovia.user.main.view.NetworkDiagnosisActivity
import app.device.EnvManager
import app.context.AppUtils

public class a2_2(@JvmField val d: Any?, @JvmField val b: Any?, @JvmField val c: Boolean, @JvmField val a: Int) : Runnable {

    /**
     * Takes the flag before the payload and forwards in field order, so both argument orders build
     * the same object.
     */
    constructor(d: Any?, c: Boolean, b: Any?, a: Int) : this(d, b, c, a)

    override fun run() {
        val targetObj = d
        val payloadObj = b
        val isFlagSet = c
        // Any value of `a` other than 2 reaches the diagnosis branch, which casts `d` and `b` to
        // the activity and result types; other types fail there with ClassCastException.
        when (a) {
            2 -> {
                val msgContext = targetObj as Context
                val tcs = payloadObj as TaskCompletionSource<Any?>
                try {
                    // Requests from other callers are ignored.
                    if (Binder.getCallingUid() != msgContext.getApplicationInfo().uid) {
                        // When the caller's uid differs from the app's, only the package name is
                        // read, so no preference or delegate change happens; `finally` still
                        // completes the task.
                        msgContext.getPackageName()
                    } else {
                        val prefs = AppUtils.getMessagingPreferences(msgContext).edit()
                        // The preference is written before the delegate change, so it is already
                        // saved if the NotificationManager call then throws.
                        prefs.putBoolean("proxy_notification_initialized", true)
                        prefs.apply()
                        val proxyManager = msgContext.getSystemService(NotificationManager::class.java)
                        if (isFlagSet) {
                            StreamUtil.enableProxyDelegate(proxyManager)
                        } else if ("com.google.android.gms" == proxyManager.getNotificationDelegate()) {
                            StreamUtil.disableProxyDelegate(proxyManager)
                        }
                    }
                } finally {
                    // Sitting in `finally`, this completes the task with null on every path,
                    // including the ignored-caller path and a thrown exception, which still
                    // propagates afterwards.
                    tcs.trySetResult(null)
                }
                return
            }
            else -> {
                val activity = targetObj as NetworkDiagnosisActivity
                val result = payloadObj as DiagnosisResult
                val shouldCache = isFlagSet
                // When the activity is not alive, all UI work is skipped, but the caching step at
                // the end still runs.
                if (ActivityStack.isActivityAlive(activity)) {
                    activity.result = result
                    val binding = activity.binding
                    binding.layoutStart.getRoot().setVisibility(View.GONE)
                    binding.layoutProgress.getRoot().setVisibility(View.GONE)
                    binding.layoutResult.getRoot().setVisibility(View.VISIBLE)
                    val container = binding.layoutResult.resultContainer
                    // Children are collected first and removed afterwards, because removing inside
                    // the index loop would shift later children and skip some. Only the copy
                    // button, JSON title, JSON view, error icon and error text survive, so cards
                    // from an earlier run are cleared.
                    val viewsToRemove = ArrayList<View>()
                    for (index in 0 until container.getChildCount()) {
                        val child = container.getChildAt(index)
                        if (!(child.getId() == binding.layoutResult.copyButton.getId() || child.getId() == binding.layoutResult.jsonTitle.getId() || child.getId() == binding.layoutResult.jsonView.getId() || child.getId() == binding.layoutResult.errorIcon.getId() || child.getId() == binding.layoutResult.errorText.getId())) {
                            viewsToRemove.add(child)
                        }
                    }
                    val it = viewsToRemove.iterator()
                    while (it.hasNext()) {
                        container.removeView(it.next())
                    }
                    val network = result.network
                    val networkTypeStr = network?.type ?: activity.getString(R.string.network_diag_status_unknown)
                    // With low-power mode on, the summary becomes "<type> | <low power label>"; a
                    // null network gives only the unknown label.
                    var networkDesc = networkTypeStr
                    if (network != null && network.lowPowerMode) {
                        networkDesc = "" + networkTypeStr + " | " + activity.getString(R.string.network_diag_low_power)
                    }
                    val list = ArrayList<DiagnosisDetailItem>()
                    // Detail rows exist only when network data is present; each boolean row prints
                    // "true" or "false" and is WARNING when true, SUCCESS when false.
                    if (network != null) {
                        list.add(DiagnosisDetailItem(activity.getString(R.string.network_diag_network_type), network.type))
                        list.add(DiagnosisDetailItem(activity.getString(R.string.network_diag_carrier), network.carrier ?: activity.getString(R.string.network_diag_status_unknown)))
                        list.add(DiagnosisDetailItem(activity.getString(R.string.network_diag_vpn), "" + network.vpn, if (network.vpn) NetworkDiagnosisActivity.DiagnosisCardStatus.WARNING else NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS))
                        list.add(DiagnosisDetailItem(activity.getString(R.string.network_diag_proxy), "" + network.proxy, if (network.proxy) NetworkDiagnosisActivity.DiagnosisCardStatus.WARNING else NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS))
                        list.add(DiagnosisDetailItem(activity.getString(R.string.network_diag_low_power), "" + network.lowPowerMode, if (network.lowPowerMode) NetworkDiagnosisActivity.DiagnosisCardStatus.WARNING else NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS))
                        list.add(DiagnosisDetailItem(activity.getString(R.string.network_diag_data_saver), "" + network.saveDataMode, if (network.saveDataMode) NetworkDiagnosisActivity.DiagnosisCardStatus.WARNING else NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS))
                    }
                    // The network card's own status is SUCCESS whatever its rows say; the second
                    // argument runs 0 to 3 in the order the four cards are built.
                    activity.addResultCard(DiagnosisCardData("network_status", "📶", activity.getString(R.string.network_diag_result_title), networkDesc, NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS, list), 0)
                    val dns = result.dns
                    // Only the first DNS server appears in the summary; a null dns or an empty
                    // server list falls back to the unknown label.
                    val dnsServerStr = dns?.dnsServer?.firstOrNull() ?: activity.getString(R.string.network_diag_status_unknown)
                    val resolvedRaw = dns?.resolved ?: emptyList()
                    // Counts entries with a non-null ip: three hosts with two resolved give "2/3",
                    // and no entries give "0/0".
                    var resolvedCount = 0
                    for (res in resolvedRaw) {
                        if (res.ip != null) {
                            resolvedCount++
                            if (resolvedCount < 0) {
                                throw ArithmeticException("Count overflow has happened.")
                            }
                        }
                    }
                    val dnsResolveListSize = dns?.resolved?.size ?: 0
                    val dnsDesc = if (dnsResolveListSize > 0) resolvedCount.toString() + "/" + dnsResolveListSize else "0/0"
                    val dnsItems = ArrayList<DiagnosisDetailItem>()
                    if (dns != null) {
                        // Every server gets its own row here, unlike the summary, which shows only
                        // the first.
                        for (s in dns.dnsServer) {
                            dnsItems.add(DiagnosisDetailItem(activity.getString(R.string.network_diag_dns_server), s))
                        }
                        for (resolveResult in dns.resolved) {
                            // A row shows "ip (N ms)" with SUCCESS when the ip is present, and the
                            // failed label with ERROR when it is null.
                            dnsItems.add(DiagnosisDetailItem(resolveResult.host, if (resolveResult.ip != null) resolveResult.ip + " (" + resolveResult.timeMs + "ms)" else activity.getString(R.string.network_diag_status_failed), if (resolveResult.ip != null) NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS else NetworkDiagnosisActivity.DiagnosisCardStatus.ERROR))
                        }
                    }
                    // The card is SUCCESS when at least one host resolved and ERROR when none did,
                    // which includes the case with no dns data.
                    activity.addResultCard(DiagnosisCardData("dns_resolution", "🌐", activity.getString(R.string.network_diag_dns_title), dnsServerStr + "\n" + dnsDesc + " " + activity.getString(R.string.network_diag_dns_resolved), if (resolvedCount > 0) NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS else NetworkDiagnosisActivity.DiagnosisCardStatus.ERROR, dnsItems), 1)
                    val connectivity = result.connectivity
                    val apiRaw = connectivity?.api ?: emptyList()
                    var apiSuccess = 0
                    // Only 2xx statuses count as successes; statuses 200, 204, 404 and 500 give
                    // "2/4".
                    for (apiResult in apiRaw) {
                        if (apiResult.status >= 200 && apiResult.status < 300) {
                            apiSuccess++
                            if (apiSuccess < 0) {
                                throw ArithmeticException("Count overflow has happened.")
                            }
                        }
                    }
                    val apiSize = apiRaw.size
                    val apiDesc = if (apiSize > 0) apiSuccess.toString() + "/" + apiSize + " " + activity.getString(R.string.network_diag_status_success) else "0/0 " + activity.getString(R.string.network_diag_status_success)
                    val apiItems = ArrayList<DiagnosisDetailItem>()
                    for (apiItem in apiRaw) {
                        // 2xx maps to SUCCESS, 4xx to WARNING, and everything else, including 3xx
                        // and 5xx, to ERROR.
                        val status = if (apiItem.status >= 200 && apiItem.status < 300) NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS else if (apiItem.status >= 400 && apiItem.status < 500) NetworkDiagnosisActivity.DiagnosisCardStatus.WARNING else NetworkDiagnosisActivity.DiagnosisCardStatus.ERROR
                        var url = apiItem.url
                        // The label uses just the host when Uri.parse finds one; otherwise, or if
                        // parsing throws, the raw url string is kept.
                        try {
                            val parsedUri = Uri.parse(url)
                            if (parsedUri.getHost() != null) {
                                url = parsedUri.getHost()
                            }
                        } catch (e: Exception) {
                        }
                        apiItems.add(DiagnosisDetailItem("[api] " + url, "" + apiItem.status + " (" + apiItem.timeMs + "ms)", status))
                    }
                    activity.addResultCard(DiagnosisCardData("api_diagnosis", "🔌", activity.getString(R.string.network_diag_api_title), apiDesc, if (apiSuccess > 0) NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS else NetworkDiagnosisActivity.DiagnosisCardStatus.ERROR, apiItems), 2)
                    // Reads connectivity again from the result instead of the local above, with
                    // the same fallback to an empty list.
                    val resRaw = result.connectivity?.resources ?: emptyList()
                    var resSuccess = 0
                    for (resource in resRaw) {
                        if (resource.status >= 200 && resource.status < 300) {
                            resSuccess++
                            if (resSuccess < 0) {
                                throw ArithmeticException("Count overflow has happened.")
                            }
                        }
                    }
                    // No empty-list branch is needed, since an empty list already yields "0/0"
                    // followed by the success label.
                    val resDesc = resSuccess.toString() + "/" + resRaw.size + " " + activity.getString(R.string.network_diag_status_success)
                    val resItems = ArrayList<DiagnosisDetailItem>()
                    for (resourceItem in resRaw) {
                        // Status 0 is checked first and treated as a timeout: ERROR, with the
                        // timeout label in place of a code and duration.
                        val resStatus = if (resourceItem.status == 0) NetworkDiagnosisActivity.DiagnosisCardStatus.ERROR else if (resourceItem.status >= 200 && resourceItem.status < 300) NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS else if (resourceItem.status >= 400 && resourceItem.status < 500) NetworkDiagnosisActivity.DiagnosisCardStatus.WARNING else NetworkDiagnosisActivity.DiagnosisCardStatus.ERROR
                        var resUrl = resourceItem.url
                        try {
                            val parsedResUri = Uri.parse(resUrl)
                            if (parsedResUri.getHost() != null) {
                                resUrl = parsedResUri.getHost()
                            }
                        } catch (e: Exception) {
                        }
                        val resMsg = if (resourceItem.status == 0) activity.getString(R.string.network_diag_status_timeout) else "" + resourceItem.status + " (" + resourceItem.timeMs + "ms)"
                        // The row label puts the resource's type in brackets before the host, as
                        // "[<type>] host".
                        resItems.add(DiagnosisDetailItem("[" + resourceItem.type + "] " + resUrl, resMsg, resStatus))
                    }
                    activity.addResultCard(DiagnosisCardData("resource_loading", "📦", activity.getString(R.string.network_diag_resource_title), resDesc, if (resSuccess > 0) NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS else NetworkDiagnosisActivity.DiagnosisCardStatus.ERROR, resItems), 3)
                    // Once all four cards are added, the copy button is shown and the error views
                    // hidden, so an earlier error state does not stay visible.
                    binding.layoutResult.copyButton.setVisibility(View.VISIBLE)
                    binding.layoutResult.errorIcon.setVisibility(View.GONE)
                    binding.layoutResult.errorText.setVisibility(View.GONE)
                    EnvManager.isDebug()
                }
                // The result is stored whenever the flag is set, even if the activity was not
                // alive and nothing was drawn.
                if (shouldCache) {
                    b0_2.c = result
                }
                return
            }
        }
    }
}
