package com.renvovia.business.push.body

import androidx.work.b0_2
import app.context.AppContext
import app.ui.util.ViewUtils
import com.google.gson.annotations.SerializedName
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper

data class PushRequestBody(
    /**
     * type	INT	推送上报类型
     */
    @SerializedName("type")
    var pushEventType: Int,
    /**
     * pushToken	STRING	客户端设备的推送token
     */
    @SerializedName("pushToken")
    var pushToken: String = "",
    /**
     * taskId	STRING	推送任务id
     */
    @SerializedName("taskId")
    var pushTaskId: String = "",
    /**
     * eventDate	STRING	事件发生的日期
     */
    @SerializedName("eventDate")
    var pushDate: String = "",
    /**
     * tokenStatus	INT	推送token状态
     */
    @SerializedName("tokenStatus")
    val pushTokenStatus: Int = 1,
    /**
     * tokenSource	INT	Token来源
     */
    @SerializedName("tokenSource")
    val pushTokenSource: Int = 0,
    /**
     * deviceUid	STRING	设备id
     */
    @SerializedName("deviceUid")
    val deviceUid: String? =AppCacheHelper.getDeviceUid(),
    /**
     * adIdAllowStatus	INT	广告追踪状态：1=开启，0=关闭
     */
    @SerializedName("adIdAllowStatus")
    val adIdAllowStatus:Int =if(AppCacheHelper.getBooleanPref(AppContext.getApplication(),"ad_id_enable", false))1 else 0,
    /**
     * adId	STRING	广告id
     */
    @SerializedName("adId")
    val adId:String=AppCacheHelper.getStringPref(AppContext.getApplication(),"original_ad_id",null)?:"",
    /**
     * clientType	INT	设备类型
     */
    @SerializedName("clientType")
    val clientPlatform:Int=0,
    /**
     * clientVersion	STRING	app版本号
     */
    @SerializedName("clientVersion")
    val appVersion:String?=AppContext.versionName,
    /**
     * clientIp	STRING	设备ip地址
     */
    @SerializedName("clientIp")
    val appIpAddress:String?=b0_2.k(AppContext.getApplication()),
    /**
     * pushAllowStatus	INT	推送权限状态
     */
    @SerializedName("pushAllowStatus")
    val pushAllowStatus:Int= if (ViewUtils.isEnabled(AppContext.getApplication())) 1 else 0,
)
