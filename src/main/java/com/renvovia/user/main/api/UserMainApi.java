package com.renvovia.user.main.api;

import io.reactivex.rxjava3.core.Observable;

import com.renvovia.android.domain.me.dto.UserMainInfoDto;
import com.renvovia.business.body.user.GetReturnListResponseBody;
import com.renvovia.business.body.user.VLoginResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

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
     * v登录接口
     */
    @GET("/n/api/buyer/basic/user/v1/vlogin")
    @Headers("DomainName: domain_name_new_api")
    Observable<HttpResponse<VLoginResponseBody>> vLogin();
}
