/*
 * Multi-type list adapter whose view type is taken straight from each item's itemType, with a
 * partial-bind path that toggles the favourite icon without a full rebind.
 */
package com.renvovia.basemodule.multiLayout.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.goods.MultiItemBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.renvovia.android.library.bee.page.Pager;
import com.renvovia.basemodule.R;

import java.util.List;

import util.CollectionUtils;

public abstract class BaseGoodsAdapter<E extends MultiItemBean> extends MultipleItemRvAdapter<E, BaseViewHolder> {

    public final Pager pager;

    public BaseGoodsAdapter(Pager pager, List<E> data) {
        super(data);
        this.pager = pager;
    }

    @Override
    public final int getViewType(E e) {
        return e.itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only the first payload is read, and it must be a Bundle or the cast throws; the holder's
        // layout must contain iv_favorite whenever the wish key is present.
        if (!CollectionUtils.isEmpty(payloads)) {
            Bundle bundle = ( Bundle ) payloads.get(0);
            if (bundle.containsKey("key_payload_add_wish_list")) {
                holder.getView(R.id.iv_favorite).setSelected(bundle.getBoolean("key_payload_add_wish_list"));
            }
        }

    }
}
