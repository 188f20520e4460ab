/*
 * View binding for the thm_button layout, which is inflated into a given parent rather than under
 * its own root. inflate attaches the layout to parent and binds parent, so getRoot is that parent
 * and arrow and tvText are found among its children.
 */
package com.renvovia.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.theme.R;
import com.renvovia.theme.view.ThmArrow;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ThmButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThmArrow arrow;

  @NonNull
  public final TextView tvText;

  private ThmButtonBinding(@NonNull View rootView, @NonNull ThmArrow arrow,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThmButtonBinding bind(@NonNull View rootView) {
    int id;
    // arrow is checked before tv_text. The first null lookup leaves the block with id set to that
    // view, and getResourceName turns it into the text of the NullPointerException.
    missingId: {
      id = R.id.arrow;
      ThmArrow arrow = (ThmArrow) ViewUtils.findChildViewById(id, rootView);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvText == null) {
        break missingId;
      }

      return new ThmButtonBinding((View) rootView, arrow, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ThmButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException named parent before inflating, because the two-argument
    // inflate adds the layout into parent and bind then uses parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.thm_button, parent);
    return bind(parent);
  }
}
