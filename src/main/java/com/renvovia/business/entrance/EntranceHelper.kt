/*
 * Groups the customer service entry actions in a singleton that holds the shared jumpLink pair.
 * goUrl chooses by the pair's category: it opens a web page, calls KustomerHolder, or starts the
 * WhatsApp connect flow, and asks for login first where needed. connectWhatsApp runs a user info
 * request on IO threads through two filters, a flatMap and ConnectWhatsAppMapper. A true result
 * makes ConnectWhatsAppSubscriber call fetchJumpLink. buildClickEvent, isAichat and isVerloop read
 * jumpLink as it stands when they are called.
 */
package com.renvovia.business.entrance

import apiclient.ApiClientFactory
import app.service.CustomerServiceRepository
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.media.session.a_2
import app.codec.CodecInfo
import app.context.AppContext
import app.vessel.web2.VesselWebUtils
import com.google.android.play.core.appupdate.f_2
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.business.widget.webview.RoutePaths
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.impl.Router
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.k_2
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import customer.KustomerHolder
import login.LoginCache
import observer.ModeObserver
import jp.RouterHelper
import usermain.CsEntranceUserMainModel

object EntranceHelper {

    /**
     * Holds the category and url pair; goUrl compares the first against "aichat", "url",
     * "dranebex", "whatsapp" and "verloop". While null, goUrl opens the customer service page and
     * click events report type "default".
     */
    var jumpLink: Pair<String, String>? = null

    /**
     * Created lazily on first use; both fetchJumpLink and connectWhatsApp build their requests
     * from this one instance.
     */
    val userMainModel by lazy { CsEntranceUserMainModel() }

    val repository: Lazy<CustomerServiceRepository> = lazy { CustomerServiceRepository(ApiClientFactory()) }

    var userMainInfo: UserMainInfoDto? = null

    /**
     * Subscribes and observes on the IO scheduler, so every later stage, including the observer,
     * runs off the main thread. The response passes a filter check and then a map check before it
     * reaches a ModeObserver built from getJumpLinkResult and the app error handler.
     */
    fun fetchJumpLink(context: Context, getJumpLinkResult: EntranceCallback) {
        val scheduler = Schedulers.io()
        val source = userMainModel.whatsappJumpLink()
            .subscribeOn(scheduler)
            .observeOn(scheduler)
        val withErrorHandling = k_2(source, f_2(context, 1), Functions.EMPTY_ACTION)
            .doOnError(
                FocusChangeListener(
                    context,
                    0
                )
            )
        k_2(withErrorHandling, Functions.emptyConsumer<Any?>(), FocusChangeListener(context, 1))
            .filter(HttpResponseCheck.SUCCESS_CHECK)
            .map(HttpResponseCheck.SUCCESS_CHECK_ALT)
            .subscribe(
                ModeObserver(
                    getJumpLinkResult,
                    AppContext.errorHandler(),
                    1
                )
            )
    }

    /**
     * Opens the WhatsApp connect page with the phone number, item link and result code.
     */
    fun routeToWhatsAppConnect(
        codeReceive: Int,
        activity: Context,
        phoneNumber: String,
        itemLink: String?
    ) {
        // A null itemLink is sent as an empty string. The code values come from
        // ConnectWhatsAppMapper (3, 2 or 10).
        Router.with(activity)
            .host("feature_user")
            .path("connect_whatsapp")
            .putString(
                "phone_number",
                phoneNumber
            )
            .putString(
                "itemLink",
                itemLink ?: ""
            )
            .putInt(
                "code",
                codeReceive
            ).forward()
    }

    /**
     * Example: jumpLink ("whatsapp", "u"), scene "s" and number 5 give bizParams "5" and
     * extendParams {type: whatsapp, url: u, bizName: s}. With jumpLink null, extendParams is just
     * {type: default} and scene is dropped. A null number gives a null bizParams.
     */
    fun buildClickEvent(scene: String?, number: Int?): NbEventBean {
        return NbEventBean(
            "click",
            extend = mapOf<String, Any?>("bizParams" to number?.toString(), Pair<String, Any?>("extendParams", jumpLink?.let { (category, url) ->
                mapOf(
                    "type" to category,
                    "url" to url,
                    "bizName" to scene
                )
            } ?: mapOf(
                "type" to "default"
            ))),
            code = "app-cf46b46a"
        )
    }

