/*
 * Adapter for a preview pager whose items are image URL strings. Each bind loads the URL into the
 * row's PhotoView through the MultiDelegate singleton and attaches a click router.
 */
package com.renvovia.details.xulong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.renvovia.android.infrastructure.component.biz.widget.ClickRouter;
import com.renvovia.details.R;

import java.util.List;

import app.image2.MultiDelegate;

public class PreviewImageAdapter extends BaseQuickAdapter {
    public PreviewImageAdapter(int i, List list) {
        super(i, list);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        // Items must be Strings; any other type throws ClassCastException here.
        String url = (String) item;
        PhotoView photoView = (PhotoView) baseViewHolder.getView(R.id.iv_photo_view);
        MultiDelegate.getInstance().loadImageInto(photoView, url);
        // A new listener is attached on every bind, replacing the one from the row's previous
        // item.
        photoView.setOnClickListener(new ClickRouter(11));
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener detailsItemClickListener) {
    }
}
