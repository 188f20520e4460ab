/*
 * Binds the fourteen children of one discount step layout: three plain views, text views, image
 * views, two inner LinearLayouts and a SkuPriceViewV2. inflate creates the layout with an optional
 * parent, adds it only on request, then hands the root to bind. bind checks the children one after
 * another in a fixed order and throws, naming the id, on the first null result. The binding is
 * built only when all fourteen are present.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuPriceViewV2;
import com.renvovia.details.R;

/**
 * Binding for details_get_it_discount_item: one step of the get-it-for price breakdown.
 */
public final class DetailsGetItDiscountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The line and circle fields are plain View, so their layout entries may be any view type.
   */
  @NonNull
  public final View discountLeftTopLine;

  @NonNull
  public final View discountCircle;

  @NonNull
  public final View discountLeftBottomLine;

  @NonNull
  public final TextView discountTitle;

  /**
   * The field type is SkuPriceViewV2, so discount_price_view in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final SkuPriceViewV2 discountPriceView;

  @NonNull
  public final LinearLayout discountItemLayout;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final TextView discountDesc;

  @NonNull
  public final TextView discountEnjoyText;

  @NonNull
  public final TextView discountAction;

  @NonNull
  public final LinearLayout discountSaveLayout;

  @NonNull
  public final ImageView discountSaveIcon;

  @NonNull
  public final TextView discountSaveDesc;

  @NonNull
  public final TextView discountSaveToPrice;

  /**
   * Parameter order follows the lookup order in bind; all fourteen must be non-null, which bind
   * ensures before calling.
   */
  private DetailsGetItDiscountItemBinding(@NonNull LinearLayout rootView, @NonNull View discountLeftTopLine, @NonNull View discountCircle, @NonNull View discountLeftBottomLine, @NonNull TextView discountTitle, @NonNull SkuPriceViewV2 discountPriceView, @NonNull LinearLayout discountItemLayout, @NonNull ImageView discountIcon, @NonNull TextView discountDesc, @NonNull TextView discountEnjoyText, @NonNull TextView discountAction, @NonNull LinearLayout discountSaveLayout, @NonNull ImageView discountSaveIcon, @NonNull TextView discountSaveDesc, @NonNull TextView discountSaveToPrice) {
    this.rootView = rootView;
    this.discountLeftTopLine = discountLeftTopLine;
    this.discountCircle = discountCircle;
    this.discountLeftBottomLine = discountLeftBottomLine;
    this.discountTitle = discountTitle;
    this.discountPriceView = discountPriceView;
    this.discountItemLayout = discountItemLayout;
    this.discountIcon = discountIcon;
    this.discountDesc = discountDesc;
    this.discountEnjoyText = discountEnjoyText;
    this.discountAction = discountAction;
    this.discountSaveLayout = discountSaveLayout;
    this.discountSaveIcon = discountSaveIcon;
    this.discountSaveDesc = discountSaveDesc;
    this.discountSaveToPrice = discountSaveToPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsGetItDiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attach, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsGetItDiscountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, parent, if given, only supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.details_get_it_discount_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The view is added before bind runs, so a
      // failing bind leaves it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsGetItDiscountItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Breaking out of this labelled block skips the return and lands on the throw. The label and
    // the later String share a name, which Java allows because labels have their own namespace.
    missingId: {
      // Lookups run top to bottom: if both discount_title and discount_save_icon are missing, the
      // failure names discount_title, the fourth one checked.
      id = R.id.discount_left_top_line;
      View discountLeftTopLine = c_2.j(id, rootView);
      if (discountLeftTopLine == null) {
        break missingId;
      }

      id = R.id.discount_circle;
      View discountCircle = c_2.j(id, rootView);
      if (discountCircle == null) {
        break missingId;
      }

      id = R.id.discount_left_bottom_line;
      View discountLeftBottomLine = c_2.j(id, rootView);
      if (discountLeftBottomLine == null) {
        break missingId;
      }

      id = R.id.discount_title;
      TextView discountTitle = c_2.j(id, rootView);
      if (discountTitle == null) {
        break missingId;
      }

      id = R.id.discount_price_view;
      SkuPriceViewV2 discountPriceView = c_2.j(id, rootView);
      if (discountPriceView == null) {
        break missingId;
      }

      id = R.id.discount_item_layout;
      LinearLayout discountItemLayout = c_2.j(id, rootView);
      if (discountItemLayout == null) {
        break missingId;
      }

      id = R.id.discount_icon;
      ImageView discountIcon = c_2.j(id, rootView);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.discount_desc;
      TextView discountDesc = c_2.j(id, rootView);
      if (discountDesc == null) {
        break missingId;
      }

      id = R.id.discount_enjoy_text;
      TextView discountEnjoyText = c_2.j(id, rootView);
      if (discountEnjoyText == null) {
        break missingId;
      }

      id = R.id.discount_action;
      TextView discountAction = c_2.j(id, rootView);
      if (discountAction == null) {
        break missingId;
      }

      id = R.id.discount_save_layout;
      LinearLayout discountSaveLayout = c_2.j(id, rootView);
      if (discountSaveLayout == null) {
        break missingId;
      }

      id = R.id.discount_save_icon;
      ImageView discountSaveIcon = c_2.j(id, rootView);
      if (discountSaveIcon == null) {
        break missingId;
      }

      id = R.id.discount_save_desc;
      TextView discountSaveDesc = c_2.j(id, rootView);
      if (discountSaveDesc == null) {
        break missingId;
      }

      // The last of the fourteen checks; only after it passes is a binding created.
      id = R.id.discount_save_to_price;
      TextView discountSaveToPrice = c_2.j(id, rootView);
      if (discountSaveToPrice == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException if the layout's root is
      // another type.
      return new DetailsGetItDiscountItemBinding((LinearLayout) rootView, discountLeftTopLine, discountCircle, discountLeftBottomLine, discountTitle, discountPriceView, discountItemLayout, discountIcon, discountDesc, discountEnjoyText, discountAction, discountSaveLayout, discountSaveIcon, discountSaveDesc, discountSaveToPrice);
    }
    // id holds the id of the lookup that broke out, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
