/*
 * Inflates kus_item_kb_article_list and binds its single title TextView, keeping it beside the
 * LinearLayout root.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;

import app.ui.util.ViewUtils;

/**
 * An article suggested in chat: its title.
 */
public final class KusItemKbArticleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private KusItemKbArticleListBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemKbArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemKbArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView rather than by the inflater, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.kus_item_kb_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemKbArticleListBinding bind(@NonNull View rootView) {
    int id;
    // With one required child the labelled block has a single exit: either title is found and the
    // binding is returned, or the break falls through to the exception naming R.id.title.
    missingId: {
      id = R.id.title;
      TextView title = ViewUtils.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // A root of any other view class fails this cast with ClassCastException before the binding
      // exists.
      return new KusItemKbArticleListBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