    /**
     * Open customer link action
     */
    fun goUrl(activity: Context, csParam: CsParam, isLogin: Boolean, url: String?) {
        // Returns early: with no jumpLink, every call opens the customer service page, whatever
        // the url or isLogin values.
        val result = jumpLink ?: run {
            VesselWebUtils.forwardWebContainer(activity, RoutePaths.customerServicePath)
            return
        }
        val (category, link) = result
        when (category) {
            "aichat", "url" -> {
                // Wrapped in a lambda so the same step can run at once or be passed to the login
                // route as its follow-up.
                val action: () -> Unit = {
                    val finalUrl = when {
                        // The caller's url wins unless it is null or empty; in that case the link
                        // stored in jumpLink is used.
                        url.isNullOrEmpty() -> link
                        else -> url
                    }
                    VesselWebUtils.forwardWebContainer(activity, finalUrl)
                }
                // A login prompt appears only when the caller sets isLogin and nobody is logged
                // in; otherwise the page opens directly.
                if (!LoginCache.isLoggedIn() && isLogin) {
                    RouterHelper.navigate(
                        activity,
                        "/login",
                        a_2.g(4101, "go_login_source_page"),
                        action2 = { action() }
                    )
                } else {
                    action()
                }
            }

            "dranebex" -> {
                // Uses only goodsId; url and isLogin are ignored here.
                openKustomer(csParam.goodsId)
            }

            "whatsapp", "verloop" -> {
                val itemLink = csParam.itemLink
                val icType = category
                // Unlike the web branch, this one always needs login, whatever isLogin says.
                if (LoginCache.isLoggedIn()) {
                    connectWhatsApp(activity, itemLink, icType)
                } else {
                    RouterHelper.navigate(
                        activity,
                        "/login",
                        a_2.g(4101, "go_login_source_page"),
                        action2 = { connectWhatsApp(activity, itemLink, icType) }
                    )
                }
            }

            else -> {
                // Any unknown category falls back to the same customer service page as a null
                // jumpLink.
                VesselWebUtils.forwardWebContainer(activity, RoutePaths.customerServicePath)
            }
        }
    }

    /**
     * Open kustomers
     */
    fun openKustomer(goodsId: Int?) {
        // A null goodsId becomes the string "null" through Kotlin's nullable toString.
        val event = NbEventBean(
            "click",
            extend = mapOf<String, Any?>("bizName" to "btn:dranebex", "pagePath" to "navBar", "bizParams" to goodsId.toString()),
            code = "app-49b87582"
        )
        NBManager.getInstance().dispatchEvent(PageManager.pager, event)
        // The click event goes out first. If the api holder is null, only the event is sent.
        KustomerHolder.api?.openCustomer()
    }

    /**
     * False when jumpLink is null.
     */
    fun isAichat(): Boolean {
        return jumpLink?.first == "aichat"
    }

    fun isVerloop(): Boolean {
        return jumpLink?.first == "verloop"
    }

    /**
     * connect to whatsapp
     */
    fun connectWhatsApp(activity: Context, itemLink: String?, icType: String) {
        // The one dispatcher and the one phone number holder are handed to the filter, the mapper
        // and the subscriber. This is how state moves between stages of the same request.
        val ref = TaggedDispatcher(2, activity, itemLink)
        val phoneNumberRef = Ref.ObjectRef<String?>()
        val scheduler = Schedulers.io()
        val source = userMainModel.getUserInfo()
            .subscribeOn(scheduler)
            .observeOn(scheduler)
        val withErrorHandling = k_2(source, f_2(activity, 2), Functions.EMPTY_ACTION)
            .doOnError(FocusChangeListener(activity, 2))
        // Order matters: the response check runs before the predicate, the flatMap runs only for
        // items that pass both, and the mapper then turns its HTTP response into the Boolean the
        // subscriber reads.
        k_2(withErrorHandling, Functions.emptyConsumer<Any?>(), FocusChangeListener(activity, 3))
            .filter(HttpResponseCheck.SUCCESS_CHECK_THIRD)
            .filter(VerloopAuthPredicate(icType, ref, phoneNumberRef))
            .flatMap(CodecInfo(icType, 1), false)
            .map(ConnectWhatsAppMapper(ref, phoneNumberRef))
            .subscribe(
                ConnectWhatsAppSubscriber(
                    ref,
                    phoneNumberRef,
                    AppContext.errorHandler()
                )
            )
    }

    /**
     * Opens the link in WhatsApp, falling back to a browser.
     */
    fun openWhatsApp(context: Context, url: String) {
        // First tries to send the intent straight to the WhatsApp package. If no activity can
        // handle it, the ActivityNotFoundException leads to the second attempt below.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage("com.whatsapp")
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Retries as a browsable view with no package. If this fails too, the error is
            // swallowed and nothing opens.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse(url)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
