package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.renvovia.details.reviews.DetailsCommentActivity;
import com.renvovia.details.reviews.ReviewsDetailActivity;
import com.renvovia.details.upgrade.activity.GoodsDetailActivity;
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * generate code and make sure no proguard
 */
@Keep
@ComponentGeneratedAnno
public final class DetailsRouterGenerated extends ModuleRouterImpl {

    public DetailsRouterGenerated() {
        super();
    }

    @Override
    public String getHost() {
        // This value must match the "details" segment written into every key in initMap. If one is
        // renamed without the other, the keys sit under a host this class does not report.
        return "details";
    }

    @Override
    public void initMap() {
        super.initMap();
        String mScheme$ = Component.getConfig().getDefaultScheme();
        RouterBean routerBean = new RouterBean();
        routerBean.setTargetClass(GoodsImageZoomActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://details/"
                + "goods_zoom_image_new",
                routerBean
        );
        // A fresh bean is needed for each route because the map holds the object itself. Reusing
        // the previous bean would make the earlier key point at this later target class as well.
        routerBean = new RouterBean();
        routerBean.setTargetClass(GoodsDetailActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://details/"
                + "goods_detail_activity",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(DetailsCommentActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://details/"
                + "reviews_list_activity",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(ReviewsDetailActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://details/"
                + "reviews_detail_activity",
                routerBean
        );
    }

}
