/*
 * Keeps typed references to the ten children of the sku_size_view_v2 layout. Its root is a plain
 * View that the caller supplies. inflate puts the layout's children straight into a given
 * ViewGroup and then binds that ViewGroup, so the caller's container becomes the binding's root.
 * bind resolves each child by id through c_2.j in a fixed order, and it builds the binding only
 * when all ten are found. The first child that is missing ends bind with a NullPointerException
 * that names its resource.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.renvovia.details.R;

/**
 * Binding for sku_size_view_v2: the size row of the detail header (sizes, guide, recommendation, size table); children go into the SkuSizeViewV2.
 */
public final class SkuSizeViewV2Binding implements ViewBinding {
  /**
   * Typed as View because it is whatever view bind receives, which after inflate is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView skuSizeTitle;

  @NonNull
  public final TextView skuSizeGuideTitle;

  @NonNull
  public final LinearLayout skuSizeFlex;

  @NonNull
  public final LinearLayout skuSizeRemindLayout;

  @NonNull
  public final LinearLayout skuSizeRecommendLayout;

  @NonNull
  public final TextView sizeChatRecommendText;

  @NonNull
  public final LinearLayout skuSizeDetailLayout;

  @NonNull
  public final CompoundButton sizeChatProductSwitch;

  @NonNull
  public final RecyclerView sizeDetailRecyclerLeft;

  @NonNull
  public final RecyclerView sizeDetailRecyclerRight;

  /**
   * Private, so an instance exists only after bind has resolved all ten children.
   */
  private SkuSizeViewV2Binding(@NonNull View rootView, @NonNull TextView skuSizeTitle, @NonNull TextView skuSizeGuideTitle, @NonNull LinearLayout skuSizeFlex, @NonNull LinearLayout skuSizeRemindLayout, @NonNull LinearLayout skuSizeRecommendLayout, @NonNull TextView sizeChatRecommendText, @NonNull LinearLayout skuSizeDetailLayout, @NonNull CompoundButton sizeChatProductSwitch, @NonNull RecyclerView sizeDetailRecyclerLeft, @NonNull RecyclerView sizeDetailRecyclerRight) {
    this.rootView = rootView;
    this.skuSizeTitle = skuSizeTitle;
    this.skuSizeGuideTitle = skuSizeGuideTitle;
    this.skuSizeFlex = skuSizeFlex;
    this.skuSizeRemindLayout = skuSizeRemindLayout;
    this.skuSizeRecommendLayout = skuSizeRecommendLayout;
    this.sizeChatRecommendText = sizeChatRecommendText;
    this.skuSizeDetailLayout = skuSizeDetailLayout;
    this.sizeChatProductSwitch = sizeChatProductSwitch;
    this.sizeDetailRecyclerLeft = sizeDetailRecyclerLeft;
    this.sizeDetailRecyclerRight = sizeDetailRecyclerRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking form exists, because the children need a container to be inflated into.
   */
  @NonNull
  public static SkuSizeViewV2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The children go straight into parent, which then serves as the root.
    inflater.inflate(R.layout.sku_size_view_v2, parent);
    // The two-argument inflate attaches to parent, so binding parent covers the newly added
    // children.
    return bind(parent);
  }

  @NonNull
  public static SkuSizeViewV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Either returns a binding or breaks out with id set to the first child not found. If both
    // recycler views are missing, for example, size_detail_recycler_left is reported.
    missingId: {
      id = R.id.sku_size_title;
      TextView skuSizeTitle = c_2.j(id, rootView);
      if (skuSizeTitle == null) {
        break missingId;
      }

      id = R.id.sku_size_guide_title;
      TextView skuSizeGuideTitle = c_2.j(id, rootView);
      if (skuSizeGuideTitle == null) {
        break missingId;
      }

      id = R.id.sku_size_flex;
      LinearLayout skuSizeFlex = c_2.j(id, rootView);
      if (skuSizeFlex == null) {
        break missingId;
      }

      id = R.id.sku_size_remind_layout;
      LinearLayout skuSizeRemindLayout = c_2.j(id, rootView);
      if (skuSizeRemindLayout == null) {
        break missingId;
      }

      id = R.id.sku_size_recommend_layout;
      LinearLayout skuSizeRecommendLayout = c_2.j(id, rootView);
      if (skuSizeRecommendLayout == null) {
        break missingId;
      }

      id = R.id.size_chat_recommend_text;
      TextView sizeChatRecommendText = c_2.j(id, rootView);
      if (sizeChatRecommendText == null) {
        break missingId;
      }

      id = R.id.sku_size_detail_layout;
      LinearLayout skuSizeDetailLayout = c_2.j(id, rootView);
      if (skuSizeDetailLayout == null) {
        break missingId;
      }

      id = R.id.size_chat_product_switch;
      CompoundButton sizeChatProductSwitch = c_2.j(id, rootView);
      if (sizeChatProductSwitch == null) {
        break missingId;
      }

      id = R.id.size_detail_recycler_left;
      RecyclerView sizeDetailRecyclerLeft = c_2.j(id, rootView);
      if (sizeDetailRecyclerLeft == null) {
        break missingId;
      }

      id = R.id.size_detail_recycler_right;
      RecyclerView sizeDetailRecyclerRight = c_2.j(id, rootView);
      if (sizeDetailRecyclerRight == null) {
        break missingId;
      }

      // The cast to View changes nothing, since any view may serve as the root here.
      return new SkuSizeViewV2Binding((View) rootView, skuSizeTitle, skuSizeGuideTitle, skuSizeFlex, skuSizeRemindLayout, skuSizeRecommendLayout, sizeChatRecommendText, skuSizeDetailLayout, sizeChatProductSwitch, sizeDetailRecyclerLeft, sizeDetailRecyclerRight);
    }
    // Converts the numeric id into its resource name so the error message shows which layout child
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
