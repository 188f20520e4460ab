/*
 * Binds one me_sub_menu_layout row: a LinearLayout root with an arrow ImageView and two TextViews,
 * a red point and a title. bind checks them in the order arrow, red point, title and throws a
 * NullPointerException naming the first id for which c_2.j returned null. inflate builds the tree
 * and hands it to bind.
 */
package com.renvovia.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.me.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class MeSubMenuLayoutBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final ImageView ivArrow;
   public final TextView tvRedPoint;
   public final TextView tvTitle;

   private MeSubMenuLayoutBinding(LinearLayout rootView, ImageView ivArrow, TextView tvRedPoint, TextView tvTitle) {
      this.rootView = rootView;
      this.ivArrow = ivArrow;
      this.tvRedPoint = tvRedPoint;
      this.tvTitle = tvTitle;
   }

   public static MeSubMenuLayoutBinding bind(View rootView) {
      // id changes before each lookup so the error path reports the exact child that failed.
      int id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) c_2.j(id, rootView);
      if (ivArrow != null) {
         id = R.id.tv_red_point;
         TextView tvRedPoint = (TextView) c_2.j(id, rootView);
         if (tvRedPoint != null) {
            id = R.id.tv_title;
            TextView tvTitle = (TextView) c_2.j(id, rootView);
            if (tvTitle != null) {
               // Returns only when all three children were found; the root cast throws
               // ClassCastException if the root is not a LinearLayout.
               return new MeSubMenuLayoutBinding((LinearLayout) rootView, ivArrow, tvRedPoint, tvTitle);
            }
         }
      }

      // For example, a missing tv_red_point means tv_title is never looked up and the message
      // names R.id.tv_red_point.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static MeSubMenuLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static MeSubMenuLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false and adding the view below keeps it from being attached twice;
      // attachToParent true needs a non-null parent.
      View root = inflater.inflate(R.layout.me_sub_menu_layout, parent, false);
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
