package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.renvovia.user.login.brand.activity.LoginBrandActivity;
import com.renvovia.user.main.view.BrandSettingActivity;
import com.renvovia.user.main.view.CountryOrRegionActivity;
import com.renvovia.user.main.view.NotificationSettingActivity;
import com.renvovia.user.main.view.UserFragmentContainerActivity;
import com.renvovia.user.otp.OtpBindPhoneActivity;
import com.renvovia.user.update.BaseUpdateActivity;
import com.renvovia.user.whatsapp.ConnectWhatsappActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * generate code and make sure no proguard
 */
@Keep
@ComponentGeneratedAnno
public final class UserRouterGenerated extends ModuleRouterImpl {

    public UserRouterGenerated() {
        super();
    }

    @Override
    public String getHost() {
        // Has to match the "user" segment written into each key below. Changing just one of them
        // splits the keys from the reported host.
        return "user";
    }

    @Override
    public void initMap() {
        super.initMap();
        String mScheme$ = Component.getConfig().getDefaultScheme();
        // A fresh bean per route keeps each map value independent. Reusing a bean would let a
        // later setTargetClass overwrite the page an earlier key points to.
        RouterBean routerBean = new RouterBean();
        routerBean.setTargetClass(CountryOrRegionActivity.class);
        // The list is empty with capacity 0, so this route carries no page interceptors of its
        // own. Each route has a separate list.
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://user/"
                + "country_or_region_list",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(ConnectWhatsappActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://user/"
                + "connect_whatsapp",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(LoginBrandActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://user/"
                + "login",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(BaseUpdateActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://user/"
                + "update_base_activity",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(BrandSettingActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://user/"
                + "brand_setting_activity",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(UserFragmentContainerActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        // The path "fragment_container" opens UserFragmentContainerActivity, and "otp_bind_phone"
        // below opens OtpBindPhoneActivity.
        routerBeanMap.put(mScheme$ + "://user/"
                + "fragment_container",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(OtpBindPhoneActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://user/"
                + "otp_bind_phone",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(NotificationSettingActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://user/"
                + "setting_notification_activity",
                routerBean
        );
    }

}
