/*
 * Binds one promotion card whose views are inflated straight into a parent the caller supplies.
 * inflate adds the layout's views to that parent and passes the same parent to bind. bind checks
 * each of the four required children for null, then either builds the binding or throws naming the
 * first missing id.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.renvovia.details.R;

/**
 * Binding for details_get_it_promote_item: one promotion card; its children go straight into the GetItPromoteItemView.
 */
public final class DetailsGetItPromoteItemBinding implements ViewBinding {
  /**
   * When the binding is built through inflate, this is the caller's parent rather than a view the
   * layout created, so getRoot hands back the caller's own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView promoteItemBgImage;

  @NonNull
  public final ImageView promoteItemIconImage;

  @NonNull
  public final TextView promoteItemTitleText;

  @NonNull
  public final TextView promoteItemDescText;

  private DetailsGetItPromoteItemBinding(@NonNull View rootView, @NonNull ImageView promoteItemBgImage, @NonNull ImageView promoteItemIconImage, @NonNull TextView promoteItemTitleText, @NonNull TextView promoteItemDescText) {
    this.rootView = rootView;
    this.promoteItemBgImage = promoteItemBgImage;
    this.promoteItemIconImage = promoteItemIconImage;
    this.promoteItemTitleText = promoteItemTitleText;
    this.promoteItemDescText = promoteItemDescText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag here, so parent is required. A second call on the same parent inflates
   * another set of children into it.
   */
  @NonNull
  public static DetailsGetItPromoteItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The children go straight into parent, which then serves as the root.
    inflater.inflate(R.layout.details_get_it_promote_item, parent);
    return bind(parent);
  }

  @NonNull
  public static DetailsGetItPromoteItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block lets every null check jump to one error path while id still holds the
    // failing id. For example, if the background image is found but the icon is not, id is
    // R.id.promote_item_icon_image when control leaves the block.
    missingId: {
      id = R.id.promote_item_bg_image;
      ImageView promoteItemBgImage = c_2.j(id, rootView);
      if (promoteItemBgImage == null) {
        break missingId;
      }

      id = R.id.promote_item_icon_image;
      ImageView promoteItemIconImage = c_2.j(id, rootView);
      if (promoteItemIconImage == null) {
        break missingId;
      }

      id = R.id.promote_item_title_text;
      TextView promoteItemTitleText = c_2.j(id, rootView);
      if (promoteItemTitleText == null) {
        break missingId;
      }

      id = R.id.promote_item_desc_text;
      TextView promoteItemDescText = c_2.j(id, rootView);
      if (promoteItemDescText == null) {
        break missingId;
      }

      return new DetailsGetItPromoteItemBinding((View) rootView, promoteItemBgImage, promoteItemIconImage, promoteItemTitleText, promoteItemDescText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
