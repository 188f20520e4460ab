/*
 * Binds the me_menu_info_item_layout root LinearLayout, a sub-item container and a title TextView,
 * in that order. A null result from c_2.j for either child stops binding with a
 * NullPointerException that names the failing id, and inflate builds the tree before calling bind.
 */
package com.renvovia.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.me.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class MeMenuInfoItemLayoutBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final LinearLayout llSubItems;
   public final TextView tvMenuTitle;

   private MeMenuInfoItemLayoutBinding(LinearLayout rootView, LinearLayout llSubItems, TextView tvMenuTitle) {
      this.rootView = rootView;
      this.llSubItems = llSubItems;
      this.tvMenuTitle = tvMenuTitle;
   }

   public static MeMenuInfoItemLayoutBinding bind(View rootView) {
      // id is reassigned before each lookup so that the message after the checks reports the child
      // that was null.
      int id = R.id.ll_sub_items;
      LinearLayout llSubItems = (LinearLayout) c_2.j(id, rootView);
      if (llSubItems != null) {
         id = R.id.tv_menu_title;
         TextView tvMenuTitle = (TextView) c_2.j(id, rootView);
         if (tvMenuTitle != null) {
            return new MeMenuInfoItemLayoutBinding((LinearLayout) rootView, llSubItems, tvMenuTitle);
         }
      }

      // For example, if ll_sub_items is missing, tv_menu_title is never looked up and the message
      // names R.id.ll_sub_items.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static MeMenuInfoItemLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static MeMenuInfoItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attaching is done separately below, so the parent only supplies layout params here and
      // must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.me_menu_info_item_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
