/*
 * Declares the data-binding form of the comp_goods_card layout: an abstract ViewDataBinding
 * holding the card's child views plus two bindable variables, a GoodsCardDataBean and a
 * LokiContext. The static inflate and bind methods delegate to the data binding library with the
 * comp_goods_card layout id and cast the result to this type. Callers set the variables through
 * the abstract setters, which subclasses implement, and read them back through getData and
 * getLokiContext.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.business.widget.RenvoviaCircleImageView;
import com.renvovia.components.R;
import com.renvovia.components.bean.details.GoodsCardDataBean;
import com.renvovia.components.view.LokiTextAndPicView;
import com.renvovia.loki.LokiContext;
import com.renvovia.theme.view.ThmGoodsImgCard;

public abstract class CompGoodsCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView cover;
    @NonNull
    public final LokiTextAndPicView flTags;
    @NonNull
    public final ThmGoodsImgCard gicGoodsPic;
    @NonNull
    public final ImageView ivTipsIcon;
    @NonNull
    public final LinearLayout llPriceContainer1;
    @NonNull
    public final LinearLayout llPriceContainer2;
    @NonNull
    public final LinearLayout llSku;
    @NonNull
    public final LinearLayout llTips;
    @Bindable
    protected GoodsCardDataBean mData;
    /**
     * Second bindable variable, stored and read back the same way as mData through setLokiContext
     * and getLokiContext.
     */
    @Bindable
    protected LokiContext mLokiContext;
    @NonNull
    public final RecyclerView rvServiceLabels;
    @NonNull
    public final TextView tvColor;
    @NonNull
    public final TextView tvDiscountNum;
    @NonNull
    public final TextView tvGoodsCount;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvGoodsPrice;
    @NonNull
    public final TextView tvGoodsPriceOriginal;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvSkuSlash;
    @NonNull
    public final TextView tvTipsContent;
    @NonNull
    public final RenvoviaCircleImageView ucivColor;

    /**
     * Implemented by the concrete binding; the parameter is nullable, so a null bean is an
     * accepted value.
     */
    public abstract void setData(@Nullable GoodsCardDataBean goodsCardDataBean);

    public abstract void setLokiContext(@Nullable LokiContext lokiContext);

    /**
     * Passes the binding component, root and local field count to ViewDataBinding, then stores
     * each child view. The arguments must follow the parameter order exactly. Many neighbouring
     * parameters share the TextView type, so a swap would compile and silently bind the wrong
     * view.
     */
    public CompGoodsCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cover, LokiTextAndPicView flTags, ThmGoodsImgCard gicGoodsPic, ImageView ivTipsIcon, LinearLayout llPriceContainer1, LinearLayout llPriceContainer2, LinearLayout llSku, LinearLayout llTips, RecyclerView rvServiceLabels, TextView tvColor, TextView tvDiscountNum, TextView tvGoodsCount, TextView tvGoodsName, TextView tvGoodsPrice, TextView tvGoodsPriceOriginal, TextView tvSize, TextView tvSkuSlash, TextView tvTipsContent, RenvoviaCircleImageView ucivColor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.flTags = flTags;
        this.gicGoodsPic = gicGoodsPic;
        this.ivTipsIcon = ivTipsIcon;
        this.llPriceContainer1 = llPriceContainer1;
        this.llPriceContainer2 = llPriceContainer2;
        this.llSku = llSku;
        this.llTips = llTips;
        this.rvServiceLabels = rvServiceLabels;
        this.tvColor = tvColor;
        this.tvDiscountNum = tvDiscountNum;
        this.tvGoodsCount = tvGoodsCount;
        this.tvGoodsName = tvGoodsName;
        this.tvGoodsPrice = tvGoodsPrice;
        this.tvGoodsPriceOriginal = tvGoodsPriceOriginal;
        this.tvSize = tvSize;
        this.tvSkuSlash = tvSkuSlash;
        this.tvTipsContent = tvTipsContent;
        this.ucivColor = ucivColor;
    }

    @Nullable
    public GoodsCardDataBean getData() {
        return this.mData;
    }

    @Nullable
    public LokiContext getLokiContext() {
        return this.mLokiContext;
    }

    /**
     * Forwards to the deprecated four-argument overload with a null component.
     */
    @NonNull
    public static CompGoodsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * inflate(inflater, null) resolves to the two-argument Object overload, so this inflates with
     * no parent, no attachment and a null component.
     */
    @NonNull
    public static CompGoodsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    /**
     * Binds an existing view tree with a null component through the two-argument bind.
     */
    @NonNull
    public static CompGoodsCardBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    /**
     * inflateInternal inflates comp_goods_card through the library and returns its binding. The
     * cast fails if that layout yields a binding of another type.
     */
    @Deprecated
    @NonNull
    public static CompGoodsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CompGoodsCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.comp_goods_card, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CompGoodsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CompGoodsCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.comp_goods_card, null, false, component);
    }

    /**
     * Calls ViewDataBinding's protected bind with the component, the view and this layout id, then
     * casts the result to this class.
     */
    @Deprecated
    public static CompGoodsCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (CompGoodsCardBinding) bind(component, view, R.layout.comp_goods_card);
    }
}
