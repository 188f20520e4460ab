/*
 * Binds a layout whose only view is a TextView, returned by getRoot and also held in tvGrid. bind
 * rejects null and casts, with no id lookups. Each inflate overload builds the view from
 * filter_item_text_grid before calling bind.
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

public final class FilterItemTextGridBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the root TextView itself, not a child found by id.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  public final TextView tvGrid;

  private FilterItemTextGridBinding(@NonNull TextView rootView,
      @SuppressWarnings("NullableProblems") @NonNull TextView tvGrid) {
    this.rootView = rootView;
    this.tvGrid = tvGrid;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemTextGridBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Fails fast on a null view, with the message "rootView".
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    TextView tvGrid = (TextView) rootView;

    return new FilterItemTextGridBinding((TextView) rootView, tvGrid);
  }

  @NonNull
  public static FilterItemTextGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemTextGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item_text_grid, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
