/*
 * Binds the comp_order_list_item_image layout, whose root is a LinearLayout, and exposes sixteen
 * children: five ThmGoodsImgCard views, five TextViews, four numbered FrameLayout containers, one
 * further FrameLayout and one LinearLayout. The inflate overloads inflate the layout and delegate
 * to bind. bind looks up every child by id in a fixed order and builds the binding only when all
 * sixteen are present. A single missing child stops binding with a NullPointerException naming it.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renvovia.components.R;
import com.renvovia.theme.view.ThmGoodsImgCard;

import app.ui.util.ViewUtils;

public final class CompOrderListItemImageBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Container for the fifth slot; unlike slots 01 to 04, it is bound through the fl_05 id rather
     * than a fl_goods_container id.
     */
    public final FrameLayout fl05;
    public final FrameLayout flGoodsContainer01;
    public final FrameLayout flGoodsContainer02;
    public final FrameLayout flGoodsContainer03;
    public final FrameLayout flGoodsContainer04;
    /**
     * gic01 through gic05 are the five image cards. bind assigns each one by its own gic_ id and
     * links none of them to a container or count view.
     */
    public final ThmGoodsImgCard gic01;
    public final ThmGoodsImgCard gic02;
    public final ThmGoodsImgCard gic03;
    public final ThmGoodsImgCard gic04;
    public final ThmGoodsImgCard gic05;
    /**
     * Only the fifth slot has a view-more LinearLayout; slots 01 to 04 have no counterpart.
     */
    public final LinearLayout llViewMore05;
    /**
     * tvCount01 through tvCount05 are independent TextViews, one per suffix, and bind requires
     * each of them.
     */
    public final TextView tvCount01;
    public final TextView tvCount02;
    public final TextView tvCount03;
    public final TextView tvCount04;
    public final TextView tvCount05;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every argument.
     */
    private CompOrderListItemImageBinding(LinearLayout rootView,
                                          FrameLayout fl05,
                                          FrameLayout flGoodsContainer01,
                                          FrameLayout flGoodsContainer02,
                                          FrameLayout flGoodsContainer03,
                                          FrameLayout flGoodsContainer04,
                                          ThmGoodsImgCard gic01,
                                          ThmGoodsImgCard gic02,
                                          ThmGoodsImgCard gic03,
                                          ThmGoodsImgCard gic04,
                                          ThmGoodsImgCard gic05,
                                          LinearLayout llViewMore05,
                                          TextView tvCount01,
                                          TextView tvCount02,
                                          TextView tvCount03,
                                          TextView tvCount04,
                                          TextView tvCount05) {
        this.rootView = rootView;
        this.fl05 = fl05;
        this.flGoodsContainer01 = flGoodsContainer01;
        this.flGoodsContainer02 = flGoodsContainer02;
        this.flGoodsContainer03 = flGoodsContainer03;
        this.flGoodsContainer04 = flGoodsContainer04;
        this.gic01 = gic01;
        this.gic02 = gic02;
        this.gic03 = gic03;
        this.gic04 = gic04;
        this.gic05 = gic05;
        this.llViewMore05 = llViewMore05;
        this.tvCount01 = tvCount01;
        this.tvCount02 = tvCount02;
        this.tvCount03 = tvCount03;
        this.tvCount04 = tvCount04;
        this.tvCount05 = tvCount05;
    }

    /**
     * Returns a LinearLayout root, not a FrameLayout as in several of the other order-list
     * bindings; code that casts the root must use this type.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CompOrderListItemImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params even when the view is not attached. If attachToParent is true,
     * parent must be non-null or addView throws.
     */
    public static CompOrderListItemImageBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_order_list_item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order: fl_05, the four containers, the five cards,
     * ll_view_more_05, then the five counts. The first null result skips the rest, so a layout
     * missing both gic_03 and tv_count_01 reports only gic_03.
     */
    public static CompOrderListItemImageBinding bind(View rootView) {
        int id;
        missingId: {
            // Each step assigns id before its lookup, so the break leaves id pointing at the view
            // that failed.
            id = R.id.fl_05;
            FrameLayout fl05 = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (fl05 == null) {
                break missingId;
            }

            id = R.id.fl_goods_container_01;
            FrameLayout flGoodsContainer01 = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (flGoodsContainer01 == null) {
                break missingId;
            }

            id = R.id.fl_goods_container_02;
            FrameLayout flGoodsContainer02 = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (flGoodsContainer02 == null) {
                break missingId;
            }

            id = R.id.fl_goods_container_03;
            FrameLayout flGoodsContainer03 = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (flGoodsContainer03 == null) {
                break missingId;
            }

            id = R.id.fl_goods_container_04;
            FrameLayout flGoodsContainer04 = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (flGoodsContainer04 == null) {
                break missingId;
            }

            // Cards are cast to ThmGoodsImgCard; a view of another class under one of these ids
            // throws ClassCastException instead of the missing-view error.
            id = R.id.gic_01;
            ThmGoodsImgCard gic01 = (ThmGoodsImgCard) ViewUtils.findChildViewById(id, rootView);
            if (gic01 == null) {
                break missingId;
            }

            id = R.id.gic_02;
            ThmGoodsImgCard gic02 = (ThmGoodsImgCard) ViewUtils.findChildViewById(id, rootView);
            if (gic02 == null) {
                break missingId;
            }

            id = R.id.gic_03;
            ThmGoodsImgCard gic03 = (ThmGoodsImgCard) ViewUtils.findChildViewById(id, rootView);
            if (gic03 == null) {
                break missingId;
            }

            id = R.id.gic_04;
            ThmGoodsImgCard gic04 = (ThmGoodsImgCard) ViewUtils.findChildViewById(id, rootView);
            if (gic04 == null) {
                break missingId;
            }

            id = R.id.gic_05;
            ThmGoodsImgCard gic05 = (ThmGoodsImgCard) ViewUtils.findChildViewById(id, rootView);
            if (gic05 == null) {
                break missingId;
            }

            id = R.id.ll_view_more_05;
            LinearLayout llViewMore05 = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
            if (llViewMore05 == null) {
                break missingId;
            }

            id = R.id.tv_count_01;
            TextView tvCount01 = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (tvCount01 == null) {
                break missingId;
            }

            id = R.id.tv_count_02;
            TextView tvCount02 = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (tvCount02 == null) {
                break missingId;
            }

            id = R.id.tv_count_03;
            TextView tvCount03 = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (tvCount03 == null) {
                break missingId;
            }

            id = R.id.tv_count_04;
            TextView tvCount04 = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (tvCount04 == null) {
                break missingId;
            }

            id = R.id.tv_count_05;
            TextView tvCount05 = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (tvCount05 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all sixteen children are found, so a
            // wrongly typed root is reported after any missing-child error, not before it.
            return new CompOrderListItemImageBinding((LinearLayout) rootView, fl05, flGoodsContainer01,
                    flGoodsContainer02, flGoodsContainer03, flGoodsContainer04, gic01, gic02, gic03,
                    gic04, gic05, llViewMore05, tvCount01, tvCount02, tvCount03, tvCount04, tvCount05);
        }
        // getResourceName yields a name such as package:id/tv_count_04 for a failed tv_count_04
        // lookup, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
