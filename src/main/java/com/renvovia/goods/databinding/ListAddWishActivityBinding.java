/*
 * Binds the list_add_wish_activity screen: a LinearLayout root with a toolbar, a status bar view,
 * a refresh layout wrapping a RecyclerView, an included loading layout and three ViewStubs. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up eight ids in a
 * fixed order, wrapping the include in its own binding, and throws on the first id it cannot
 * resolve. Only a fully resolved set reaches the private constructor, so every public field is
 * non-null once an instance exists.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.business.databinding.BusinessLoadLoadingLayoutBinding;
import com.renvovia.goods.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for list_add_wish_activity.
 */
public final class ListAddWishActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a View, so the included loading layout's own children are reached
   * through this object.
   */
  @NonNull
  public final BusinessLoadLoadingLayoutBinding includeLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RenvoviaToolbar rlToolbarList;

  /**
   * Held as a plain View, so no particular widget type is required for the status_bar element.
   */
  @NonNull
  public final View statusBar;

  /**
   * These three fields are the ViewStub objects themselves; each stub stays a placeholder until a
   * caller inflates it.
   */
  @NonNull
  public final ViewStub viewStubEmpty;

  @NonNull
  public final ViewStub viewStubErrorData;

  @NonNull
  public final ViewStub viewStubErrorNet;

  private ListAddWishActivityBinding(@NonNull LinearLayout rootView, @NonNull BusinessLoadLoadingLayoutBinding includeLoading, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RenvoviaToolbar rlToolbarList, @NonNull View statusBar, @NonNull ViewStub viewStubEmpty, @NonNull ViewStub viewStubErrorData, @NonNull ViewStub viewStubErrorNet) {
    this.rootView = rootView;
    this.includeLoading = includeLoading;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlToolbarList = rlToolbarList;
    this.statusBar = statusBar;
    this.viewStubEmpty = viewStubEmpty;
    this.viewStubErrorData = viewStubErrorData;
    this.viewStubErrorNet = viewStubErrorNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind received and cast.
    return rootView;
  }

  @NonNull
  public static ListAddWishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from the root's XML are not applied and the
    // caller decides how the view is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAddWishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, addView below adds the root,
    // so bind always gets the layout root.
    View root = inflater.inflate(R.layout.list_add_wish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static ListAddWishActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break reports the id that failed; for the include,
      // both the lookup and the nested binding report include_loading.
      id = R.id.include_loading;
      View includeLoadingView = ViewUtils.findChildViewById(id, rootView);
      if (includeLoadingView == null) {
        break missingId;
      }
      // The included view's root is handed to the nested binding, which resolves the loading
      // layout's children from there.
      BusinessLoadLoadingLayoutBinding includeLoading = BusinessLoadLoadingLayoutBinding.bind(includeLoadingView);
      if (includeLoading == null) {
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

      id = R.id.rl_toolbar_list;
      RenvoviaToolbar rlToolbarList = (RenvoviaToolbar) ViewUtils.findChildViewById(id, rootView);
      if (rlToolbarList == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      // The stubs are looked up before any inflation; a stub that had already been inflated would
      // no longer be found under its own id, and bind would throw.
      id = R.id.view_stub_empty;
      ViewStub viewStubEmpty = (ViewStub) ViewUtils.findChildViewById(id, rootView);
      if (viewStubEmpty == null) {
        break missingId;
      }

      id = R.id.view_stub_error_data;
      ViewStub viewStubErrorData = (ViewStub) ViewUtils.findChildViewById(id, rootView);
      if (viewStubErrorData == null) {
        break missingId;
      }

      id = R.id.view_stub_error_net;
      ViewStub viewStubErrorNet = (ViewStub) ViewUtils.findChildViewById(id, rootView);
      if (viewStubErrorNet == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other top-level type throws ClassCastException
      // rather than the NullPointerException below.
      return new ListAddWishActivityBinding((LinearLayout) rootView, includeLoading, recyclerView, refreshLayout, rlToolbarList, statusBar, viewStubEmpty, viewStubErrorData, viewStubErrorNet);
    }
    // id here is the last id assigned before the break, for example R.id.view_stub_error_net if
    // only that stub is absent, and getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
