/*
 * Holds the views of a size chart table layout: a ConstraintLayout root containing a RecyclerView
 * and two TextViews. inflate creates the tree from layout_size_chart_table. bind looks up
 * rlv_table, tv_cm and tv_in in that order and throws a NullPointerException naming the first
 * absent id.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class LayoutSizeChartTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.rlv_table; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rlvTable;

  /**
   * tvCm and tvIn pair with the ids tv_cm and tv_in.
   */
  @NonNull
  public final TextView tvCm;

  @NonNull
  public final TextView tvIn;

  private LayoutSizeChartTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rlvTable, @NonNull TextView tvCm, @NonNull TextView tvIn) {
    this.rootView = rootView;
    this.rlvTable = rlvTable;
    this.tvCm = tvCm;
    this.tvIn = tvIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSizeChartTableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Each break skips the return, and the statement after the block then reads the id of the view
    // that was not found.
    missingId: {
      id = R.id.rlv_table;
      RecyclerView rlvTable = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (rlvTable == null) {
        break missingId;
      }

      id = R.id.tv_cm;
      TextView tvCm = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvCm == null) {
        break missingId;
      }

      id = R.id.tv_in;
      TextView tvIn = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvIn == null) {
        break missingId;
      }

      // If all three lookups succeed but the root is not a ConstraintLayout, ClassCastException is
      // thrown here instead.
      return new LayoutSizeChartTableBinding((ConstraintLayout) rootView, rlvTable, tvCm, tvIn);
    }
    // For example, when rlv_table is absent, neither TextView is searched and the message names
    // rlv_table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSizeChartTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSizeChartTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_size_chart_table, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
