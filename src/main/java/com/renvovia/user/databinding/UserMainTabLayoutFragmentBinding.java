/*
 * Wraps user_main_tab_layout_fragment. Its views are a filter bar with tabs and a more button, an
 * options list, a pull-to-refresh list, and four state views: an included loading layout and three
 * ViewStubs. inflate produces the tree, and bind resolves the twelve ids in a fixed order, turning
 * the included layout into its own binding along the way. Any id not found stops the work and
 * raises a NullPointerException naming it, so a returned binding has every field filled.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.renvovia.order.databinding.OrderPreviewLoadingLayoutBinding;
import com.renvovia.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds user_main_tab_layout_fragment: the filtered list tab with its loading, empty and error states.
 */
public final class UserMainTabLayoutFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFilterTopBar;

  @NonNull
  public final TabLayout tlOptions;

  @NonNull
  public final View separatorMore;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final FrameLayout flOptions;

  /**
   * One of two RecyclerViews here: this one is found under rv_options and the other under
   * recycler_view, so adapters must go to the matching field.
   */
  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a nested binding rather than a view. It is built from the view found under
   * include_loading, and its own fields are reached through this object.
   */
  @NonNull
  public final OrderPreviewLoadingLayoutBinding includeLoading;

  /**
   * A ViewStub removes itself from the layout when inflated and can be inflated only once. After
   * that, this field still points at the detached stub, not at the inflated content; the same
   * holds for the two stubs below.
   */
  @NonNull
  public final ViewStub viewStubEmpty;

  @NonNull
  public final ViewStub viewStubErrorData;

  @NonNull
  public final ViewStub viewStubErrorNet;

  private UserMainTabLayoutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFilterTopBar,
      @NonNull TabLayout tlOptions,
      @NonNull View separatorMore,
      @NonNull TextView tvMore,
      @NonNull FrameLayout flOptions,
      @NonNull RecyclerView rvOptions,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull OrderPreviewLoadingLayoutBinding includeLoading,
      @NonNull ViewStub viewStubEmpty,
      @NonNull ViewStub viewStubErrorData,
      @NonNull ViewStub viewStubErrorNet) {
    this.rootView = rootView;
    this.llFilterTopBar = llFilterTopBar;
    this.tlOptions = tlOptions;
    this.separatorMore = separatorMore;
    this.tvMore = tvMore;
    this.flOptions = flOptions;
    this.rvOptions = rvOptions;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.includeLoading = includeLoading;
    this.viewStubEmpty = viewStubEmpty;
    this.viewStubErrorData = viewStubErrorData;
    this.viewStubErrorNet = viewStubErrorNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMainTabLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMainTabLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater. The root is added to parent by addView only after
    // a successful inflation.
    View root = inflater.inflate(R.layout.user_main_tab_layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMainTabLayoutFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Resolution follows the field order. If refresh_layout were absent, the first six lookups
    // would succeed, id would equal R.id.refresh_layout at the break, and the remaining five ids,
    // include_loading among them, would never be checked.
    missingId: {
      id = R.id.ll_filter_top_bar;
      LinearLayout llFilterTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llFilterTopBar == null) {
        break missingId;
      }

      id = R.id.tl_options;
      TabLayout tlOptions = ViewBindings.findChildViewById(rootView, id);
      if (tlOptions == null) {
        break missingId;
      }

      id = R.id.separator_more;
      View separatorMore = ViewBindings.findChildViewById(rootView, id);
      if (separatorMore == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.fl_options;
      FrameLayout flOptions = ViewBindings.findChildViewById(rootView, id);
      if (flOptions == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The include is looked up as a plain View first, so the null check and id tracking work as
      // they do for the other ids. Only then is it passed to
      // OrderPreviewLoadingLayoutBinding.bind.
      id = R.id.include_loading;
      View includeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (includeLoadingView == null) {
        break missingId;
      }
      // Exceptions thrown by this nested bind are not caught here and pass straight out of this
      // bind.
      OrderPreviewLoadingLayoutBinding includeLoading = OrderPreviewLoadingLayoutBinding.bind(includeLoadingView);

      id = R.id.view_stub_empty;
      ViewStub viewStubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewStubEmpty == null) {
        break missingId;
      }

      id = R.id.view_stub_error_data;
      ViewStub viewStubErrorData = ViewBindings.findChildViewById(rootView, id);
      if (viewStubErrorData == null) {
        break missingId;
      }

      id = R.id.view_stub_error_net;
      ViewStub viewStubErrorNet = ViewBindings.findChildViewById(rootView, id);
      if (viewStubErrorNet == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast assumes the layout root is a
      // LinearLayout.
      return new UserMainTabLayoutFragmentBinding((LinearLayout) rootView, llFilterTopBar, tlOptions, separatorMore, tvMore, flOptions, rvOptions, refreshLayout, recyclerView, includeLoading, viewStubEmpty, viewStubErrorData, viewStubErrorNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
