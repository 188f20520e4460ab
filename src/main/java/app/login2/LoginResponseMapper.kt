/*
 * Unwraps the data field of an HttpResponse in login streams, so downstream operators receive the
 * body instead of the envelope. count picks the type the data is cast to. The companion holds one
 * shared instance for each count from 0 to 10, each named for the stream it serves.
 */
package app.login2

import io.reactivex.rxjava3.functions.Function as Mapper
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.business.body.login.LoginThirdAuthClickResponse
import com.renvovia.business.body.login.OtpSendCodeResponseBody
import com.renvovia.business.body.login.RegisterCheckResponseBody
import com.renvovia.common.net.model.HttpResponse

class LoginResponseMapper(val count: Int) : Mapper<Any, Any?> {
    /**
     * Every cast is nullable, so a response without data maps to null, while data of another type
     * throws ClassCastException. For example, loginMapper (count 0) turns a response whose data is
     * a LoginResponseBody into that body.
     */
    override fun apply(t: Any): Any? {
        val httpResponse = t as HttpResponse<*>
        return when (count) {
            // List casts check only that the data is a list, not its element type.
            1 -> httpResponse.data as List<*>?
            2 -> httpResponse.data as List<*>?
            4 -> httpResponse.data as LoginResponseBody?
            6 -> httpResponse.data as OtpSendCodeResponseBody?
            7 -> httpResponse.data as LoginResponseBody?
            8 -> httpResponse.data as RegisterCheckResponseBody?
            9 -> httpResponse.data as LoginResponseBody?
            10 -> httpResponse.data as LoginThirdAuthCheckResponseBody?
            3 -> httpResponse.data as LoginResponseBody?
            5 -> httpResponse.data as LoginThirdAuthClickResponse?
            0 -> httpResponse.data as LoginResponseBody?
            else -> httpResponse.data as LoginThirdAuthCheckResponseBody?
        }
    }

    companion object {
        @JvmField
        val registerCheckMapper: LoginResponseMapper = LoginResponseMapper(8)
        @JvmField
        val preferenceListMapper: LoginResponseMapper = LoginResponseMapper(1)
        @JvmField
        val loginMapper: LoginResponseMapper = LoginResponseMapper(0)
        @JvmField
        val thirdAuthLoginMapper: LoginResponseMapper = LoginResponseMapper(9)
        @JvmField
        val recentLoginListMapper: LoginResponseMapper = LoginResponseMapper(2)
        @JvmField
        val loginInitConfigMapper: LoginResponseMapper = LoginResponseMapper(4)
        @JvmField
        val thirdAuthCheckMapper: LoginResponseMapper = LoginResponseMapper(10)
        @JvmField
        val loginByOtpMapper: LoginResponseMapper = LoginResponseMapper(3)
        @JvmField
        val thirdAuthClickMapper: LoginResponseMapper = LoginResponseMapper(5)
        @JvmField
        val otpSendCodeMapper: LoginResponseMapper = LoginResponseMapper(6)
        @JvmField
        val loginByThirdAuthMapper: LoginResponseMapper = LoginResponseMapper(7)
    }
}
