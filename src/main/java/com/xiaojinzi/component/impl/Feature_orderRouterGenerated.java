/*
 * Builds the route table for the feature_order host, in which initMap fills the inherited
 * routerBeanMap with seven routes, each naming the activity it opens. Only the first bean is built
 * by hand. After that, each a_2.i result goes to a_2.B together with the next activity class, so
 * the steps depend on their written order. The last route is stored directly under the scheme plus
 * its path.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;
import androidx.media3.common.a_2;

import com.renvovia.order.details.PackagesListActivity;
import com.renvovia.order.details.TrackingInfoActivity;
import com.renvovia.order.loki.LokiOrderDetailActivity;
import com.renvovia.order.loki.LokiOrderListActivity;
import com.renvovia.order.loki.LokiOrderPreviewActivity;
import com.renvovia.order.loki.LokiOrderRearActivity;
import com.renvovia.order.loki.LokiOrderSearchActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class Feature_orderRouterGenerated extends ModuleRouterImpl {
	
	public Feature_orderRouterGenerated() {
	}
	
	@Override
	public String getHost() {
		// Matches the host segment of every path registered in initMap.
		return "feature_order";
	}
	
	@Override
	public void initMap() {
		// The parent's map setup runs before any of this host's entries are added.
		super.initMap();
		final String scheme = Component.getConfig().getDefaultScheme();
		RouterBean tempRouterBean;
		
		// 添加 RouterBean: /feature_order/detail
		tempRouterBean = new RouterBean();
		tempRouterBean.setDesc("");
		tempRouterBean.setTargetClass(LokiOrderDetailActivity.class);
		// A list with capacity 0 leaves this first route with no page interceptors.
		tempRouterBean.setPageInterceptors(new ArrayList<>(0));
		tempRouterBean = a_2.i(scheme, "://feature_order/detail",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_order/order_details_packages
		a_2.B(tempRouterBean, PackagesListActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_order/order_details_packages",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_order/list
		a_2.B(tempRouterBean, LokiOrderListActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_order/list",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_order/loki_cashier_pay
		a_2.B(tempRouterBean, LokiOrderRearActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_order/loki_cashier_pay",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_order/loki_order_preview
		a_2.B(tempRouterBean, LokiOrderPreviewActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_order/loki_order_preview",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_order/order_tracking_info
		a_2.B(tempRouterBean, TrackingInfoActivity.class, 0);
		tempRouterBean = a_2.i(scheme, "://feature_order/order_tracking_info",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /feature_order/search
		a_2.B(tempRouterBean, LokiOrderSearchActivity.class, 0);
		// No a_2.i call follows the final route, so it is put into the map by hand under scheme
		// plus path.
		routerBeanMap.put(
				scheme  + "://feature_order/search",
				tempRouterBean
		);
		
	}
	
}
