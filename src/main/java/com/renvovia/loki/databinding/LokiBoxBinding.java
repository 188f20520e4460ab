/*
 * Turns an inflated loki_box tree into typed references: the root FrameLayout plus five required
 * children, checked one at a time. inflate creates the tree and passes it to bind, while bind
 * alone serves a view inflated elsewhere. The first child for which c_2.j returns null stops
 * binding with a NullPointerException naming that id.
 */
package com.renvovia.loki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.loki.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class LokiBoxBinding implements ViewBinding {
   private final FrameLayout rootView;
   public final LinearLayout lokiBodyContainer;
   public final FrameLayout lokiContent;
   public final FrameLayout lokiFloatContainer;
   public final LinearLayout lokiFootContainer;
   public final LinearLayout lokiHeaderContainer;
   public final RecyclerView rvNode;

   private LokiBoxBinding(FrameLayout rootView, LinearLayout lokiBodyContainer, FrameLayout lokiContent, FrameLayout lokiFloatContainer, LinearLayout lokiFootContainer, LinearLayout lokiHeaderContainer, RecyclerView rvNode) {
      this.rootView = rootView;
      this.lokiBodyContainer = lokiBodyContainer;
      this.lokiContent = lokiContent;
      this.lokiFloatContainer = lokiFloatContainer;
      this.lokiFootContainer = lokiFootContainer;
      this.lokiHeaderContainer = lokiHeaderContainer;
      this.rvNode = rvNode;
   }

   public static LokiBoxBinding bind(View rootView) {
      // The raw value equals R.id.loki_body_container in the loki R class. id is reassigned before
      // each lookup, so on failure it holds the id that last came back null.
      int id = 2131363009;
      LinearLayout lokiBodyContainer = (LinearLayout) c_2.j(id, rootView);
      if (lokiBodyContainer != null) {
         // lokiContent is the root itself rather than a child, so it gets no lookup or null check;
         // the cast throws ClassCastException if the root is not a FrameLayout.
         FrameLayout lokiContent = (FrameLayout) rootView;
         id = 2131363017;
         FrameLayout lokiFloatContainer = (FrameLayout) c_2.j(id, rootView);
         if (lokiFloatContainer != null) {
            id = 2131363018;
            LinearLayout lokiFootContainer = (LinearLayout) c_2.j(id, rootView);
            if (lokiFootContainer != null) {
               id = 2131363019;
               LinearLayout lokiHeaderContainer = (LinearLayout) c_2.j(id, rootView);
               if (lokiHeaderContainer != null) {
                  id = 2131363375;
                  RecyclerView rvNode = (RecyclerView) c_2.j(id, rootView);
                  if (rvNode != null) {
                     return new LokiBoxBinding((FrameLayout) rootView, lokiBodyContainer, lokiContent, lokiFloatContainer, lokiFootContainer, lokiHeaderContainer, rvNode);
                  }
               }
            }
         }
      }

      // Reached from any null lookup. For example, if the foot container is absent, the header and
      // rvNode checks never run and the message names the foot container's id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static LokiBoxBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static LokiBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false still lets a non-null parent supply layout params; attaching
      // happens once, below, and requires a non-null parent.
      View root = inflater.inflate(R.layout.loki_box, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
