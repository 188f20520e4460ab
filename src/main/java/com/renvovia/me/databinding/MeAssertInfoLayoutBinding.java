/*
 * Wraps the me_assert_info_layout root LinearLayout, which has no child references to bind. bind
 * rejects only a null view and casts the rest, so a root of another type throws
 * ClassCastException.
 */
package com.renvovia.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvovia.me.R;

import androidx.viewbinding.ViewBinding;

public final class MeAssertInfoLayoutBinding implements ViewBinding {
   private final LinearLayout rootView;

   private MeAssertInfoLayoutBinding(LinearLayout rootView) {
      this.rootView = rootView;
   }

   public static MeAssertInfoLayoutBinding bind(View rootView) {
      if (rootView != null) {
         return new MeAssertInfoLayoutBinding((LinearLayout) rootView);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   public static MeAssertInfoLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static MeAssertInfoLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is passed as false so the view is added at most once, here, and only when a
      // non-null parent is given.
      View root = inflater.inflate(R.layout.me_assert_info_layout, parent, false);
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
