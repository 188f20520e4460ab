package com.renvovia.home.view;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.core.BasePopupView;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Finishes the host screen on a back press while the tip shows (not as the tip times out), and
 * passes the second value of pair to callback once it shows.
 */
public final class PopupFinishCallback extends com.lxj.xpopup.interfaces.SimpleCallback {
    public final Context context;
    public final Function1 callback;
    public final Pair pair;

    public PopupFinishCallback(Context context, Function1 function1, Pair pair) {
        this.context = context;
        this.callback = function1;
        this.pair = pair;
    }

    @Override
    public final boolean onBackPressed(BasePopupView basePopupView) {
        Context context = this.context;
        // Only an AppCompatActivity context is finished, with its exit transition. Other contexts
        // are left open.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).finishAfterTransition();
        }
        return false;
    }

    @Override
    public final void onShow(BasePopupView basePopupView) {
        // Only the second element of pair reaches callback.
        this.callback.invoke(this.pair.getSecond());
    }
}
