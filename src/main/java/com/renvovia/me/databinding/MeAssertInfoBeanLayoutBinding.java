/*
 * Turns one me_assert_info_bean_layout tree into typed references: a LinearLayout root with two
 * ImageViews and two TextViews, all required. inflate creates the tree and hands it to bind, and
 * MeAssertInfoRowBeanLayoutBinding also calls bind directly on each included copy.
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

public final class MeAssertInfoBeanLayoutBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final ImageView igArrow;
   public final ImageView igAssertLogo;
   public final TextView tvTitle;
   public final TextView tvValue;

   private MeAssertInfoBeanLayoutBinding(LinearLayout rootView, ImageView igArrow, ImageView igAssertLogo, TextView tvTitle, TextView tvValue) {
      this.rootView = rootView;
      this.igArrow = igArrow;
      this.igAssertLogo = igAssertLogo;
      this.tvTitle = tvTitle;
      this.tvValue = tvValue;
   }

   public static MeAssertInfoBeanLayoutBinding bind(View rootView) {
      // Lookups run in the order arrow, logo, title, value, and id is updated before each one so
      // the failure message names the view that was null.
      int id = R.id.ig_arrow;
      ImageView igArrow = (ImageView) c_2.j(id, rootView);
      if (igArrow != null) {
         id = R.id.ig_assert_logo;
         ImageView igAssertLogo = (ImageView) c_2.j(id, rootView);
         if (igAssertLogo != null) {
            id = R.id.tv_title;
            TextView tvTitle = (TextView) c_2.j(id, rootView);
            if (tvTitle != null) {
               id = R.id.tv_value;
               TextView tvValue = (TextView) c_2.j(id, rootView);
               if (tvValue != null) {
                  // Reached only when all four children were found; the root must be a
                  // LinearLayout or the cast throws.
                  return new MeAssertInfoBeanLayoutBinding((LinearLayout) rootView, igArrow, igAssertLogo, tvTitle, tvValue);
               }
            }
         }
      }

      // For example, a missing tv_title stops binding before tv_value is checked, and the
      // exception text includes the resource name of R.id.tv_title.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static MeAssertInfoBeanLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static MeAssertInfoBeanLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent true adds the view after inflation and needs a non-null parent.
      View root = inflater.inflate(R.layout.me_assert_info_bean_layout, parent, false);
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
