/*
 * RxJava Action that reloads recommended goods: run treats receiver as an AddWishListViewModel and
 * argument as an ArrayList, then calls loadRecommendGoods with them and false.
 */
package com.renvovia.user;

import io.reactivex.rxjava3.functions.Action;

import android.content.Context;

import com.renvovia.goods.list.viewmodel.AddWishListViewModel;

import java.util.ArrayList;

public final class DelegatingRunnable implements Action {

    public final int type;

    public final Object receiver;

    public final Object argument;

    public DelegatingRunnable(int type, Object receiver, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so every type value takes this path. A receiver or
        // argument of another class fails with ClassCastException.
        switch (this.type) {
            default:
                AddWishListViewModel addWishListViewModel = (AddWishListViewModel) this.receiver;
                ArrayList goodsList = addWishListViewModel.goodsList;
                addWishListViewModel.loadRecommendGoods((ArrayList) this.argument, false);
                break;
        }
    }
}
