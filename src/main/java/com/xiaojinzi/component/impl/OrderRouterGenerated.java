package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.renvovia.order.details.PackagesListActivity;
import com.renvovia.order.details.TrackingInfoActivity;
import com.renvovia.order.loki.LokiOrderDetailActivity;
import com.renvovia.order.loki.LokiOrderListActivity;
import com.renvovia.order.loki.LokiOrderPreviewActivity;
import com.renvovia.order.loki.LokiOrderSearchActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * generate code and make sure no proguard
 */
@Keep
@ComponentGeneratedAnno
public final class OrderRouterGenerated extends ModuleRouterImpl {

    public OrderRouterGenerated() {
        super();
    }

    @Override
    public String getHost() {
        // Must equal the "order" segment embedded in every key in initMap, or the two disagree.
        return "order";
    }

    @Override
    public void initMap() {
        super.initMap();
        String mScheme$ = Component.getConfig().getDefaultScheme();
        // A new bean and a new empty interceptor list are made for each route, so no two entries
        // share state.
        RouterBean routerBean = new RouterBean();
        routerBean.setTargetClass(LokiOrderSearchActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        // Short paths such as "search", "detail" and "list" stay distinct from same-named paths in
        // other modules only because the host "order" is part of the key string.
        routerBeanMap.put(mScheme$ + "://order/"
                + "search",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(LokiOrderPreviewActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://order/"
                + "loki_order_preview",
                routerBean
        );
        // The path "order_details_packages" opens PackagesListActivity, and "order_tracking_info"
        // below opens TrackingInfoActivity.
        routerBean = new RouterBean();
        routerBean.setTargetClass(PackagesListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://order/"
                + "order_details_packages",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(TrackingInfoActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://order/"
                + "order_tracking_info",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(LokiOrderDetailActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://order/"
                + "detail",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(LokiOrderListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://order/"
                + "list",
                routerBean
        );
    }

}
