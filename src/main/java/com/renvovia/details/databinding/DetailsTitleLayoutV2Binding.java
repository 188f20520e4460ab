/*
 * Binds seven required views of the details_title_layout_v2 layout, including a CartEntranceView,
 * to public final fields. As with the other parent-only title binding, inflate attaches the
 * content to a caller-supplied parent, and bind takes that parent as the root without casting it.
 * A returned binding always has all seven fields set. The first id that cannot be resolved makes
 * bind throw a NullPointerException naming it.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.biz.cart.CartEntranceView;
import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

/**
 * bind checks details_left_icon and details_share_icon, the same R.id values that
 * DetailsTitleLayoutBinding checks, plus five ids of its own.
 */
public final class DetailsTitleLayoutV2Binding implements ViewBinding {
  /**
   * The parent from inflate or the view given to bind, kept as plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CartEntranceView detailsCartView;

  @NonNull
  public final ImageView detailsLeftIcon;

  @NonNull
  public final FrameLayout detailsShareContainer;

  @NonNull
  public final ImageView detailsShareIcon;

  @NonNull
  public final ImageView detailsTitleSearch;

  @NonNull
  public final TextView detailsTitleText;

  @NonNull
  public final ImageView detailsWishIcon;

  private DetailsTitleLayoutV2Binding(@NonNull View rootView,
      @NonNull CartEntranceView detailsCartView, @NonNull ImageView detailsLeftIcon,
      @NonNull FrameLayout detailsShareContainer, @NonNull ImageView detailsShareIcon,
      @NonNull ImageView detailsTitleSearch, @NonNull TextView detailsTitleText,
      @NonNull ImageView detailsWishIcon) {
    this.rootView = rootView;
    this.detailsCartView = detailsCartView;
    this.detailsLeftIcon = detailsLeftIcon;
    this.detailsShareContainer = detailsShareContainer;
    this.detailsShareIcon = detailsShareIcon;
    this.detailsTitleSearch = detailsTitleSearch;
    this.detailsTitleText = detailsTitleText;
    this.detailsWishIcon = detailsWishIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsTitleLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard for the @NonNull parent, failing with the message parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent. Its return value is unused because
    // the binding's root is parent.
    inflater.inflate(R.layout.details_title_layout_v2, parent);
    return bind(parent);
  }

  /**
   * Accepts any View type; only the seven id checks can fail.
   */
  @NonNull
  public static DetailsTitleLayoutV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.details_cart_view;
      CartEntranceView detailsCartView = c_2.j(id, rootView);
      if (detailsCartView == null) {
        break missingId;
      }

      id = R.id.details_left_icon;
      ImageView detailsLeftIcon = c_2.j(id, rootView);
      if (detailsLeftIcon == null) {
        break missingId;
      }

      // detailsShareContainer and detailsShareIcon are separate required entries, so each id must
      // be present on its own.
      id = R.id.details_share_container;
      FrameLayout detailsShareContainer = c_2.j(id, rootView);
      if (detailsShareContainer == null) {
        break missingId;
      }

      id = R.id.details_share_icon;
      ImageView detailsShareIcon = c_2.j(id, rootView);
      if (detailsShareIcon == null) {
        break missingId;
      }

      id = R.id.details_title_search;
      ImageView detailsTitleSearch = c_2.j(id, rootView);
      if (detailsTitleSearch == null) {
        break missingId;
      }

      id = R.id.details_title_text;
      TextView detailsTitleText = c_2.j(id, rootView);
      if (detailsTitleText == null) {
        break missingId;
      }

      id = R.id.details_wish_icon;
      ImageView detailsWishIcon = c_2.j(id, rootView);
      if (detailsWishIcon == null) {
        break missingId;
      }

      // Reached only after all seven checks pass, in the order written above.
      return new DetailsTitleLayoutV2Binding(rootView, detailsCartView, detailsLeftIcon,
          detailsShareContainer, detailsShareIcon, detailsTitleSearch, detailsTitleText,
          detailsWishIcon);
    }
    // id is the value of the first failed check; getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
