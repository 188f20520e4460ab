/*
 * RxJava predicate that checks a login or registration HTTP response, sends the outcome to
 * tracking, saves the last successful account and shows the error message on failure. Mode picks
 * the branch: 4 reads a login request, any other value a registration request. The no-argument
 * constructor instead sets up mode 3 state, a lock guarding a recent-key list plus a concurrent
 * map that toString() prints.
 */
package app.tasks

import app.context.ToastUtils
import com.google.gson.Gson
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.business.body.login.LoginByOtpRequestBody
import com.renvovia.business.body.login.RegisterByOtpRequestBody
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import login.LoginCache
import albedor.EventTracker
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class MultiTask : ResultPredicate<Any?> {
    val mode: Int
    /**
     * Sent to tracking as a string next to the request; the no-argument constructor sets it to
     * 400.
     */
    var code: Int = 0
    var holder: Any? = null
    var secondary: Any? = null
    var context: Any? = null

    /**
     * Only sets mode; holder, secondary and context stay null, so test() and moveToFront() on such
     * an instance fail on their casts.
     */
    constructor(mode: Int, flag: Byte) {
        this.mode = mode
    }

    constructor(pager: Pager?, request: Any?, code: Int, model: LoginBrandViewModel?, mode: Int) {
        this.mode = mode
        holder = pager
        secondary = request
        this.code = code
        context = model
    }

    constructor() {
        mode = 3
        holder = ReentrantLock()
        secondary = ConcurrentHashMap<Any, Any>()
        context = LinkedList<String>()
        code = 400
    }

    /**
     * Returns true only when the response reports success, so a filter built on it passes
     * successful responses and drops failed ones after a toast.
     */
    override fun test(o: Any?): Boolean {
        when (mode) {
            4 -> {
                val response = o as HttpResponse<*>
                val type = SourcePageType.Login
                val success = response.isSuccess
                val pager = holder as Pager
                val request = secondary as LoginByOtpRequestBody
                val type1 = request.type
                val emailType = LoginBindType.EMAIL.value
                // Email and phone take userName only when request.type equals the matching bind
                // type value: a phone-type request gives an empty email and phone set to the user
                // name, and a null type leaves both empty.
                val email = if (type1 == null || type1 != emailType) "" else request.userName
                val type2 = request.type
                val phoneType = LoginBindType.PHONE.value
                val phone = if (type2 == null || type2 != phoneType) "" else request.userName
                val code = this.code.toString()
                // Error message and code are tracked only for failures; a success sends empty
                // strings for both.
                val resultErrMsg = if (response.isSuccess) "" else response.message
                val resultErrCode = if (response.isSuccess) "" else response.code.toString()
                AppUtils.trackLoginResult(type, pager, success, email, phone, code, resultErrMsg, resultErrCode)
                if (response.isSuccess) {
                    EventTracker.trackCallback("LOGIN", "btn:login:${request.userName}:success")
                    // Saves type, user name and phone prefix as JSON only on success; a failure
                    // leaves the stored value unchanged.
                    LoginCache.setLastLoginInfo(Gson().toJson(GetRecentLoginListResponseBody(request.type, request.getUserName(), null, request.phonePrefix)))
                } else {
                    EventTracker.trackCallback("LOGIN", "btn:login:${request.userName}:fail:${response.code}:${response.message}")
                }
                return if (response.isSuccess) {
                    true
                } else {
                    ToastUtils.show(response.message)
                    false
                }
            }
            else -> {
                val response = o as HttpResponse<*>
                val type = SourcePageType.Register
                val success = response.isSuccess
                val pager = holder as Pager
                val request = secondary as RegisterByOtpRequestBody
                val type1 = request.type
                val emailType = LoginBindType.EMAIL.value
                val email = if (type1 == null || type1 != emailType) "" else request.userName
                val type2 = request.type
                val phoneType = LoginBindType.PHONE.value
                val phone = if (type2 == null || type2 != phoneType) "" else request.userName
                val code = this.code.toString()
                val resultErrMsg = if (response.isSuccess) "" else response.message
                val resultErrCode = if (response.isSuccess) "" else response.code.toString()
                AppUtils.trackLoginResult(type, pager, success, email, phone, code, resultErrMsg, resultErrCode)
                if (response.isSuccess) {
                    EventTracker.trackCallback("REGISTER", "btn:register:${request.userName}:success")
                } else {
                    EventTracker.trackCallback("REGISTER", "btn:register:${request.userName}:fail:${response.code}:${response.message}")
                }
                return if (response.isSuccess) {
                    LoginCache.setLastLoginInfo(Gson().toJson(GetRecentLoginListResponseBody(request.type, request.userName, null, request.phonePrefix)))
                    true
                } else {
                    ToastUtils.show(response.message)
                    false
                }
            }
        }
    }

    override fun toString(): String {
        if (mode == 3) {
            // A mode-3 instance prints its map's contents; other modes use the default object
            // string.
            return (secondary as ConcurrentHashMap<*, *>).toString()
        }
        return super.toString()
    }

    // Moves the key to the head of the recent list.
    fun moveToFront(s: String) {
        // Needs a mode-3 instance, whose holder is the lock; for other constructors this cast
        // fails.
        val lock = holder as java.util.concurrent.locks.ReentrantLock
        lock.lock()
        try {
            @Suppress("UNCHECKED_CAST")
            val linkedList = context as LinkedList<String>
            // Removing one earlier copy before adding avoids a duplicate: with [a, b, c], moving c
            // gives [c, a, b], while an unseen d gives [d, a, b, c].
            linkedList.removeFirstOccurrence(s)
            linkedList.addFirst(s)
        } finally {
            // Unlocking in finally releases the lock even if a list call throws.
            lock.unlock()
        }
    }
}
