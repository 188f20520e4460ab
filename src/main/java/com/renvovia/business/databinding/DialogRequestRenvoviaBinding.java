/*
 * Gives typed access to a RelativeLayout dialog with a secondary cancel button, a primary confirm
 * button, a close button and a content text view. inflate builds it from the layout resource and
 * passes the root to bind. bind requires all four children and searches for them in the order
 * cancel, confirm, close, content. It raises an exception naming the first one it cannot find.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;
import com.renvovia.android.infrastructure.component.ui.widget.UucBrandTextView;
import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DialogRequestRenvoviaBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RenvoviaSecondaryButton btnCancel;

  public final RenvoviaPrimaryButton btnConfirm;

  public final ImageButton ibClose;

  /**
   * This field is typed as UucBrandTextView, so the view under tv_content must be that class, or
   * bind fails with ClassCastException.
   */
  public final UucBrandTextView tvContent;

  private DialogRequestRenvoviaBinding(RelativeLayout rootView,
      RenvoviaSecondaryButton btnCancel, RenvoviaPrimaryButton btnConfirm, ImageButton ibClose,
      UucBrandTextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ibClose = ibClose;
    this.tvContent = tvContent;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogRequestRenvoviaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRequestRenvoviaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. The parent only supplies layout
    // params, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_request_renvovia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRequestRenvoviaBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      // For example, if btn_cancel is found but btn_confirm is not, the block is left with id
      // still holding btn_confirm, and the close and content lookups never run.
      id = R.id.btn_cancel;
      RenvoviaSecondaryButton btnCancel = (RenvoviaSecondaryButton) ViewUtils.findChildViewById(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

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
      UucBrandTextView tvContent = (UucBrandTextView) ViewUtils.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogRequestRenvoviaBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          ibClose, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
