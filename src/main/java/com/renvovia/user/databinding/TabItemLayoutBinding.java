/*
 * Binds the views of the tab_item_layout resource into typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up each required child by id and throws if one is
 * absent; callers then reach the divider and text through the returned object, with getRoot giving
 * the top RelativeLayout.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class TabItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView tvTopItem;

  private TabItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View dividerLine,
      @NonNull TextView tvTopItem) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.tvTopItem = tvTopItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still lets the parent supply layout parameters, but the call
    // returns the inflated root itself rather than the parent, and bind needs that root; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.tab_item_layout, parent, false);
    // A true flag with a null parent reaches addView on null, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves the first missing view's id for the
    // message; for example, a present divider but an absent text view reports tv_top_item.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewUtils.findChildViewById(id, rootView);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.tv_top_item;
      TextView tvTopItem = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTopItem == null) {
        break missingId;
      }

      return new TabItemLayoutBinding((RelativeLayout) rootView, dividerLine, tvTopItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
