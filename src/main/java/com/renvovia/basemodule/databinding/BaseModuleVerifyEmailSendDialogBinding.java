/*
 * Wraps the verify-email send dialog layout, a LinearLayout root holding one ImageView and four
 * TextViews, and exposes each child as a final field. The inflate overloads build the view tree
 * and pass it to bind. bind resolves every child by id and throws if one is absent, so a binding
 * that is returned holds only non-null references.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BaseModuleVerifyEmailSendDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private BaseModuleVerifyEmailSendDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvContent, @NonNull TextView tvEmail,
      @NonNull TextView tvSend, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvEmail = tvEmail;
    this.tvSend = tvSend;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseModuleVerifyEmailSendDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Any null lookup breaks out of this block, which skips the return and leaves id set to the
    // lookup that failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvSkip == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new BaseModuleVerifyEmailSendDialogBinding((LinearLayout) rootView, ivClose,
          tvContent, tvEmail, tvSend, tvSkip);
    }
    // For example, when tv_email is absent, id still holds R.id.tv_email and the message ends with
    // its full resource name, of the form package:id/tv_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseModuleVerifyEmailSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModuleVerifyEmailSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters for the root. attachToRoot is false so
    // that bind receives the layout's own root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.base_module_verify_email_send_dialog, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
