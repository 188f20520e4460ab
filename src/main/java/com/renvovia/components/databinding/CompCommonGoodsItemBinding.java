/*
 * Binds the comp_common_goods_item layout, whose root is a FrameLayout rather than the
 * LinearLayout used by most bindings here. The constructor resolves thirty-four child views in one
 * pass and stores them in final public fields. These include image, text and container views, a
 * BizTagGroup, a ThmPlaceholderView, a RenvoviaCircleImageView and a SwipeRevealLayout. Inflating
 * goes through bind, which casts the root and runs the constructor, so every field is set before
 * the binding is returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.renvovia.android.infrastructure.component.biz.widget.BizTagGroup;
import com.renvovia.business.widget.RenvoviaCircleImageView;
import com.renvovia.components.R;
import com.renvovia.theme.view.ThmPlaceholderView;

/**
 * Typed references to the views of comp_common_goods_item.
 */
public final class CompCommonGoodsItemBinding implements ViewBinding {
    /**
     * Because the root type is FrameLayout, getRoot and bind both use that type, and a
     * LinearLayout root passed to bind would fail the cast.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout cartGoodsItemRoot;
    @NonNull
    public final FrameLayout cartGoodsImageLayout;
    @NonNull
    public final ImageView cartGoodsItemCheck;
    /**
     * findViewById is generic and its result is cast to the field's type on assignment. If the id
     * ever points at a view of a different class, construction throws ClassCastException on that
     * line.
     */
    @NonNull
    public final ThmPlaceholderView cartGoodsItemImage;
    @NonNull
    public final TextView cartGoodsItemTitle;
    @NonNull
    public final LinearLayout cartGoodsItemSku;
    /**
     * The same typed assignment applies to this custom image view: the view behind
     * cart_goods_item_iv_color must be a RenvoviaCircleImageView or one of its subclasses.
     */
    @NonNull
    public final RenvoviaCircleImageView cartGoodsItemIvColor;
    @NonNull
    public final TextView cartGoodsItemTvColor;
    @NonNull
    public final TextView cartGoodsItemTvSlash;
    @NonNull
    public final TextView cartGoodsItemTvSize;
    @NonNull
    public final LinearLayout firstPriceContainer;
    @NonNull
    public final LinearLayout secondPriceContainer;
    /**
     * cart_tag_container must resolve to a BizTagGroup for this assignment to succeed.
     */
    @NonNull
    public final BizTagGroup cartTagContainer;
    @NonNull
    public final TextView cartGoodsItemNum;
    @NonNull
    public final TextView cartGoodsNumText;
    @NonNull
    public final ImageView cartGoodsItemNumPlus;
    @NonNull
    public final ImageView cartGoodsItemSkuArrow;
    @NonNull
    public final ImageView cartGoodsItemRemove;
    @NonNull
    public final ImageView cartGoodsItemSoldOutMask;
    @NonNull
    public final TextView cartGoodsItemSoldOut;
    @NonNull
    public final LinearLayout cartGoodsItemLlNum;
    @NonNull
    public final LinearLayout cartGoodsItemLlPrice;
    @NonNull
    public final LinearLayout llTips;
    @NonNull
    public final ImageView ivTipsIcon;
    @NonNull
    public final TextView tvTipsContent;
    /**
     * SwipeRevealLayout comes from the chauthai swipereveallayout library. Views found inside it
     * are still reached through the root's findViewById, because that search covers all
     * descendants.
     */
    @NonNull
    public final SwipeRevealLayout cartGoodsItemSwipe;
    @NonNull
    public final LinearLayout cartSectionTopRight;
    @NonNull
    public final ImageView cartGoodsItemNumMinus;
    @NonNull
    public final LinearLayout cartGoodsItemRight;
    @NonNull
    public final LinearLayout cartGoodsSwipeLinear;
    @NonNull
    public final LinearLayout llRestockBtn;
    @NonNull
    public final ImageView igButtonIcon;
    @NonNull
    public final TextView tvButtonName;
    @NonNull
    public final TextView cartGoodsNumTip;

