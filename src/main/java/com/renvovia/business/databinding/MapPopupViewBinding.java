/*
 * Wraps the inflated map popup layout: a LinearLayout root holding a close icon, an empty-state
 * layout, a RadiusCardView map container, an OlaMapView and a RecyclerView. Both inflate overloads
 * end in bind. bind resolves every child by resource id and builds an immutable holder, so callers
 * read the views as final fields instead of repeating lookups. A missing child stops binding with
 * an exception that names its id.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ola.mapsdk.view.OlaMapView;
import com.renvovia.business.R;
import com.renvovia.business.widget.RadiusCardView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class MapPopupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RadiusCardView mapContainer;

  @NonNull
  public final OlaMapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  private MapPopupViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView,
      @NonNull LinearLayout emptyView, @NonNull RadiusCardView mapContainer,
      @NonNull OlaMapView mapView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.emptyView = emptyView;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because attaching during inflation
    // would return the parent instead of the popup root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.map_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPopupViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved, so after a break it names the child that failed; for
    // example, a missing map_view leaves R.id.map_view here.
    int id;
    missingId: {
      id = R.id.close_view;
      ImageView closeView = (ImageView) c_2.j(id, rootView);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = (LinearLayout) c_2.j(id, rootView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.map_container;
      RadiusCardView mapContainer = (RadiusCardView) c_2.j(id, rootView);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_view;
      OlaMapView mapView = (OlaMapView) c_2.j(id, rootView);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) c_2.j(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new MapPopupViewBinding((LinearLayout) rootView, closeView, emptyView, mapContainer,
          mapView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
