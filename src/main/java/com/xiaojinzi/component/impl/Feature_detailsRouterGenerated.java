/*
 * Fills routerBeanMap with the feature_details host's route entries, keyed by the configured
 * default scheme plus a path. GoodsImageZoomActivity's bean is built by hand. The beans for
 * SemiDialogActivity and GoodsDetailActivity each come from a_2.i and get their class from a_2.B.
 * Each call to a_2.i receives the path of the bean built just before it.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;
import androidx.media3.common.a_2;

import com.renvovia.details.upgrade.activity.GoodsDetailActivity;
import com.renvovia.details.upgrade.activity.SemiDialogActivity;
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class Feature_detailsRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        return "feature_details";
    }

    @Override
    public void initMap() {
        super.initMap();
        String scheme = Component.getConfig().getDefaultScheme();
        RouterBean zoomImageBean = new RouterBean();
        zoomImageBean.setDesc("");
        zoomImageBean.setTargetClass(GoodsImageZoomActivity.class);
        // An empty list, so the zoom image route has no page interceptors.
        zoomImageBean.setPageInterceptors(new ArrayList<>(0));
        // The path given here, goods_zoom_image_new, goes with zoomImageBean, the bean built
        // above, and not with the bean this call returns.
        RouterBean semiDialogBean = a_2.i(scheme, "://feature_details/goods_zoom_image_new", routerBeanMap, zoomImageBean, "");
        a_2.B(semiDialogBean, SemiDialogActivity.class, 0);
        RouterBean goodsDetailBean = a_2.i(scheme, "://feature_details/goods_semi_dialog", routerBeanMap, semiDialogBean, "");
        a_2.B(goodsDetailBean, GoodsDetailActivity.class, 0);
        // The last bean, for goods_detail_activity, is stored with an explicit put because no
        // later a_2.i call takes its path.
        routerBeanMap.put(scheme + "://feature_details/goods_detail_activity", goodsDetailBean);
    }

}
