/*
 * Binds the filter bottom sheet menu layout, whose root is a ConstraintLayout containing a title,
 * a RecyclerView, a range seek bar and labels for the range start and end. Both inflate overloads
 * create a detached root, add it to a parent only on request, and pass it to bind. bind fetches
 * the five children by id and throws a NullPointerException naming the first absent one. The
 * binding only keeps references and does no setup of the views.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.widget.UucRtlRangeSeekBar;

import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;

public final class BizComponentAdapterFilterBottomSheetMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rangeEnd;

  @NonNull
  public final UucRtlRangeSeekBar rangeSeekBar;

  @NonNull
  public final TextView rangeStart;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvTitle;

  private BizComponentAdapterFilterBottomSheetMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rangeEnd, @NonNull UucRtlRangeSeekBar rangeSeekBar,
      @NonNull TextView rangeStart, @NonNull RecyclerView rvItems, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rangeEnd = rangeEnd;
    this.rangeSeekBar = rangeSeekBar;
    this.rangeStart = rangeStart;
    this.rvItems = rvItems;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentAdapterFilterBottomSheetMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes from the XML are not applied against any parent,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentAdapterFilterBottomSheetMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type while keeping the root detached; attachment, if asked for, happens through
    // addView below. attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.biz_component_adapter_filter_bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentAdapterFilterBottomSheetMenuBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the child that was not found
    // and the message names it; if rv_items is absent, tv_title is never looked up.
    missingId: {
      id = R.id.range_end;
      TextView rangeEnd = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (rangeEnd == null) {
        break missingId;
      }

      id = R.id.range_seek_bar;
      UucRtlRangeSeekBar rangeSeekBar = (UucRtlRangeSeekBar) ViewUtils.findChildViewById(id, rootView);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.range_start;
      TextView rangeStart = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (rangeStart == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root of another class fails with
      // ClassCastException even though the lookups succeeded.
      return new BizComponentAdapterFilterBottomSheetMenuBinding((ConstraintLayout) rootView, rangeEnd,
          rangeSeekBar, rangeStart, rvItems, tvTitle);
    }
    // getResourceName converts the failing numeric id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
