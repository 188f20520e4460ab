package com.renvovia.details.xulong.viewmodel;

import android.app.Application;

import com.renvovia.android.domain.goods.util.WishUtil;
import com.renvovia.business.body.list.GoodsIdBody;
import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SingleLiveEvent;

import java.util.ArrayList;

import app.callback2.VoidAction;
import viewmodel.CategoryListViewModel;

public class GoodsDetailsBaseGoodsViewModel<M extends CategoryListViewModel> extends MvvmBaseViewModel<M> {

    public final SingleLiveEvent singleLiveEvent;

    public GoodsDetailsBaseGoodsViewModel(Application application, M model) {
        super(application, model);
        new SingleLiveEvent();
        new ArrayList();
        this.singleLiveEvent = new SingleLiveEvent();
    }

    /**
     * The id and goodSn go into the request body. WishUtil receives the caller's callback as its
     * success handler; a failure calls nothing here.
     */
    public final void addWish(int id, String goodSn, VoidAction callback) {
        WishUtil.INSTANCE.addToWishList(new GoodsIdBody(id, goodSn), () -> {
            callback.apply();
            return kotlin.Unit.INSTANCE;
        }, null);
    }
}
