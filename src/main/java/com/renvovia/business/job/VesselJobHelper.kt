/*
 * Handles login, user-info and image-upload requests that answer through Kotlin callbacks.
 * startLogin reuses an existing session unless a new account is asked for; otherwise it routes to
 * the login activity, and LoginRouterCallback calls fetchUserInfo on success, so both paths end in
 * the same fetch. uploadImage detects GIFs, then chains processing, a pre-signed upload request,
 * response checking, unwrapping and file upload, with Ref holders shared between stages.
 */
package com.renvovia.business.job

import android.content.Context
import app.context.AppContext
import app.push.NotificationPayload
import app.upload.ImageFileUploadFunction
import app.upload.ImageUploadObserver
import app.upload.PreSignedUploadFunction
import app.upload.ResponseDataMapper
import app.upload.VideoUploadViewModel
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import com.renvovia.business.bean.order.cancel.UploadImageResult
import com.renvovia.business.body.country.CountryVariant
import com.renvovia.business.net.BusinessApi
import com.renvovia.goods.search.view.ConnectAction
import com.xiaojinzi.component.impl.Router
import io.reactivex.rxjava3.schedulers.Schedulers
import login.LoginCache
import observer.ModeObserver
import apiclient.ApiClientFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as b_2
import io.reactivex.rxjava3.core.Observable as m
import java.io.File
import java.net.URLConnection
import kotlin.jvm.internal.Ref

class VesselJobHelper(val context: Context, val viewModel: VideoUploadViewModel) {

    fun startLogin(
        loginPageType: Int,
        name: String,
        phonePrefix: String,
        loginToRegister: Boolean?,
        inviteCode: String?,
        newAccount: Boolean,
        callback: (Any?) -> Unit
    ) {
        if (LoginCache.isLoggedIn() && !newAccount) {
            fetchUserInfo(callback)
        } else {
            // The route gets a random request code, and its result code is matched against -1, the
            // value of Activity.RESULT_OK; a null loginToRegister is sent as false.
            Router.with(context)
                .host("feature_user")
                .path(CountryVariant.getLoginActivityPathString())
                .putInt("go_login_source_page", 4096)
                .putInt("login_page_type", loginPageType)
                .putBoolean("login_to_register", loginToRegister ?: false)
                .putString("login_account_name", name)
                .putString("login_brand_phone_prefix", phonePrefix)
                .putString("login_refer_code", inviteCode)
                .requestCodeRandom()
                .forwardForIntentAndResultCodeMatch(LoginRouterCallback(this, callback), -1)
        }
    }

    /**
     * Each call builds a new ApiClientFactory after AppContext.ensureInit.
     */
    fun fetchUserInfo(callback: (Any?) -> Unit) {
        AppContext.ensureInit()
        val userInfoObservable =
            ApiClientFactory().obtainApi(BusinessApi::class.java).getUserInfo()
        // Subscription and delivery both stay on the IO scheduler, so ModeObserver receives the
        // mapped value off the main thread, and responses failing ResponseValidPredicate never
        // reach NotificationPayload.
        userInfoObservable.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter(ResponseValidPredicate)
            .map(NotificationPayload(this, 22))
            .subscribe(ModeObserver(callback, AppContext.component()))
    }

    fun uploadImage(
        scene: String,
        path: String,
        imageCropperType: Int,
        callback: ((UploadImageResult?, ImageUploadFailBean?) -> Unit)?
    ) {
        // Every outcome below, success or failure, is reported through this one wrapper.
        val singleImageCallback = UploadSingleImageCallback(callback)
        val tmpFile = File(path)
        // A missing path fails here, before any header read or network work.
        if (!tmpFile.exists()) {
            singleImageCallback(null, ImageUploadFailBean(3, "IOException"))
            return
        }

        var isGifFlag = false
        val imageTypeFile = File(path)
        if (imageTypeFile.exists() && imageTypeFile.isFile) {
            try {
                // Reads the first six bytes, the length of the GIF87a and GIF89a signatures; a
                // shorter file leaves zero bytes that spoil the match, and read errors leave the
                // flag false.
                imageTypeFile.inputStream().use { input ->
                    val header = ByteArray(6)
                    if (input.read(header) != -1) {
                        val headerStr = String(header, Charsets.UTF_8)
                        if (headerStr == "GIF89a" || headerStr == "GIF87a") {
                            isGifFlag = true
                        }
                    }
                }
            } catch (e: Exception) {
                // unreadable header: fall back to the content type check
            }
        }

        // Only when the signature did not match is URLConnection content sniffing tried; a null or
        // other type, or an exception, keeps the flag false.
        if (!isGifFlag) {
            val mimeFile = File(path)
            if (mimeFile.exists() && mimeFile.isFile) {
                try {
                    val mimeType = mimeFile.inputStream().use { input ->
                        URLConnection.guessContentTypeFromStream(input)
                    }
                    isGifFlag = "image/gif" == mimeType
                } catch (e: Exception) {
                    // treated as not a GIF
                }
            }
        }

        // These holders are passed to more than one stage below so that values can be shared
        // across the asynchronous chain; fallbackFileRef starts as the original file.
        val compressedPathRef = Ref.ObjectRef<UploadImageResult?>()
        val fallbackFileRef = Ref.ObjectRef<File>().apply { element = tmpFile }

        val processor = GoodsImageProcessor(isGifFlag, imageCropperType)

        val fileInfoProvider = PreSignedUploadFunction(viewModel, scene, fallbackFileRef)
        val responseChecker = ConnectAction(singleImageCallback, 9)
        val dataExtractor = ResponseDataMapper.dataMapper as io.reactivex.rxjava3.functions.Function<Any, Any>

        val uploadFactory = ImageFileUploadFunction(compressedPathRef, isGifFlag, fallbackFileRef, viewModel)
        val finalResultHandler = ImageUploadObserver(singleImageCallback, compressedPathRef, viewModel)
        val imagePathStream = m.just(path)
        // Stages run in this order: process the path, request upload info, drop rejected
        // responses, unwrap data, upload the file. flatMap with delayErrors false ends the stream
        // at the first inner error, and only the final observer runs on the Android main thread.
        imagePathStream.observeOn(Schedulers.io())
            .map(processor)
            .flatMap(fileInfoProvider, false)
            .filter(responseChecker)
            .map(dataExtractor)
            .flatMap(uploadFactory, false)
            .subscribeOn(Schedulers.io())
            .observeOn(b_2.mainThread())
            .subscribe(finalResultHandler as io.reactivex.rxjava3.core.Observer<Any?>)
    }
}
