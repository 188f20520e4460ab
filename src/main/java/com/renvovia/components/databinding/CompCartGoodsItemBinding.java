/*
 * Holds typed references to the views of the cart goods item layout, plus the CartGoodsItemBean it
 * displays, on top of the ViewDataBinding runtime. The static bind and inflate methods all end in
 * ViewDataBinding's bind or inflateInternal with this layout's resource id, and cast the result to
 * this type. The variants without a component argument pass DataBindingUtil's default component.
 * The class is abstract: setData is left to a subclass, while getData reads the protected field
 * back.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvovia.business.widget.RenvoviaCircleImageView;
import com.renvovia.components.R;
import com.renvovia.components.bean.cart.CartGoodsItemBean;
import com.renvovia.theme.view.ThmPlaceholderView;

public abstract class CompCartGoodsItemBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once by the constructor, so the references stay fixed for
     * the life of the binding, and the annotation tells callers no null check is needed.
     */
    @NonNull
    public final FrameLayout cartGoodsImageLayout;
    @NonNull
    public final ImageView cartGoodsItemCheck;
    @NonNull
    public final LinearLayout cartGoodsItemDiscountLl;
    @NonNull
    public final TextView cartGoodsItemDiscountNum;
    @NonNull
    public final ThmPlaceholderView cartGoodsItemImage;
    @NonNull
    public final RenvoviaCircleImageView cartGoodsItemIvColor;
    @NonNull
    public final TextView cartGoodsItemLimit;
    @NonNull
    public final LinearLayout cartGoodsItemLlNum;
    @NonNull
    public final LinearLayout cartGoodsItemLlPrice;
    @NonNull
    public final TextView cartGoodsItemNum;
    @NonNull
    public final ImageView cartGoodsItemNumMinus;
    @NonNull
    public final ImageView cartGoodsItemNumPlus;
    @NonNull
    public final TextView cartGoodsItemOpOld;
    @NonNull
    public final TextView cartGoodsItemOriginalPrice;
    @NonNull
    public final TextView cartGoodsItemPriceShow;
    @NonNull
    public final ImageView cartGoodsItemPriceTag;
    @NonNull
    public final ImageView cartGoodsItemRemove;
    @NonNull
    public final LinearLayout cartGoodsItemSku;
    @NonNull
    public final ImageView cartGoodsItemSkuArrow;
    @NonNull
    public final TextView cartGoodsItemSoldOut;
    @NonNull
    public final ImageView cartGoodsItemTag;
    @NonNull
    public final TextView cartGoodsItemTitle;
    @NonNull
    public final TextView cartGoodsItemTvColor;
    @NonNull
    public final TextView cartGoodsItemTvSize;
    @NonNull
    public final TextView cartGoodsItemTvSlash;
    @Bindable
    protected CartGoodsItemBean mData;

    /**
     * The root view, local field count and binding component go straight to ViewDataBinding, and
     * the view arguments are then copied field by field. A caller must pass them in exactly this
     * order, because swapping neighbours of the same type, such as the many TextViews, would
     * compile but point fields at the wrong views.
     */
    public CompCartGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout cartGoodsImageLayout, ImageView cartGoodsItemCheck,
            LinearLayout cartGoodsItemDiscountLl, TextView cartGoodsItemDiscountNum,
            ThmPlaceholderView cartGoodsItemImage, RenvoviaCircleImageView cartGoodsItemIvColor,
            TextView cartGoodsItemLimit, LinearLayout cartGoodsItemLlNum,
            LinearLayout cartGoodsItemLlPrice, TextView cartGoodsItemNum,
            ImageView cartGoodsItemNumMinus, ImageView cartGoodsItemNumPlus,
            TextView cartGoodsItemOpOld, TextView cartGoodsItemOriginalPrice,
            TextView cartGoodsItemPriceShow, ImageView cartGoodsItemPriceTag,
            ImageView cartGoodsItemRemove, LinearLayout cartGoodsItemSku,
            ImageView cartGoodsItemSkuArrow, TextView cartGoodsItemSoldOut,
            ImageView cartGoodsItemTag, TextView cartGoodsItemTitle, TextView cartGoodsItemTvColor,
            TextView cartGoodsItemTvSize, TextView cartGoodsItemTvSlash) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartGoodsImageLayout = cartGoodsImageLayout;
        this.cartGoodsItemCheck = cartGoodsItemCheck;
        this.cartGoodsItemDiscountLl = cartGoodsItemDiscountLl;
        this.cartGoodsItemDiscountNum = cartGoodsItemDiscountNum;
        this.cartGoodsItemImage = cartGoodsItemImage;
        this.cartGoodsItemIvColor = cartGoodsItemIvColor;
        this.cartGoodsItemLimit = cartGoodsItemLimit;
        this.cartGoodsItemLlNum = cartGoodsItemLlNum;
        this.cartGoodsItemLlPrice = cartGoodsItemLlPrice;
        this.cartGoodsItemNum = cartGoodsItemNum;
        this.cartGoodsItemNumMinus = cartGoodsItemNumMinus;
        this.cartGoodsItemNumPlus = cartGoodsItemNumPlus;
        this.cartGoodsItemOpOld = cartGoodsItemOpOld;
        this.cartGoodsItemOriginalPrice = cartGoodsItemOriginalPrice;
        this.cartGoodsItemPriceShow = cartGoodsItemPriceShow;
        this.cartGoodsItemPriceTag = cartGoodsItemPriceTag;
        this.cartGoodsItemRemove = cartGoodsItemRemove;
        this.cartGoodsItemSku = cartGoodsItemSku;
        this.cartGoodsItemSkuArrow = cartGoodsItemSkuArrow;
        this.cartGoodsItemSoldOut = cartGoodsItemSoldOut;
        this.cartGoodsItemTag = cartGoodsItemTag;
        this.cartGoodsItemTitle = cartGoodsItemTitle;
        this.cartGoodsItemTvColor = cartGoodsItemTvColor;
        this.cartGoodsItemTvSize = cartGoodsItemTvSize;
        this.cartGoodsItemTvSlash = cartGoodsItemTvSlash;
    }

    /**
     * Abstract so that the subclass decides how a new bean, or null, reaches the views.
     */
    public abstract void setData(@Nullable CartGoodsItemBean data);

    @Nullable
    public CartGoodsItemBean getData() {
        return mData;
    }

    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static CompCartGoodsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CompCartGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the inherited bind is cast to this type, which assumes the view was
        // inflated from comp_cart_goods_item.
        return (CompCartGoodsItemBinding)bind(component, view, R.layout.comp_cart_goods_item);
    }

    @NonNull
    public static CompCartGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards root and attachToRoot unchanged; a root with attachToRoot false supplies layout
        // params but leaves the view detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CompCartGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CompCartGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends either here or in the parentless variant below, and both pass
        // this layout's id to inflateInternal.
        return (CompCartGoodsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.comp_cart_goods_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CompCartGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument form with a null root and attachToRoot false.
        return (CompCartGoodsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.comp_cart_goods_item, null, false, component);
    }
}
