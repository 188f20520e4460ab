/*
 * Gives typed access to a RelativeLayout dialog with a confirm button, a close button, and content
 * and title text. inflate builds it from the layout resource and passes the root to bind. bind
 * finds the four children by id in the order confirm, close, content, title, and returns a binding
 * only when all are present.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DialogRequestPermissionsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RenvoviaPrimaryButton btnConfirm;

  public final ImageButton ibClose;

  public final TextView tvContent;

  public final TextView tvTitle;

  private DialogRequestPermissionsBinding(RelativeLayout rootView,
      RenvoviaPrimaryButton btnConfirm, ImageButton ibClose, TextView tvContent, TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ibClose = ibClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogRequestPermissionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRequestPermissionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root for it without attaching it;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_request_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRequestPermissionsBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      // The order of these lookups fixes which id is reported: if both tv_content and tv_title are
      // absent, the message names tv_content, because the search stops there.
      id = R.id.btn_confirm;
      RenvoviaPrimaryButton btnConfirm = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(id, rootView);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = (ImageButton) ViewUtils.findChildViewById(id, rootView);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogRequestPermissionsBinding((RelativeLayout) rootView, btnConfirm, ibClose,
          tvContent, tvTitle);
    }
    // getResourceName maps the saved id to its package:type/entry name, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
