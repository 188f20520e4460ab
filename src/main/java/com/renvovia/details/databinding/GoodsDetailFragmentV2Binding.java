/*
 * Binds the V2 goods detail fragment layout, a FrameLayout root with ten required children.
 * inflate builds the tree and optionally attaches it. bind checks the ten ids in field order and
 * passes them with the root to the private constructor, or throws a NullPointerException naming
 * the first id that returned null. All seven ids of DetailsGoodsDetailFragmentBinding appear here
 * too, so the tree passed to bind decides which views are found.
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
import com.renvovia.details.widget.GoodsDetailTitleViewV2;

/**
 * Binding for goods_detail_fragment_v2: the goods detail page (V2) with its title bar, module list, state layout and bottom add-to-bag bar.
 */
public final class GoodsDetailFragmentV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View detailsStatusBar;

  /**
   * Bound under the same goods_title_view id that DetailsGoodsDetailFragmentBinding uses, but
   * typed GoodsDetailTitleViewV2.
   */
  @NonNull
  public final GoodsDetailTitleViewV2 goodsTitleView;

  @NonNull
  public final StateLayout detailsStateLayout;

  @NonNull
  public final ParentNestedRecyclerView detailsRecyclerView;

  /**
   * detailsToTopIcon, newUserGuideContainer and detailsAddCartAnimImage are the ids this layout
   * adds over DetailsGoodsDetailFragmentBinding.
   */
  @NonNull
  public final ImageView detailsToTopIcon;

  @NonNull
  public final FrameLayout detailsCouponIcon;

  @NonNull
  public final FrameLayout newUserGuideContainer;

  @NonNull
  public final AddBagLinearView detailsBottomLayout;

  /**
   * detailsAddCartAnim and detailsAddCartAnimImage are distinct ImageViews with distinct ids; only
   * the id tells them apart.
   */
  @NonNull
  public final ImageView detailsAddCartAnim;

  @NonNull
  public final ImageView detailsAddCartAnimImage;

  /**
   * Eleven parameters, the root plus ten children in bind's order. It is private, so every
   * instance has passed all ten null checks.
   */
  private GoodsDetailFragmentV2Binding(@NonNull FrameLayout rootView, @NonNull View detailsStatusBar, @NonNull GoodsDetailTitleViewV2 goodsTitleView, @NonNull StateLayout detailsStateLayout, @NonNull ParentNestedRecyclerView detailsRecyclerView, @NonNull ImageView detailsToTopIcon, @NonNull FrameLayout detailsCouponIcon, @NonNull FrameLayout newUserGuideContainer, @NonNull AddBagLinearView detailsBottomLayout, @NonNull ImageView detailsAddCartAnim, @NonNull ImageView detailsAddCartAnimImage) {
    this.rootView = rootView;
    this.detailsStatusBar = detailsStatusBar;
    this.goodsTitleView = goodsTitleView;
    this.detailsStateLayout = detailsStateLayout;
    this.detailsRecyclerView = detailsRecyclerView;
    this.detailsToTopIcon = detailsToTopIcon;
    this.detailsCouponIcon = detailsCouponIcon;
    this.newUserGuideContainer = newUserGuideContainer;
    this.detailsBottomLayout = detailsBottomLayout;
    this.detailsAddCartAnim = detailsAddCartAnim;
    this.detailsAddCartAnimImage = detailsAddCartAnimImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is built detached, with no parent layout params.
   */
  @NonNull
  public static GoodsDetailFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; addView does when attachToParent is true, and then parent must be
   * non-null.
   */
  @NonNull
  public static GoodsDetailFragmentV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_detail_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailFragmentV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break leaves id at the failing child. For example, if the first five lookups succeed and
    // details_coupon_icon returns null, the message names details_coupon_icon and the last four
    // are never checked.
    missingId: {
      id = R.id.details_status_bar;
      View detailsStatusBar = c_2.j(id, rootView);
      if (detailsStatusBar == null) {
        break missingId;
      }

      id = R.id.goods_title_view;
      GoodsDetailTitleViewV2 goodsTitleView = c_2.j(id, rootView);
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

      id = R.id.details_to_top_icon;
      ImageView detailsToTopIcon = c_2.j(id, rootView);
      if (detailsToTopIcon == null) {
        break missingId;
      }

      id = R.id.details_coupon_icon;
      FrameLayout detailsCouponIcon = c_2.j(id, rootView);
      if (detailsCouponIcon == null) {
        break missingId;
      }

      id = R.id.new_user_guide_container;
      FrameLayout newUserGuideContainer = c_2.j(id, rootView);
      if (newUserGuideContainer == null) {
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

      id = R.id.details_add_cart_anim_image;
      ImageView detailsAddCartAnimImage = c_2.j(id, rootView);
      if (detailsAddCartAnimImage == null) {
        break missingId;
      }

      // The root cast runs last, so a root of another type throws ClassCastException only after
      // all ten children were found.
      return new GoodsDetailFragmentV2Binding((FrameLayout) rootView, detailsStatusBar, goodsTitleView, detailsStateLayout, detailsRecyclerView, detailsToTopIcon, detailsCouponIcon, newUserGuideContainer, detailsBottomLayout, detailsAddCartAnim, detailsAddCartAnimImage);
    }
    // Resolves the int id to its package:type/entry name so the error reads as a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException, so catching only InflateException around inflate does not cover a
    // missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
