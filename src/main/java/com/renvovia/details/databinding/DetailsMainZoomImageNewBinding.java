/*
 * Holds typed references to the views of the zoom-image layout: status bar, toolbar, image pager,
 * circle indicator, the SKU scroll row and its container, and the zoomable image. Both inflate
 * overloads build the tree from R.layout.details_main_zoom_image_new and pass its root to bind.
 * bind looks up each required child by id and only then calls the private constructor. Callers
 * reach children through the public final fields and the root through getRoot. If any child is
 * missing, bind throws rather than returning a partly filled object.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.android.infrastructure.component.ui.view.UbcCircleIndicator;
import com.renvovia.details.R;
import com.renvovia.zoomimage.SmoothZoomImageView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DetailsMainZoomImageNewBinding implements ViewBinding {

    /**
     * Returned by getRoot. It is the same object as zoomImageRoot, because bind passes the cast
     * root FrameLayout for both arguments.
     */
    @NonNull
    private final FrameLayout rootView2;

    @NonNull
    public final View statusBar;

    @NonNull
    public final RenvoviaToolbar toolBar;

    @NonNull
    public final ViewPager2 zoomImageBanner;

    @NonNull
    public final UbcCircleIndicator zoomImageIndicator;

    @NonNull
    public final FrameLayout zoomImageRoot;

    @NonNull
    public final LinearLayout zoomImageSkuContainer;

    @NonNull
    public final HorizontalScrollView zoomImageSkuScroll;

    @NonNull
    public final SmoothZoomImageView zoomImageTransform;

    /**
     * Called only from bind, after each child argument has passed its null check.
     */
    private DetailsMainZoomImageNewBinding(@NonNull FrameLayout frameLayout, @NonNull View view, @NonNull RenvoviaToolbar renvoviaToolbar, @NonNull ViewPager2 viewPager2, @NonNull UbcCircleIndicator ubcCircleIndicator, @NonNull FrameLayout frameLayout2, @NonNull LinearLayout linearLayout, @NonNull HorizontalScrollView horizontalScrollView, @NonNull SmoothZoomImageView smoothZoomImageView) {
        this.rootView2 = frameLayout;
        this.statusBar = view;
        this.toolBar = renvoviaToolbar;
        this.zoomImageBanner = viewPager2;
        this.zoomImageIndicator = ubcCircleIndicator;
        this.zoomImageRoot = frameLayout2;
        this.zoomImageSkuContainer = linearLayout;
        this.zoomImageSkuScroll = horizontalScrollView;
        this.zoomImageTransform = smoothZoomImageView;
    }

    @NonNull
    public static DetailsMainZoomImageNewBinding bind(@NonNull View view) {
        // id is reassigned before every lookup, so when a lookup yields null and control falls to
        // the throw, id still holds the failing id. For example, if status_bar and tool_bar are
        // found but zoom_image_banner is not, the message names zoom_image_banner.
        int id = R.id.status_bar;
        View statusBarView = ViewUtils.findChildViewById(id, view);
        if (statusBarView != null) {
            id = R.id.tool_bar;
            RenvoviaToolbar renvoviaToolbar = (RenvoviaToolbar) ViewUtils.findChildViewById(id, view);
            if (renvoviaToolbar != null) {
                id = R.id.zoom_image_banner;
                ViewPager2 viewPager2 = (ViewPager2) ViewUtils.findChildViewById(id, view);
                if (viewPager2 != null) {
                    id = R.id.zoom_image_indicator;
                    UbcCircleIndicator ubcCircleIndicator = (UbcCircleIndicator) ViewUtils.findChildViewById(id, view);
                    if (ubcCircleIndicator != null) {
                        // The root is cast rather than looked up, and this throws
                        // ClassCastException if the bound view is not a FrameLayout.
                        FrameLayout frameLayout = (FrameLayout) view;
                        id = R.id.zoom_image_sku_container;
                        LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, view);
                        if (linearLayout != null) {
                            id = R.id.zoom_image_sku_scroll;
                            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewUtils.findChildViewById(id, view);
                            if (horizontalScrollView != null) {
                                id = R.id.zoom_image_transform;
                                SmoothZoomImageView smoothZoomImageView = (SmoothZoomImageView) ViewUtils.findChildViewById(id, view);
                                if (smoothZoomImageView != null) {
                                    return new DetailsMainZoomImageNewBinding(frameLayout, statusBarView, renvoviaToolbar, viewPager2, ubcCircleIndicator, frameLayout, linearLayout, horizontalScrollView, smoothZoomImageView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DetailsMainZoomImageNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DetailsMainZoomImageNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so a parent only supplies layout params. Attaching is done
        // by addView, which needs a non-null viewGroup whenever attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.details_main_zoom_image_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView2;
    }
}
