/*
 * Binds the details_item_horizontal_scroll layout, a LinearLayout root holding a RecyclerView and
 * a title TextView, to typed fields. Both inflate overloads end in bind. bind checks recycler_view
 * and then title, and throws an exception naming the first of them that comes back null.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DetailsItemHorizontalScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DetailsItemHorizontalScrollBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemHorizontalScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemHorizontalScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is left to addView, which runs when
    // attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.details_item_horizontal_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemHorizontalScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are missing, the message names recycler_view, since it is checked first.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) c_2.j(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) c_2.j(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a LinearLayout.
      return new DetailsItemHorizontalScrollBinding((LinearLayout) rootView, recyclerView, title);
    }
    // getResourceName gives the failed id's package:type/entry name, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
