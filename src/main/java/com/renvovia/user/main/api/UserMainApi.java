package com.renvovia.user.main.api;

import io.reactivex.rxjava3.core.Observable;

import com.renvovia.android.domain.me.dto.UserMainInfoDto;
import com.renvovia.business.body.user.GetReturnListResponseBody;
import com.renvovia.business.body.user.NotificationSettingResponseBody;
import com.renvovia.business.body.user.VLoginResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**************************++********************
 *      @Desc: 用户首页相关接口
 *************************++********************/
public interface UserMainApi {


    /**
     * 获取用户信息
     */
    @GET("/n/api/buyer/mk/me/getMeInfo")
    @Headers("DomainName: domain_name_new_api")
    Observable<HttpResponse<UserMainInfoDto>> getUserInfo();

    /**
     * 查询退款列表
     */
    @GET("/api/v2/shop/aftersales/returnList")
    Observable<HttpResponse<List<GetReturnListResponseBody>>> getReturnList();

    /**
     * 退出登录
     */
    @GET("/api/v1/shop/user/logout")
    Observable<HttpResponse<Object>> logout();

    /**
     * 通知设置：可选的通知渠道，当前默认的一个已选中
     */
    @GET("/n/api/buyer/basic/account/notification/list")
    @Headers("DomainName: domain_name_new_api")
    Observable<HttpResponse<List<NotificationSettingResponseBody.DataBean>>> getNotificationData();

    /**
     * 保存通知设置：选中的渠道（code）或接收通知的手机号（phone）
     */
    @POST("/n/api/buyer/basic/account/notification/save")
    @Headers("DomainName: domain_name_new_api")
    Observable<HttpResponse<Object>> saveNotificationSetting(@Body Map<String, String> body);

    /**
     * v登录接口
     */
    @GET("/n/api/buyer/basic/user/v1/vlogin")
    @Headers("DomainName: domain_name_new_api")
    Observable<HttpResponse<VLoginResponseBody>> vLogin();
}
