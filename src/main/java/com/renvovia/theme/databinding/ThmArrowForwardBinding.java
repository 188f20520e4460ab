/*
 * View binding for the thm_arrow_forward layout, whose views are inflated straight into a caller's
 * parent rather than under a root of their own. inflate adds the layout to parent and then binds
 * parent itself, so getRoot returns that parent and cluster and ivArrow are looked up among its
 * children.
 */
package com.renvovia.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.renvovia.theme.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ThmArrowForwardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View cluster;

  @NonNull
  public final ImageView ivArrow;

  private ThmArrowForwardBinding(@NonNull View rootView, @NonNull View cluster,
      @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.cluster = cluster;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThmArrowForwardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A null result breaks out with id still naming
    // the missing view, so if cluster is found but iv_arrow is not, the error below reports
    // iv_arrow's full resource name.
    missingId: {
      id = R.id.cluster;
      View cluster = ViewUtils.findChildViewById(id, rootView);
      if (cluster == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivArrow == null) {
        break missingId;
      }

      return new ThmArrowForwardBinding((View) rootView, cluster, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ThmArrowForwardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails with a NullPointerException named parent before inflation, since
    // the layout is added into parent and parent becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.thm_arrow_forward, parent);
    return bind(parent);
  }
}