    /**
     * Each assignment is independent, so the order of lookups does not matter, and adding a field
     * needs only one new lookup line here. Every id is searched from the root, so views at any
     * nesting depth are reached.
     */
    private CompCommonGoodsItemBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.cartGoodsItemRoot = rootView.findViewById(R.id.cart_goods_item_root);
        this.cartGoodsImageLayout = rootView.findViewById(R.id.cart_goods_image_layout);
        this.cartGoodsItemCheck = rootView.findViewById(R.id.cart_goods_item_check);
        this.cartGoodsItemImage = rootView.findViewById(R.id.cart_goods_item_image);
        this.cartGoodsItemTitle = rootView.findViewById(R.id.cart_goods_item_title);
        this.cartGoodsItemSku = rootView.findViewById(R.id.cart_goods_item_sku);
        this.cartGoodsItemIvColor = rootView.findViewById(R.id.cart_goods_item_iv_color);
        this.cartGoodsItemTvColor = rootView.findViewById(R.id.cart_goods_item_tv_color);
        this.cartGoodsItemTvSlash = rootView.findViewById(R.id.cart_goods_item_tv_slash);
        this.cartGoodsItemTvSize = rootView.findViewById(R.id.cart_goods_item_tv_size);
        this.firstPriceContainer = rootView.findViewById(R.id.first_price_container);
        this.secondPriceContainer = rootView.findViewById(R.id.second_price_container);
        this.cartTagContainer = rootView.findViewById(R.id.cart_tag_container);
        this.cartGoodsItemNum = rootView.findViewById(R.id.cart_goods_item_num);
        this.cartGoodsNumText = rootView.findViewById(R.id.cart_goods_num_text);
        this.cartGoodsItemNumPlus = rootView.findViewById(R.id.cart_goods_item_num_plus);
        this.cartGoodsItemSkuArrow = rootView.findViewById(R.id.cart_goods_item_sku_arrow);
        this.cartGoodsItemRemove = rootView.findViewById(R.id.cart_goods_item_remove);
        this.cartGoodsItemSoldOutMask = rootView.findViewById(R.id.cart_goods_item_sold_out_mask);
        this.cartGoodsItemSoldOut = rootView.findViewById(R.id.cart_goods_item_sold_out);
        this.cartGoodsItemLlNum = rootView.findViewById(R.id.cart_goods_item_ll_num);
        this.cartGoodsItemLlPrice = rootView.findViewById(R.id.cart_goods_item_ll_price);
        this.llTips = rootView.findViewById(R.id.ll_tips);
        this.ivTipsIcon = rootView.findViewById(R.id.iv_tips_icon);
        this.tvTipsContent = rootView.findViewById(R.id.tv_tips_content);
        // The swipe layout is looked up after views that may sit inside it. This works because
        // every lookup starts from the root rather than from a parent field.
        this.cartGoodsItemSwipe = rootView.findViewById(R.id.cart_goods_item_swipe);
        this.cartSectionTopRight = rootView.findViewById(R.id.cart_section_top_right);
        this.cartGoodsItemNumMinus = rootView.findViewById(R.id.cart_goods_item_num_minus);
        this.cartGoodsItemRight = rootView.findViewById(R.id.cart_goods_item_right);
        this.cartGoodsSwipeLinear = rootView.findViewById(R.id.cart_goods_swipe_linear);
        this.llRestockBtn = rootView.findViewById(R.id.ll_restock_btn);
        this.igButtonIcon = rootView.findViewById(R.id.ig_button_icon);
        this.tvButtonName = rootView.findViewById(R.id.tv_button_name);
        this.cartGoodsNumTip = rootView.findViewById(R.id.cart_goods_num_tip);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompCommonGoodsItemBinding bind(@NonNull View rootView) {
        // bind accepts any View, but it works only if that view is a FrameLayout holding these
        // ids, such as the root of comp_common_goods_item.
        return new CompCommonGoodsItemBinding((FrameLayout) rootView);
    }

    @NonNull
    public static CompCommonGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommonGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches automatically. The explicit addView adds the root as the last
        // child of parent, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.comp_common_goods_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
