/*
 * Binds the search_filter_view layout: a LinearLayout root holding a UbcFilterBar and a
 * RelativeLayout filter button with an icon and a count text. inflate inflates the layout and
 * hands its root to bind. bind resolves the four ids in a fixed order, throws a
 * NullPointerException naming the first missing one, and otherwise builds the binding through the
 * private constructor.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBar;
import com.renvovia.goods.R;

/**
 * Binding for search_filter_view.
 */
public final class SearchFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivFilter and tvFilterNum are bound as separate fields, while rlFilter is their RelativeLayout
   * container, so listeners and contents can be set on each one apart.
   */
  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final TextView tvFilterNum;

  /**
   * Bound under R.id.ubc_filter_bar, the same id name the similar-page layout uses; each binding
   * resolves it within its own root.
   */
  @NonNull
  public final UbcFilterBar ubcFilterBar;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private SearchFilterViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFilter, @NonNull RelativeLayout rlFilter, @NonNull TextView tvFilterNum, @NonNull UbcFilterBar ubcFilterBar) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.rlFilter = rlFilter;
    this.tvFilterNum = tvFilterNum;
    this.ubcFilterBar = ubcFilterBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override returning the LinearLayout that bind cast the root to.
    return rootView;
  }

  @NonNull
  public static SearchFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params are generated from the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; when attachToParent is true, addView adds the root
    // below, so bind always gets the layout root itself.
    View root = inflater.inflate(R.layout.search_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static SearchFilterViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup; a missing count text, for example, leaves id at
    // R.id.tv_filter_num and the ubc_filter_bar lookup is skipped.
    missingId: {
      id = R.id.iv_filter;
      ImageView ivFilter = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.rl_filter;
      // The cast requires rl_filter to be a RelativeLayout exactly or a subclass; any other
      // container throws ClassCastException.
      RelativeLayout rlFilter = (RelativeLayout) ViewUtils.findChildViewById(id, rootView);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter_num;
      TextView tvFilterNum = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvFilterNum == null) {
        break missingId;
      }

      id = R.id.ubc_filter_bar;
      UbcFilterBar ubcFilterBar = (UbcFilterBar) ViewUtils.findChildViewById(id, rootView);
      if (ubcFilterBar == null) {
        break missingId;
      }

      // Needs a LinearLayout as the layout root, or this cast throws ClassCastException.
      return new SearchFilterViewBinding((LinearLayout) rootView, ivFilter, rlFilter, tvFilterNum, ubcFilterBar);
    }
    // getResourceName converts the failing int id into its package:type/entry text, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
