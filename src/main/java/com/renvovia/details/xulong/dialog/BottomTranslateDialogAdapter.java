/*
 * Language list adapter for the translate sheet. It tracks the checked row in selectedPosition and
 * shows a tick icon on that row. A full bind goes through convert, while a bind whose first
 * payload is a Bundle with key_payload_select_position only toggles the icon.
 */
package com.renvovia.details.xulong.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickHandler;
import com.renvovia.common.cache.ktx.CollectionKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvovia.business.body.details.TranslateListResponseBody;
import com.renvovia.details.R;

import java.util.List;

import ui.notify.TranslateListener;

public class BottomTranslateDialogAdapter extends BaseQuickAdapter {
    /**
     * Adapter position of the checked row; the dialog sets it to -1 before any data arrives.
     */
    public int selectedPosition;

    public TranslateListener languageSelectListener;

    public BottomTranslateDialogAdapter(int i, List list) {
        super(i, list);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        TranslateListResponseBody translateListResponseBody = (TranslateListResponseBody) item;
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_language_text);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_selected_icon);
        textView.setText(translateListResponseBody.getLanguage());
        // A row counts as selected if its position matches or its bean is already checked. With
        // selectedPosition -1 and items [A, B checked], binding B sets selectedPosition to 1 and
        // shows its icon, while A's icon stays GONE.
        if (this.selectedPosition == baseViewHolder.getAbsoluteAdapterPosition() || translateListResponseBody.isChecked()) {
            this.selectedPosition = baseViewHolder.getAbsoluteAdapterPosition();
            // The checked flag is written back to the bean, so the row keeps its selection across
            // later full binds.
            translateListResponseBody.setChecked(true);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // A new ClickHandler per bind captures this adapter, the holder and the current bean.
        baseViewHolder.itemView.setOnClickListener(new ClickHandler(this, baseViewHolder, translateListResponseBody));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // The cast makes Java pick the more specific BaseViewHolder overload below, so this call
        // does not recurse into itself.
        onBindViewHolder((BaseViewHolder) viewHolder, i, list);
    }

    public void setOnLanguageSelectListener(TranslateListener translateListener) {
        this.languageSelectListener = translateListener;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i, List list) {
        super.onBindViewHolder(baseViewHolder, i, list);
        // A partial bind only toggles the selection icon
        if (CollectionKt.isNullOrEmpty(list) || !((Bundle) list.get(0)).containsKey("key_payload_select_position")) {
            return;
        }
        if (((Bundle) list.get(0)).getBoolean("key_payload_select_position")) {
            baseViewHolder.getView(R.id.iv_selected_icon).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.iv_selected_icon).setVisibility(View.GONE);
        }
    }
}
