/*
 * Binds the goods detail fragment layout, a FrameLayout root with seven required children. inflate
 * creates the tree and optionally attaches it, and bind checks the children for null in a fixed
 * order. Only when all seven are present does the private constructor store them in public final
 * fields. The first missing child stops the checks and is reported by resource name through a
 * NullPointerException, so callers never receive a partly filled binding.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.drake.statelayout.StateLayout;
import com.renvovia.android.infrastructure.component.biz.sku.view.AddBagLinearView;
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView;
import com.renvovia.details.R;
import com.renvovia.details.widget.GoodsDetailTitleView;

/**
 * Binding for details_goods_detail_fragment: the goods detail page with its title bar, module list, state layout and bottom add-to-bag bar.
 */
public final class DetailsGoodsDetailFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the rootView given to bind, narrowed to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View detailsStatusBar;

  @NonNull
  public final GoodsDetailTitleView goodsTitleView;

  @NonNull
  public final StateLayout detailsStateLayout;

  @NonNull
  public final ParentNestedRecyclerView detailsRecyclerView;

  @NonNull
  public final FrameLayout detailsCouponIcon;

  @NonNull
  public final AddBagLinearView detailsBottomLayout;

  @NonNull
  public final ImageView detailsAddCartAnim;

  /**
   * Private, so every instance comes from bind, which has already rejected null for each argument.
   */
  private DetailsGoodsDetailFragmentBinding(@NonNull FrameLayout rootView, @NonNull View detailsStatusBar, @NonNull GoodsDetailTitleView goodsTitleView, @NonNull StateLayout detailsStateLayout, @NonNull ParentNestedRecyclerView detailsRecyclerView, @NonNull FrameLayout detailsCouponIcon, @NonNull AddBagLinearView detailsBottomLayout, @NonNull ImageView detailsAddCartAnim) {
    this.rootView = rootView;
    this.detailsStatusBar = detailsStatusBar;
    this.goodsTitleView = goodsTitleView;
    this.detailsStateLayout = detailsStateLayout;
    this.detailsRecyclerView = detailsRecyclerView;
    this.detailsCouponIcon = detailsCouponIcon;
    this.detailsBottomLayout = detailsBottomLayout;
    this.detailsAddCartAnim = detailsAddCartAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes have nothing to resolve against until a
   * container adds it.
   */
  @NonNull
  public static DetailsGoodsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The root is added with addView after inflation
   * rather than by the inflater.
   */
  @NonNull
  public static DetailsGoodsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_goods_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsGoodsDetailFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Checks run in the listed order. With both the recycler and the bottom bar missing, the block
    // exits at details_recycler_view and the bottom bar goes unreported.
    missingId: {
      id = R.id.details_status_bar;
      View detailsStatusBar = c_2.j(id, rootView);
      if (detailsStatusBar == null) {
        break missingId;
      }

      id = R.id.goods_title_view;
      GoodsDetailTitleView goodsTitleView = c_2.j(id, rootView);
      if (goodsTitleView == null) {
        break missingId;
      }

      id = R.id.details_state_layout;
      StateLayout detailsStateLayout = c_2.j(id, rootView);
      if (detailsStateLayout == null) {
        break missingId;
      }

      id = R.id.details_recycler_view;
      ParentNestedRecyclerView detailsRecyclerView = c_2.j(id, rootView);
      if (detailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.details_coupon_icon;
      FrameLayout detailsCouponIcon = c_2.j(id, rootView);
      if (detailsCouponIcon == null) {
        break missingId;
      }

      id = R.id.details_bottom_layout;
      AddBagLinearView detailsBottomLayout = c_2.j(id, rootView);
      if (detailsBottomLayout == null) {
        break missingId;
      }

      id = R.id.details_add_cart_anim;
      ImageView detailsAddCartAnim = c_2.j(id, rootView);
      if (detailsAddCartAnim == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a FrameLayout fails with ClassCastException
      // only after every child was found.
      return new DetailsGoodsDetailFragmentBinding((FrameLayout) rootView, detailsStatusBar, goodsTitleView, detailsStateLayout, detailsRecyclerView, detailsCouponIcon, detailsBottomLayout, detailsAddCartAnim);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
