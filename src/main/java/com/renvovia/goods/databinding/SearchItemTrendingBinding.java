/*
 * Gives typed access to the search_item_trending layout: a LinearLayout root plus one circle image
 * and two text views, all required. Both inflate overloads build the tree detached, add it to the
 * parent only on request, then pass it to bind. bind looks up each child by id in order and either
 * returns a binding or throws, naming the first id it could not find.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.widget.RenvoviaCircleImageView;
import com.renvovia.goods.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class SearchItemTrendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoviaCircleImageView img;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView text;

  private SearchItemTrendingBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoviaCircleImageView img, @NonNull TextView index, @NonNull TextView text) {
    this.rootView = rootView;
    this.img = img;
    this.index = index;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which bind needs. Attaching happens afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_item_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemTrendingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of this block leaves the missing one
    // for the error message below. Only a run where all three lookups succeed returns from inside.
    missingId: {
      id = R.id.img;
      RenvoviaCircleImageView img = (RenvoviaCircleImageView) ViewUtils.findChildViewById(id, rootView);
      if (img == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (index == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (text == null) {
        break missingId;
      }

      return new SearchItemTrendingBinding((LinearLayout) rootView, img, index, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
