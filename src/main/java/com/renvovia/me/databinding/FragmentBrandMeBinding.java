/*
 * Turns an inflated fragment_brand_me tree into typed references: the root RelativeLayout and five
 * required children, namely a nested recycler view, a SmartRefreshLayout, a StateLayout, a status
 * bar view and a toolbar. inflate creates the tree and hands it to bind. bind checks the children
 * in a fixed order and throws a NullPointerException naming the first id for which c_2.j returned
 * null.
 */
package com.renvovia.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drake.statelayout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.me.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class FragmentBrandMeBinding implements ViewBinding {
   private final RelativeLayout rootView;
   public final ParentNestedRecyclerView recyclerView;
   public final SmartRefreshLayout srlLayout;
   public final StateLayout stateLayout;
   public final View statusBar;
   public final RenvoviaToolbar toolBar;

   private FragmentBrandMeBinding(RelativeLayout rootView, ParentNestedRecyclerView recyclerView, SmartRefreshLayout srlLayout, StateLayout stateLayout, View statusBar, RenvoviaToolbar toolBar) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
      this.srlLayout = srlLayout;
      this.stateLayout = stateLayout;
      this.statusBar = statusBar;
      this.toolBar = toolBar;
   }

   public static FragmentBrandMeBinding bind(View rootView) {
      // id is reassigned before each lookup so that the error path below reports the id that
      // actually failed.
      int id = R.id.recyclerView;
      ParentNestedRecyclerView recyclerView = (ParentNestedRecyclerView) c_2.j(id, rootView);
      if (recyclerView != null) {
         id = R.id.srl_layout;
         SmartRefreshLayout srlLayout = (SmartRefreshLayout) c_2.j(id, rootView);
         if (srlLayout != null) {
            id = R.id.state_layout;
            StateLayout stateLayout = (StateLayout) c_2.j(id, rootView);
            if (stateLayout != null) {
               id = R.id.status_bar;
               // The status bar is kept as a plain View, so no cast is applied and any view type
               // is accepted.
               View statusBar = c_2.j(id, rootView);
               if (statusBar != null) {
                  id = R.id.tool_bar;
                  RenvoviaToolbar toolBar = (RenvoviaToolbar) c_2.j(id, rootView);
                  if (toolBar != null) {
                     // Returns only when all five lookups were non-null; the root cast throws
                     // ClassCastException if the root is not a RelativeLayout.
                     return new FragmentBrandMeBinding((RelativeLayout) rootView, recyclerView, srlLayout, stateLayout, statusBar, toolBar);
                  }
               }
            }
         }
      }

      // For example, if the StateLayout is missing, the status bar and toolbar are never looked up
      // and the message names R.id.state_layout.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentBrandMeBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentBrandMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false lets a non-null parent supply layout params; attaching is done
      // once below and then requires a non-null parent.
      View root = inflater.inflate(R.layout.fragment_brand_me, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
