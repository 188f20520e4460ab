/*
 * Gives typed access to an option row whose root is a single TextView. inflate builds it from the
 * layout resource and bind casts the root, so rootView and tvItem are one object.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

public final class DialogMediaPickerChooserItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvItem;

  private DialogMediaPickerChooserItemBinding(TextView rootView, TextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static DialogMediaPickerChooserItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMediaPickerChooserItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_media_picker_chooser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMediaPickerChooserItemBinding bind(View rootView) {
    // A null root is rejected up front with a NullPointerException whose message is just rootView;
    // a root that is not a TextView fails later, at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvItem = (TextView) rootView;

    return new DialogMediaPickerChooserItemBinding((TextView) rootView, tvItem);
  }
}
