/*
 * Binds one me_assert_info_row_bean_layout row made of two included copies of the asset info bean
 * layout, left and right. Each include is found by id and then bound with
 * MeAssertInfoBeanLayoutBinding.bind, so the row fails if either include or any of its four inner
 * children is missing.
 */
package com.renvovia.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvovia.me.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class MeAssertInfoRowBeanLayoutBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final MeAssertInfoBeanLayoutBinding leftInclude;
   public final MeAssertInfoBeanLayoutBinding rightInclude;

   private MeAssertInfoRowBeanLayoutBinding(LinearLayout rootView, MeAssertInfoBeanLayoutBinding leftInclude, MeAssertInfoBeanLayoutBinding rightInclude) {
      this.rootView = rootView;
      this.leftInclude = leftInclude;
      this.rightInclude = rightInclude;
   }

   public static MeAssertInfoRowBeanLayoutBinding bind(View rootView) {
      int id = R.id.left_include;
      // The left include is found and fully bound before the right one is looked up, so a fault
      // inside it throws from the nested bind with the inner id, such as tv_value, and the right
      // side is never checked.
      View leftInclude = c_2.j(id, rootView);
      if (leftInclude != null) {
         MeAssertInfoBeanLayoutBinding leftBinding = MeAssertInfoBeanLayoutBinding.bind(leftInclude);
         id = R.id.right_include;
         View rightInclude = c_2.j(id, rootView);
         if (rightInclude != null) {
            MeAssertInfoBeanLayoutBinding rightBinding = MeAssertInfoBeanLayoutBinding.bind(rightInclude);
            return new MeAssertInfoRowBeanLayoutBinding((LinearLayout) rootView, leftBinding, rightBinding);
         }
      }

      // Reached only when an include itself was null; id then holds left_include or right_include.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static MeAssertInfoRowBeanLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static MeAssertInfoRowBeanLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent true adds the row after inflation and requires a non-null parent.
      View root = inflater.inflate(R.layout.me_assert_info_row_bean_layout, parent, false);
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
