package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.renvovia.goods.activity.ActivityPageActivity;
import com.renvovia.goods.category.CategoryListActivity;
import com.renvovia.goods.category.detail.CategoryDetailActivity;
import com.renvovia.goods.list.view.AddWishListActivity;
import com.renvovia.goods.search.view.GoodsIdSearchActivity;
import com.renvovia.goods.search.view.SearchActivity;
import com.renvovia.goods.search.view.SearchImageListActivity;
import com.renvovia.goods.search.view.TextSearchResultActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * generate code and make sure no proguard
 */
@Keep
@ComponentGeneratedAnno
public final class GoodsRouterGenerated extends ModuleRouterImpl {

    public GoodsRouterGenerated() {
        super();
    }

    @Override
    public String getHost() {
        // This value must stay equal to the "goods" segment hard-coded in each key below.
        // Otherwise the keys and the reported host drift apart.
        return "goods";
    }

    @Override
    public void initMap() {
        super.initMap();
        String mScheme$ = Component.getConfig().getDefaultScheme();
        // Each route gets its own bean and its own empty ArrayList with initial capacity 0.
        // Because no list is shared, adding an interceptor to one route cannot reach the others.
        RouterBean routerBean = new RouterBean();
        routerBean.setTargetClass(SearchActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://goods/"
                + "search_activity",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(CategoryDetailActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        // The path "category_list_new_activity" opens CategoryDetailActivity, while
        // "category_list_activity" further down opens CategoryListActivity. The two keys differ
        // only by "_new", so mixing them up opens the other screen.
        routerBeanMap.put(mScheme$ + "://goods/"
                + "category_list_new_activity",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(GoodsIdSearchActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://goods/"
                + "goods_id_search_activity",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(SearchImageListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://goods/"
                + "search_image_list",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(CategoryListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://goods/"
                + "category_list_activity",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(AddWishListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://goods/"
                + "add_wish_list_activity",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(ActivityPageActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        // The path "action_list_activity" leads to ActivityPageActivity, so the path and the class
        // name do not share a word.
        routerBeanMap.put(mScheme$ + "://goods/"
                + "action_list_activity",
                routerBean
        );
        routerBean = new RouterBean();
        // The fully qualified name is required because the imported SearchImageListActivity
        // already serves "search_image_list". This is a different class with the same simple name,
        // and it is reached through "search_image_clip".
        routerBean.setTargetClass(com.renvovia.dynamic.image.search.activity.SearchImageListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://goods/"
                + "search_image_clip",
                routerBean
        );
        routerBean = new RouterBean();
        routerBean.setTargetClass(TextSearchResultActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBean.setDesc("");
        routerBeanMap.put(mScheme$ + "://goods/"
                + "search_result_activity",
                routerBean
        );
    }

}
