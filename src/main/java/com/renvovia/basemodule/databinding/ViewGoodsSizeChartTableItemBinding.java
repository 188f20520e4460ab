/*
 * Binds a layout made of one TextView, reachable both as getRoot and as tvItemText. bind only
 * checks for null and casts. inflate builds the view from view_goods_size_chart_table_item and
 * passes it to bind.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

public final class ViewGoodsSizeChartTableItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same TextView as rootView; there are no child views to look up.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  public final TextView tvItemText;

  private ViewGoodsSizeChartTableItemBinding(@NonNull TextView rootView,
      @SuppressWarnings("NullableProblems") @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsSizeChartTableItemBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView tvItemText = (TextView) rootView;

    return new ViewGoodsSizeChartTableItemBinding((TextView) rootView, tvItemText);
  }

  @NonNull
  public static ViewGoodsSizeChartTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsSizeChartTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_goods_size_chart_table_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
