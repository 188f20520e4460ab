/*
 * Binds a layout consisting of a single TextView, reachable both through getRoot and through
 * tvFlex. bind does no child search; it rejects null and casts. The inflate overloads create the
 * view from filter_item_text_flex and then call bind.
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

public final class FilterItemTextFlexBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the same TextView as rootView, since the layout has no children.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  public final TextView tvFlex;

  private FilterItemTextFlexBinding(@NonNull TextView rootView,
      @SuppressWarnings("NullableProblems") @NonNull TextView tvFlex) {
    this.rootView = rootView;
    this.tvFlex = tvFlex;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemTextFlexBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null view stops here with the message "rootView".
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView tvFlex = (TextView) rootView;

    return new FilterItemTextFlexBinding((TextView) rootView, tvFlex);
  }

  @NonNull
  public static FilterItemTextFlexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemTextFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item_text_flex, parent, false);
    // addView throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
