/*
 * Shows a list of notification setting rows. Each row gets the item's code as its label, an icon
 * loaded by its icon key, and a select marker that is on for the item flagged as default. A full
 * bind in convert sets the marker from the data and records that row in selectedPosition. A
 * partial rebind with a Bundle payload changes only the marker, so a selection change can be
 * redrawn without touching the label or icon.
 */
package com.renvovia.basemodule.dialog;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvovia.ItemClickListener;
import com.renvovia.basemodule.R;
import com.renvovia.business.body.user.NotificationSettingResponseBody;
import com.renvovia.common.cache.ktx.CollectionKt;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;

import listener.OnNotificationSelectListener;

public class NotificationListAdapter extends BaseQuickAdapter<NotificationSettingResponseBody.DataBean, BaseViewHolder> {
    public OnNotificationSelectListener notificationSelectListener;
    /**
     * Adapter position of the last default row bound, or -1 until one is bound; binding a
     * non-default row does not clear it.
     */
    public int selectedPosition = -1;

    public NotificationListAdapter(ArrayList notificationSettingList) {
        super(R.layout.base_module_notification_setting_item,notificationSettingList);
    }

    @Override
    public final void convert(BaseViewHolder holder, NotificationSettingResponseBody.DataBean dataBean) {
        ImageView imageView = holder.getView(R.id.iv_select);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(dataBean.getCode());
        ImageLoader.getInstance().loadImage(ivIcon,dataBean.getIconKey());

        if(dataBean.isDefault()){
            imageView.setSelected(true);
            // If several items are flagged default, the one bound last wins; the value depends on
            // bind order, not list order.
            selectedPosition = holder.getAdapterPosition();
        }else {
            imageView.setSelected(false);
        }

        holder.itemView.setOnClickListener(new ItemClickListener(this,2,holder,dataBean));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if(!CollectionKt.isNullOrEmpty(payloads)){
            // Only the first payload is read, and it must be a Bundle or the cast throws
            // ClassCastException; a Bundle without the key leaves the marker untouched.
            Bundle bundle = (Bundle)payloads.get(0);
            if(bundle.containsKey("key_payload_select_position")){
                if(bundle.getBoolean("key_payload_select_position")){
                    holder.getView(R.id.iv_select).setSelected(true);
                }else {
                    holder.getView(R.id.iv_select).setSelected(false);
                }
            }
        }
    }

    public void setOnNotificationSelectListener(OnNotificationSelectListener notificationSelectListener){
        this.notificationSelectListener = notificationSelectListener;
    }
}
