/*
 * Binds the 21 views of the home bottom tab bar from an inflated root and fails on the first one
 * that is missing. inflate builds the layout, optionally adds it to a parent, then calls bind.
 * bind collects views by id into an array in one fixed order, and the private constructor unpacks
 * that array by index.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renvovia.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holder for home_navigation_bottom, the home page's bottom tab bar: home (with its back-to-top
 * icon and text), category, discover, bag and me.
 */
public final class HomeNavigationBottomBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout homeImgWrapper;
    public final FrameLayout homeTextWrapper;
    public final ImageView imgCart;
    public final ImageView imgDiscover;
    public final ImageView imgHome;
    public final ImageView imgTop;
    public final LinearLayout llBag;
    public final LinearLayout llCategory;
    public final LinearLayout llDiscover;
    public final View llDivider;
    public final LinearLayout llHome;
    public final LinearLayout llMe;
    public final TextView meTvUnreadText;
    public final TextView textCart;
    public final TextView textCategory;
    public final TextView textDiscover;
    public final TextView textMe;
    public final TextView tvCartNum;
    public final TextView tvRedPoint;
    public final TextView txtHome;
    public final TextView txtTop;

    /**
     * Index i of views must hold the view for index i of the id list in bind. Moving an entry in
     * one place but not the other assigns the wrong view or throws ClassCastException.
     */
    private HomeNavigationBottomBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.homeImgWrapper = (FrameLayout) views[0];
        this.homeTextWrapper = (FrameLayout) views[1];
        this.imgCart = (ImageView) views[2];
        this.imgDiscover = (ImageView) views[3];
        this.imgHome = (ImageView) views[4];
        this.imgTop = (ImageView) views[5];
        this.llBag = (LinearLayout) views[6];
        this.llCategory = (LinearLayout) views[7];
        this.llDiscover = (LinearLayout) views[8];
        // llDivider is kept as a plain View, so no cast is made and ll_divider may be any view
        // type.
        this.llDivider = views[9];
        this.llHome = (LinearLayout) views[10];
        this.llMe = (LinearLayout) views[11];
        this.meTvUnreadText = (TextView) views[12];
        this.textCart = (TextView) views[13];
        this.textCategory = (TextView) views[14];
        this.textDiscover = (TextView) views[15];
        this.textMe = (TextView) views[16];
        this.tvCartNum = (TextView) views[17];
        this.tvRedPoint = (TextView) views[18];
        this.txtHome = (TextView) views[19];
        this.txtTop = (TextView) views[20];
    }

    public static HomeNavigationBottomBinding bind(View view) {
        // This order is the contract with the constructor: 21 ids fill views[0] to views[20]. A
        // new view needs an id here and a field read at the same index.
        int[] ids = {R.id.home_img_wrapper, R.id.home_text_wrapper, R.id.img_cart, R.id.img_discover,
                R.id.img_home, R.id.img_top, R.id.ll_bag, R.id.ll_category, R.id.ll_discover,
                R.id.ll_divider, R.id.ll_home, R.id.ll_me, R.id.me_tv_unread_text, R.id.text_cart,
                R.id.text_category, R.id.text_discover, R.id.text_me, R.id.tv_cart_num,
                R.id.tv_red_point, R.id.txt_home, R.id.txt_top};
        View[] views = new View[ids.length];
        // Views are looked up in order, so the exception names the first id not found.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the int id into a package:type/entry name, so the message
                // names the layout id rather than a number.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Throws ClassCastException if the bound root is not a LinearLayout.
        return new HomeNavigationBottomBinding((LinearLayout) view, views);
    }

    public static HomeNavigationBottomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false lets the root's layout parameters be built
        // for that parent without adding the view yet.
        View inflate = layoutInflater.inflate(R.layout.home_navigation_bottom, viewGroup, false);
        if (z) {
            // With z true the parent must be non-null. bind runs after the add, so a missing id
            // throws with the view already in the parent.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
