/*
 * Holds typed references to the views of the activity_image_capture layout, whose root is a
 * CoordinatorLayout. The inflate overloads inflate that layout and hand the root to bind. bind
 * passes each of thirteen child ids to c_2.j in a fixed order, and either builds the binding from
 * all of them plus the root or throws an exception naming the first id that yielded null. Callers
 * then read the final public fields and getRoot.
 */
package com.renvovia.dynamic.image.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.business.widget.PhotoPickerView;
import com.renvovia.dynamic.image.search.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class ActivityImageCaptureBinding implements ViewBinding {

    public final ImageView btnTakePicture;

    public final ImageView infoBtn;

    public final RelativeLayout noPermissionLayout;

    public final ImageView noPermissionPlayBtn;

    public final RelativeLayout permissionLayout;

    public final PhotoPickerView picturePickerView;

    public final RelativeLayout rlRoot;

    /**
     * Kept private and exposed through getRoot, which returns it already typed as
     * CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    public final ImageView searchSetUpBtn;

    public final TextView setupTv;

    public final View statusBar;

    public final TextView tipCameraTv;

    public final RenvoviaToolbar toolBar;

    public final PreviewView viewPreview;

    /**
     * Private, so instances come only from bind. The root comes first and the children follow in
     * the same order bind looks them up. Each is stored unchanged.
     */
    private ActivityImageCaptureBinding(CoordinatorLayout coordinatorLayout, ImageView imageView, ImageView imageView2, RelativeLayout relativeLayout, ImageView imageView3, RelativeLayout relativeLayout2, PhotoPickerView photoPickerView, RelativeLayout relativeLayout3, ImageView imageView4, TextView textView, View view, TextView textView2, RenvoviaToolbar renvoviaToolbar, PreviewView previewView) {
        this.rootView = coordinatorLayout;
        this.btnTakePicture = imageView;
        this.infoBtn = imageView2;
        this.noPermissionLayout = relativeLayout;
        this.noPermissionPlayBtn = imageView3;
        this.permissionLayout = relativeLayout2;
        this.picturePickerView = photoPickerView;
        this.rlRoot = relativeLayout3;
        this.searchSetUpBtn = imageView4;
        this.setupTv = textView;
        this.statusBar = view;
        this.tipCameraTv = textView2;
        this.toolBar = renvoviaToolbar;
        this.viewPreview = previewView;
    }

    /**
     * Lookups are nested, so a null result stops every later lookup at once and control drops
     * straight to the throw.
     */
    public static ActivityImageCaptureBinding bind(View view) {
        View findChildViewById;
        // id is reassigned before every lookup, so when a lookup returns null it still holds the
        // id that failed.
        int id = R.id.btnTakePicture;
        ImageView imageView = (ImageView) c_2.j(id, view);
        if (imageView != null) {
            id = R.id.info_btn;
            ImageView imageView2 = (ImageView) c_2.j(id, view);
            if (imageView2 != null) {
                id = R.id.no_permission_layout;
                RelativeLayout relativeLayout = (RelativeLayout) c_2.j(id, view);
                if (relativeLayout != null) {
                    id = R.id.no_permission_play_btn;
                    ImageView imageView3 = (ImageView) c_2.j(id, view);
                    if (imageView3 != null) {
                        id = R.id.permission_layout;
                        RelativeLayout relativeLayout2 = (RelativeLayout) c_2.j(id, view);
                        if (relativeLayout2 != null) {
                            id = R.id.picture_picker_view;
                            PhotoPickerView photoPickerView = (PhotoPickerView) c_2.j(id, view);
                            if (photoPickerView != null) {
                                id = R.id.rl_root;
                                RelativeLayout relativeLayout3 = (RelativeLayout) c_2.j(id, view);
                                if (relativeLayout3 != null) {
                                    id = R.id.search_set_up_btn;
                                    ImageView imageView4 = (ImageView) c_2.j(id, view);
                                    if (imageView4 != null) {
                                        id = R.id.setup_tv;
                                        TextView textView = (TextView) c_2.j(id, view);
                                        // status_bar is looked up inside the condition, with id
                                        // assigned in the same expression, and is kept as a plain
                                        // View. setup_tv is tested first, so a missing setup_tv is
                                        // reported before status_bar is tried.
                                        if (textView != null && (findChildViewById = c_2.j((id = R.id.status_bar), view)) != null) {
                                            id = R.id.tip_camera_tv;
                                            TextView textView2 = (TextView) c_2.j(id, view);
                                            if (textView2 != null) {
                                                id = R.id.toolBar;
                                                RenvoviaToolbar renvoviaToolbar = (RenvoviaToolbar) c_2.j(id, view);
                                                if (renvoviaToolbar != null) {
                                                    id = R.id.viewPreview;
                                                    PreviewView previewView = (PreviewView) c_2.j(id, view);
                                                    if (previewView != null) {
                                                        // Reached only when all thirteen lookups are
                                                        // non-null. The cast assumes the passed view is the
                                                        // layout's root and throws ClassCastException
                                                        // otherwise.
                                                        return new ActivityImageCaptureBinding((CoordinatorLayout) view, imageView, imageView2, relativeLayout, imageView3, relativeLayout2, photoPickerView, relativeLayout3, imageView4, textView, findChildViewById, textView2, renvoviaToolbar, previewView);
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
        // For example, if R.id.info_btn yields null, id still holds R.id.info_btn and the message
        // ends with that id's full resource name. getResourceName throws
        // Resources.NotFoundException for an id it cannot resolve.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the root's layout_ attributes get no LayoutParams until the view is added
     * somewhere.
     */
    public static ActivityImageCaptureBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityImageCaptureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating against viewGroup with attachToRoot false lets the parent supply LayoutParams
        // while still returning the inflated root itself, which bind needs.
        View inflate = layoutInflater.inflate(R.layout.activity_image_capture, viewGroup, false);
        // When z is true, viewGroup must be non-null, or addView throws a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root stored at construction, narrowing ViewBinding's View return type.
     */
    @Override // r4.a_2
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
