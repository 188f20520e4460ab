/*
 * Builds the route table for the feature_user host, in which initMap puts seven routes into the
 * inherited routerBeanMap, each tied to an activity class. Only the first RouterBean is filled in
 * by hand. After that, each bean returned by a_2.i is passed to a_2.B with the next activity, so
 * the steps must stay in this order. The final login route is stored directly under the scheme
 * joined to its path.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;
import androidx.media3.common.a_2;

import com.renvovia.user.login.brand.activity.LoginBrandActivity;
import com.renvovia.user.main.view.BrandSettingActivity;
import com.renvovia.user.main.view.CountryOrRegionActivity;
import com.renvovia.user.main.view.NetworkDiagnosisActivity;
import com.renvovia.user.otp.OtpBindPhoneActivity;
import com.renvovia.user.update.BaseUpdateActivity;
import com.renvovia.user.whatsapp.ConnectWhatsappActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class Feature_userRouterGenerated extends ModuleRouterImpl {
	
	public Feature_userRouterGenerated() {
	}
	
	@Override
	public String getHost() {
		// Same host string as the feature_user application module and as every path in initMap.
		return "feature_user";
	}
	
	@Override
	public void initMap() {
		// The parent's setup runs first, so its entries are in place before these routes are
		// added.
		super.initMap();
		final String scheme = Component.getConfig().getDefaultScheme();
		RouterBean tempRouterBean;
		
		// 添加 RouterBean: /feature_user/country_or_region_list
		tempRouterBean = new RouterBean();
		tempRouterBean.setDesc("");
		tempRouterBean.setTargetClass(CountryOrRegionActivity.class);
		// An empty list with capacity 0 gives the first route no page interceptors.
		tempRouterBean.setPageInterceptors(new ArrayList<>(0));
		tempRouterBean = a_2.i(scheme, "://feature_user/country_or_region_list",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_user/update_base_activity
		a_2.B(tempRouterBean, BaseUpdateActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_user/update_base_activity",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_user/brand_setting_activity
		a_2.B(tempRouterBean, BrandSettingActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_user/brand_setting_activity",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_user/network_diagnosis_activity
		a_2.B(tempRouterBean, NetworkDiagnosisActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_user/network_diagnosis_activity",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_user/connect_whatsapp
		a_2.B(tempRouterBean, ConnectWhatsappActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_user/connect_whatsapp",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_user/otp_bind_phone
		a_2.B(tempRouterBean, OtpBindPhoneActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_user/otp_bind_phone",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_user/login
		a_2.B(tempRouterBean, LoginBrandActivity.class, 0);
		// The login route ends the chain, so it is keyed as scheme plus path directly, with no
		// a_2.i call after it.
		routerBeanMap.put(
				scheme  + "://feature_user/login",
				tempRouterBean
		);
		
	}
	
}
