package com.renvovia.theme.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A goods picture card: loads the picture by url over its placeholder. It keeps the height mode of
 * its last measure, so callers can tell whether its height is fixed by the layout.
 */
public class ThmGoodsImgCard extends ThmPlaceholderView {

    private int heightMode;

    public ThmGoodsImgCard(Context context) {
        this(context, null);
    }

    public ThmGoodsImgCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThmGoodsImgCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getHeightMode() {
        return heightMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Loads the picture; the placeholder stays while the url is empty or the load fails. The
     * listener, when given, hears the outcome too.
     */
    public void loadImage(String url, RequestListener<Drawable> listener) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(getImageView());
            setImageDrawable(null);
            return;
        }
        showImage(false);
        Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                return listener != null && listener.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                showImage(true);
                return listener != null
                        && listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
            }
        }).into(getImageView());
    }
}
