/*
 * Gives typed access to an option row whose root is a single TextView. inflate builds it from the
 * layout resource and bind casts the root, so rootView and tvItem are the same object.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

public final class GoodsListTabExpansionListItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvItem;

  private GoodsListTabExpansionListItemBinding(TextView rootView, TextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static GoodsListTabExpansionListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GoodsListTabExpansionListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.goods_list_tab_expansion_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GoodsListTabExpansionListItemBinding bind(View rootView) {
    // A null root is rejected at once with a NullPointerException whose message is rootView; a
    // root of another view type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvItem = (TextView) rootView;

    return new GoodsListTabExpansionListItemBinding((TextView) rootView, tvItem);
  }
}
