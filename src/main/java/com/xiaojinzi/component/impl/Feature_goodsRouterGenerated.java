/*
 * Fills routerBeanMap with the feature_goods host's route entries, keyed by the configured default
 * scheme plus a path. CategoryListActivity's bean is built by hand. The beans for
 * TextSearchResultActivity, WishListActivity, CategoryDetailActivity, SearchActivity,
 * ActivityPageActivity, GoodsIdSearchActivity and RecommendSimilarActivity come, in that order,
 * from a_2.i, and each then gets its class from a_2.B. The last bean is stored with put.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;
import androidx.media3.common.a_2;

import com.renvovia.goods.activity.ActivityPageActivity;
import com.renvovia.goods.category.CategoryListActivity;
import com.renvovia.goods.category.detail.CategoryDetailActivity;
import com.renvovia.goods.list.view.WishListActivity;
import com.renvovia.goods.search.view.GoodsIdSearchActivity;
import com.renvovia.goods.search.view.RecommendSimilarActivity;
import com.renvovia.goods.search.view.SearchActivity;
import com.renvovia.goods.search.view.TextSearchResultActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class Feature_goodsRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        return "feature_goods";
    }

    @Override
    public void initMap() {
        super.initMap();
        // The scheme is read once per initMap call and used for every key built below.
        String scheme = Component.getConfig().getDefaultScheme();
        RouterBean categoryListBean = new RouterBean();
        categoryListBean.setDesc("");
        categoryListBean.setTargetClass(CategoryListActivity.class);
        // An empty list, so the category list route has no page interceptors.
        categoryListBean.setPageInterceptors(new ArrayList<>(0));
        // Each a_2.i call gets the path of the bean built on the line above. The paths pair up as:
        // category list with category_list_activity, search result with search_result_activity,
        // wish list with add_wish_list_activity, category detail with category_list_new_activity,
        // search with search_activity, activity page with action_list_activity, and goods id
        // search with goods_id_search_activity.
        RouterBean searchResultBean = a_2.i(scheme, "://feature_goods/category_list_activity", routerBeanMap, categoryListBean, "");
        a_2.B(searchResultBean, TextSearchResultActivity.class, 0);
        RouterBean wishListBean = a_2.i(scheme, "://feature_goods/search_result_activity", routerBeanMap, searchResultBean, "");
        a_2.B(wishListBean, WishListActivity.class, 0);
        RouterBean categoryDetailBean = a_2.i(scheme, "://feature_goods/add_wish_list_activity", routerBeanMap, wishListBean, "");
        a_2.B(categoryDetailBean, CategoryDetailActivity.class, 0);
        RouterBean searchBean = a_2.i(scheme, "://feature_goods/category_list_new_activity", routerBeanMap, categoryDetailBean, "");
        a_2.B(searchBean, SearchActivity.class, 0);
        RouterBean activityPageBean = a_2.i(scheme, "://feature_goods/search_activity", routerBeanMap, searchBean, "");
        a_2.B(activityPageBean, ActivityPageActivity.class, 0);
        RouterBean goodsIdSearchBean = a_2.i(scheme, "://feature_goods/action_list_activity", routerBeanMap, activityPageBean, "");
        a_2.B(goodsIdSearchBean, GoodsIdSearchActivity.class, 0);
        RouterBean recommendSimilarBean = a_2.i(scheme, "://feature_goods/goods_id_search_activity", routerBeanMap, goodsIdSearchBean, "");
        a_2.B(recommendSimilarBean, RecommendSimilarActivity.class, 0);
        routerBeanMap.put(scheme + "://feature_goods/recommend_similar_activity", recommendSimilarBean);
    }

}
