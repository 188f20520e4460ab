/*
 * Bottom sheet that lists translation languages. onCreate wires the close button, sets up the
 * RecyclerView with an empty BottomTranslateDialogAdapter and a divider, and registers a selection
 * listener that receives this dialog.
 */
package com.renvovia.details.xulong.dialog;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.coupon.ui.ClickDispatcher;

import app.decoration.ColoredDividerDecoration;

import app.push.NotificationPayload;

import com.lxj.xpopup.core.BottomPopupView;
import com.renvovia.details.R;

import java.util.ArrayList;

public class BottomTranslateDialog extends BottomPopupView {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Both fields stay null until onCreate runs, so they must not be used before the popup is
     * created.
     */
    public RecyclerView recyclerView;
    public BottomTranslateDialogAdapter adapter;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_goods_bottom_translate;
    }

    @Override
    public final void onCreate() {
        // ClickDispatcher receives this dialog and kind 1, which selects its close behaviour.
        findViewById(R.id.iv_close).setOnClickListener(new ClickDispatcher(this, 1));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // item changes do not force a re-layout of the view itself.
        recyclerView.setHasFixedSize(true);
        BottomTranslateDialogAdapter bottomTranslateDialogAdapter = new BottomTranslateDialogAdapter(R.layout.details_dialog_bottom_translate_item, new ArrayList());
        // No language is selected until the list is filled
        bottomTranslateDialogAdapter.selectedPosition = -1;
        this.adapter = bottomTranslateDialogAdapter;
        this.recyclerView.setAdapter(bottomTranslateDialogAdapter);
        // The color string is ARGB with alpha FF, so the divider is fully opaque.
        this.recyclerView.addItemDecoration(new ColoredDividerDecoration(getContext(), Color.parseColor("#FFF8F6F3")));
        // Must run after this.adapter is assigned above, or the listener would be set on null.
        this.adapter.setOnLanguageSelectListener(new NotificationPayload(this, 8));
    }

    protected BottomTranslateDialog(Context context) {
        super(context);
    }
}
