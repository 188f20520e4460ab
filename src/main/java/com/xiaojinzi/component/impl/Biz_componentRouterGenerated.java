/*
 * Fills routerBeanMap with the biz_component host's route entries, keyed by the configured default
 * scheme plus a path. AppUpgradeActivity, SwitchCountryActivity, RateAppActivity and ScanActivity
 * are attached in that order. The first bean is built by hand, and each later one comes from a_2.i
 * before a_2.B sets its activity. Every path given to a_2.i belongs to the bean built on the line
 * before.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;
import androidx.media3.common.a_2;

import com.renvovia.android.infrastructure.component.biz.appupgrade.AppUpgradeActivity;
import com.renvovia.android.infrastructure.component.biz.country.SwitchCountryActivity;
import com.renvovia.android.infrastructure.component.biz.rate.activity.RateAppActivity;
import com.renvovia.android.infrastructure.component.biz.scan.ScanActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class Biz_componentRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        return "biz_component";
    }

    @Override
    public void initMap() {
        super.initMap();
        // The scheme is read on each initMap call, so the keys follow whatever default scheme is
        // configured at that moment.
        String scheme = Component.getConfig().getDefaultScheme();
        RouterBean upgradeBean = new RouterBean();
        upgradeBean.setDesc("");
        upgradeBean.setTargetClass(AppUpgradeActivity.class);
        // An empty list with zero capacity, so the upgrade route has no page interceptors.
        upgradeBean.setPageInterceptors(new ArrayList<>(0));
        RouterBean switchCountryBean = a_2.i(scheme, "://feature_user/update_activity", routerBeanMap, upgradeBean, "");
        a_2.B(switchCountryBean, SwitchCountryActivity.class, 0);
        RouterBean rateAppBean = a_2.i(scheme, "://biz_component/switch_country_activity", routerBeanMap, switchCountryBean, "");
        a_2.B(rateAppBean, RateAppActivity.class, 0);
        RouterBean scanBean = a_2.i(scheme, "://biz_component/rate_app_activity", routerBeanMap, rateAppBean, "");
        a_2.B(scanBean, ScanActivity.class, 0);
        // The scan bean is the last in the chain, so it is stored with an explicit put under the
        // scan_activity path.
        routerBeanMap.put(scheme + "://biz_component/scan_activity", scanBean);
    }

}
