/*
 * Holds typed references to the search_image_list_activity layout, whose root is a
 * CoordinatorLayout. The layout covers a crop view, several image views, a fragment container, an
 * indicator, a close button and a search-progress area. inflate builds the view tree and calls
 * bind, which passes fifteen child ids to c_2.j in a fixed order. bind either returns a binding
 * with every reference set or throws an exception naming the first id that yields null, so a
 * caller never gets a partly filled binding.
 */
package com.renvovia.dynamic.image.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;
import com.renvovia.dynamic.image.search.R;
import com.renvovia.dynamic.image.search.widget.CropView2;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

/**
 * Every field except rootView is final and public, and after a successful bind none of the sixteen
 * references is null.
 */
public final class SearchImageListActivityBinding implements ViewBinding {

    public final ImageView flCamera;

    public final ConstraintLayout flContainer;

    public final CropView2 flCrop;

    public final ShapeableImageView flCropImage;

    public final ShapeableImageView flImage;

    public final ImageView flPhoto;

    public final ShapeableImageView flRecommendedCropPhotoOne;

    public final ShapeableImageView flRecommendedCropPhotoTwo;

    public final FragmentContainerView fragmentContainerView;

    public final FrameLayout imageIndicator;

    public final ImageView ivClose;

    /**
     * The root is stored privately and handed out through getRoot, already typed as
     * CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    public final RenvoviaSecondaryButton searchProgressCancelButton;

    public final LinearLayout searchProgressLayout;

    public final TextView searchProgressText;

    public final View topSpace;

    /**
     * Private, so bind is the only way to obtain an instance. Parameters follow bind's lookup
     * order after the root and are stored unchanged.
     */
    private SearchImageListActivityBinding(CoordinatorLayout coordinatorLayout, ImageView imageView, ConstraintLayout constraintLayout, CropView2 cropView2, ShapeableImageView shapeableImageView, ShapeableImageView shapeableImageView2, ImageView imageView2, ShapeableImageView shapeableImageView3, ShapeableImageView shapeableImageView4, FragmentContainerView fragmentContainerView, FrameLayout frameLayout, ImageView imageView3, RenvoviaSecondaryButton renvoviaSecondaryButton, LinearLayout linearLayout, TextView textView, View view) {
        this.rootView = coordinatorLayout;
        this.flCamera = imageView;
        this.flContainer = constraintLayout;
        this.flCrop = cropView2;
        this.flCropImage = shapeableImageView;
        this.flImage = shapeableImageView2;
        this.flPhoto = imageView2;
        this.flRecommendedCropPhotoOne = shapeableImageView3;
        this.flRecommendedCropPhotoTwo = shapeableImageView4;
        this.fragmentContainerView = fragmentContainerView;
        this.imageIndicator = frameLayout;
        this.ivClose = imageView3;
        this.searchProgressCancelButton = renvoviaSecondaryButton;
        this.searchProgressLayout = linearLayout;
        this.searchProgressText = textView;
        this.topSpace = view;
    }

    /**
     * The lookups are nested fifteen deep. Any null result skips all deeper lookups and falls
     * through to the throw below.
     */
    public static SearchImageListActivityBinding bind(View view) {
        View findChildViewById;
        // id is overwritten before each lookup, so at the throw it identifies the lookup that
        // returned null.
        int id = R.id.fl_camera;
        ImageView imageView = (ImageView) c_2.j(id, view);
        if (imageView != null) {
            id = R.id.fl_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) c_2.j(id, view);
            if (constraintLayout != null) {
                id = R.id.fl_crop;
                CropView2 cropView2 = (CropView2) c_2.j(id, view);
                if (cropView2 != null) {
                    id = R.id.fl_crop_image;
                    ShapeableImageView shapeableImageView = (ShapeableImageView) c_2.j(id, view);
                    if (shapeableImageView != null) {
                        id = R.id.fl_image;
                        ShapeableImageView shapeableImageView2 = (ShapeableImageView) c_2.j(id, view);
                        if (shapeableImageView2 != null) {
                            id = R.id.fl_photo;
                            ImageView imageView2 = (ImageView) c_2.j(id, view);
                            if (imageView2 != null) {
                                id = R.id.fl_recommended_crop_photo_one;
                                ShapeableImageView shapeableImageView3 = (ShapeableImageView) c_2.j(id, view);
                                if (shapeableImageView3 != null) {
                                    id = R.id.fl_recommended_crop_photo_two;
                                    ShapeableImageView shapeableImageView4 = (ShapeableImageView) c_2.j(id, view);
                                    if (shapeableImageView4 != null) {
                                        id = R.id.fragment_container_view;
                                        FragmentContainerView fragmentContainerView = (FragmentContainerView) c_2.j(id, view);
                                        if (fragmentContainerView != null) {
                                            id = R.id.image_indicator;
                                            FrameLayout frameLayout = (FrameLayout) c_2.j(id, view);
                                            if (frameLayout != null) {
                                                id = R.id.iv_close;
                                                ImageView imageView3 = (ImageView) c_2.j(id, view);
                                                if (imageView3 != null) {
                                                    id = R.id.search_progress_cancel_button;
                                                    RenvoviaSecondaryButton renvoviaSecondaryButton = (RenvoviaSecondaryButton) c_2.j(id, view);
                                                    if (renvoviaSecondaryButton != null) {
                                                        id = R.id.search_progress_layout;
                                                        LinearLayout linearLayout = (LinearLayout) c_2.j(id, view);
                                                        if (linearLayout != null) {
                                                            id = R.id.search_progress_text;
                                                            TextView textView = (TextView) c_2.j(id, view);
                                                            // top_space is fetched inside the condition, with id
                                                            // assigned in the same expression, and kept as a
                                                            // plain View. search_progress_text is tested first,
                                                            // so its absence is reported before top_space is
                                                            // tried.
                                                            if (textView != null && (findChildViewById = c_2.j((id = R.id.top_space), view)) != null) {
                                                                // Reached only after all fifteen lookups succeed.
                                                                // Casting the passed view assumes it is the layout
                                                                // root and throws ClassCastException if it is not a
                                                                // CoordinatorLayout.
                                                                return new SearchImageListActivityBinding((CoordinatorLayout) view, imageView, constraintLayout, cropView2, shapeableImageView, shapeableImageView2, imageView2, shapeableImageView3, shapeableImageView4, fragmentContainerView, frameLayout, imageView3, renvoviaSecondaryButton, linearLayout, textView, findChildViewById);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if fl_crop yields null, fl_crop_image and every later id are never looked
        // up, and the message ends with fl_crop's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With a null parent, the root's layout_ attributes are not turned into LayoutParams until it
     * is added to a container.
     */
    public static SearchImageListActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SearchImageListActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed only so it can generate LayoutParams. With attachToRoot false the
        // call returns the layout root, which bind requires.
        View inflate = layoutInflater.inflate(R.layout.search_image_list_activity, viewGroup, false);
        // Attaching is done by hand after inflation. When z is true, viewGroup must be non-null,
        // or addView throws a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the CoordinatorLayout stored by the constructor, narrowing ViewBinding's View return
     * type.
     */
    @Override // r4.a_2
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
