/*
 * Binds a layout whose single view is a UbcGoodsCard, with no child lookups. bind checks the view
 * it is given for null and casts it. inflate creates the view from
 * base_module_wear_with_upgrade_item and passes it straight to bind.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard;
import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

/**
 * The root of this layout is itself the UbcGoodsCard, so rootView and tordeRaGoodsCard are the
 * same object.
 */
public final class BaseModuleWearWithUpgradeItemBinding implements ViewBinding {
  @NonNull
  private final UbcGoodsCard rootView;

  /**
   * No id lookup is done for this field; it is filled from the cast root.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  public final UbcGoodsCard tordeRaGoodsCard;

  private BaseModuleWearWithUpgradeItemBinding(@NonNull UbcGoodsCard rootView,
      @SuppressWarnings("NullableProblems") @NonNull UbcGoodsCard tordeRaGoodsCard) {
    this.rootView = rootView;
    this.tordeRaGoodsCard = tordeRaGoodsCard;
  }

  @Override
  @NonNull
  public UbcGoodsCard getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseModuleWearWithUpgradeItemBinding bind(@NonNull View rootView) {
    // A null root fails here, with the message "rootView", before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a UbcGoodsCard.
    UbcGoodsCard tordeRaGoodsCard = (UbcGoodsCard) rootView;

    return new BaseModuleWearWithUpgradeItemBinding((UbcGoodsCard) rootView, tordeRaGoodsCard);
  }

  @NonNull
  public static BaseModuleWearWithUpgradeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModuleWearWithUpgradeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_module_wear_with_upgrade_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
