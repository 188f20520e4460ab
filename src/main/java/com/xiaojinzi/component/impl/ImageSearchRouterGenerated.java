/*
 * Builds the route table for the imageSearch host with two routes. The hand-built first bean goes
 * through a_2.i, and that result is passed to a_2.B with the capture activity before being stored.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;
import androidx.media3.common.a_2;

import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity;
import com.renvovia.dynamic.image.search.activity.SearchImageListActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class ImageSearchRouterGenerated extends ModuleRouterImpl {
	
	public ImageSearchRouterGenerated() {
	}
	
	@Override
	public String getHost() {
		return "imageSearch";
	}
	
	@Override
	public void initMap() {
		super.initMap();
		final String scheme = Component.getConfig().getDefaultScheme();
		RouterBean tempRouterBean;
		
		// 添加 RouterBean: /imageSearch/search_image_list
		tempRouterBean = new RouterBean();
		tempRouterBean.setDesc("");
		tempRouterBean.setTargetClass(SearchImageListActivity.class);
		tempRouterBean.setPageInterceptors(new ArrayList<>(0));
		tempRouterBean = a_2.i(scheme, "://imageSearch/search_image_list",
				routerBeanMap,
				tempRouterBean,
				"");
		
		// 添加 RouterBean: /imageSearch/search_image_capture
		a_2.B(tempRouterBean, ImageCaptureActivity.class, 0);
		// The second route is the last one, so it is put directly under scheme plus path.
		routerBeanMap.put(
				scheme  + "://imageSearch/search_image_capture",
				tempRouterBean
		);
		
	}
	
}
