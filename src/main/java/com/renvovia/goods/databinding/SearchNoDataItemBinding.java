/*
 * Gives typed access to the search_no_data_item layout, whose LinearLayout root must contain a
 * RecyclerView, an ImageView, an inner LinearLayout and a TextView, each looked up by id. inflate
 * creates the tree detached, adds it to the parent only on request and hands it to bind. bind
 * resolves the four ids in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id not found.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.goods.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class SearchNoDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView hotWord;

  @NonNull
  public final ImageView ivPlaceHolder;

  @NonNull
  public final LinearLayout llHotWord;

  @NonNull
  public final TextView tvContent;

  private SearchNoDataItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView hotWord,
      @NonNull ImageView ivPlaceHolder, @NonNull LinearLayout llHotWord,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.hotWord = hotWord;
    this.ivPlaceHolder = ivPlaceHolder;
    this.llHotWord = llHotWord;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNoDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNoDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. A null parent with
    // attachToParent true would fail on addView.
    View root = inflater.inflate(R.layout.search_no_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNoDataItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hot_word;
      RecyclerView hotWord = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (hotWord == null) {
        break missingId;
      }

      id = R.id.iv_place_holder;
      ImageView ivPlaceHolder = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      // llHotWord is a nested LinearLayout found by its own id, distinct from the root that
      // getRoot returns.
      id = R.id.ll_hot_word;
      LinearLayout llHotWord = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llHotWord == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      return new SearchNoDataItemBinding((LinearLayout) rootView, hotWord, ivPlaceHolder, llHotWord,
          tvContent);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
