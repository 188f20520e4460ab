/*
 * Gives typed access to a RelativeLayout holding a close button, a RecyclerView of options and a
 * title. inflate builds the layout and passes the root to bind. bind requires all three children
 * and checks for them in the order close button, list, title.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DialogMediaPickerChooserBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageButton ibClose;

  public final RecyclerView rvOptions;

  public final TextView tvTitle;

  private DialogMediaPickerChooserBinding(RelativeLayout rootView, ImageButton ibClose,
      RecyclerView rvOptions, TextView tvTitle) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.rvOptions = rvOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogMediaPickerChooserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMediaPickerChooserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the binding attaches the root by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_media_picker_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMediaPickerChooserBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // A null from any lookup jumps past the return with id still set to that view, so only the
    // first absent child is reported, even if later ones are absent too.
    missingId: {
      id = R.id.ib_close;
      ImageButton ibClose = (ImageButton) ViewUtils.findChildViewById(id, rootView);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new DialogMediaPickerChooserBinding((RelativeLayout) rootView, ibClose, rvOptions,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
