/*
 * Binds the search_image_list_activity screen, whose CoordinatorLayout root holds a shapeable
 * image, camera, photo, close and image icons, an included tab filter layout and a refresh layout
 * around a RecyclerView. The inflate overloads inflate the layout and pass it to bind. bind
 * resolves eight ids in a fixed order, wrapping the include in a SearchTabFilterLayoutBinding, and
 * throws with the name of the first id it cannot resolve. The private constructor runs only when
 * all are found.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.renvovia.goods.R;
import com.renvovia.goods.databinding.SearchTabFilterLayoutBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for search_image_list_activity.
 */
public final class SearchImageListActivityBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings here, this root is a CoordinatorLayout,
   * and getRoot returns that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView flCamera;

  /**
   * flImage is the only ShapeableImageView; flCamera and flPhoto are plain ImageViews despite the
   * shared prefix.
   */
  @NonNull
  public final ShapeableImageView flImage;

  @NonNull
  public final ImageView flPhoto;

  /**
   * A nested binding, so the tab filter layout's children are reached through this object rather
   * than looked up here.
   */
  @NonNull
  public final SearchTabFilterLayoutBinding includeTabFilter;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private; bind is the only caller, and only after all eight lookups succeed.
   */
  private SearchImageListActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView flCamera, @NonNull ShapeableImageView flImage, @NonNull ImageView flPhoto, @NonNull SearchTabFilterLayoutBinding includeTabFilter, @NonNull ImageView ivClose, @NonNull ImageView ivImage, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.flCamera = flCamera;
    this.flImage = flImage;
    this.flPhoto = flPhoto;
    this.includeTabFilter = includeTabFilter;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root that bind cast.
    return rootView;
  }

  @NonNull
  public static SearchImageListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchImageListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only lends layout params, and addView below
    // attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.search_image_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static SearchImageListActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a break reports the id that failed; both checks for the
    // include report R.id.include_tab_filter.
    missingId: {
      id = R.id.fl_camera;
      ImageView flCamera = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (flCamera == null) {
        break missingId;
      }

      id = R.id.fl_image;
      ShapeableImageView flImage = (ShapeableImageView) ViewUtils.findChildViewById(id, rootView);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.fl_photo;
      ImageView flPhoto = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.include_tab_filter;
      View includeTabFilterView = ViewUtils.findChildViewById(id, rootView);
      if (includeTabFilterView == null) {
        break missingId;
      }
      // The include's root view is passed on, and the nested binding resolves the tab filter's own
      // children from it.
      SearchTabFilterLayoutBinding includeTabFilter = SearchTabFilterLayoutBinding.bind(includeTabFilterView);
      if (includeTabFilter == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewUtils.findChildViewById(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CoordinatorLayout; a LinearLayout root here would
      // throw ClassCastException.
      return new SearchImageListActivityBinding((CoordinatorLayout) rootView, flCamera, flImage, flPhoto, includeTabFilter, ivClose, ivImage, recyclerView, refreshLayout);
    }
    // Reached only by a break; getResourceName gives the readable name of the id still held in id,
    // for example one ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
