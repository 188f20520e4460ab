/*
 * Gives typed access to a layout whose root view is itself the only bound TextView. inflate builds
 * the view from the layout resource and passes it to bind, which checks it for null and casts it,
 * so rootView and tvContent refer to the same object.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

public final class BusinessSkuViewItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvContent;

  private BusinessSkuViewItemBinding(TextView rootView, TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static BusinessSkuViewItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BusinessSkuViewItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so passing attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.business_sku_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BusinessSkuViewItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvContent = (TextView) rootView;

    return new BusinessSkuViewItemBinding((TextView) rootView, tvContent);
  }
}
