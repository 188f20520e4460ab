/*
 * One-shot layout-change listener whose work is chosen by an integer type, with target and extra
 * holding the objects each branch casts to what it needs. Every branch first unregisters the
 * listener from the view, so it acts only on the first layout pass after being added. Type 0
 * places a guide's float image over an image view and animates it back to its own place. Type 2
 * applies a scale matrix to an image view. Type 1 and any other type reset the start and end
 * margins of the parent of a dialog's custom view.
 */
package com.renvovia.android.infrastructure.component.biz.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import app.ui.animation.AnimatorDispatcher;

import app.soldalia.AndroidUtils;

import com.google.firebase.b_2;

import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder;
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity;

public final class GuideLayoutListener implements View.OnLayoutChangeListener {
    /**
     * Picks the branch in onLayoutChange: 0, 1 or 2, with any other value taking the default
     * branch.
     */
    public final int type;
    /**
     * Types 0 and 2 cast this to ImageView; type 1 and the default cast it to DialogBuilder.
     */
    public final Object target;
    /**
     * Type 0 casts this to UbcGuideInstance, type 1 to ImageCaptureActivity, type 2 to Drawable
     * and the default to Context; a value of the wrong class fails with ClassCastException during
     * layout, not at construction.
     */
    public final Object extra;

    public GuideLayoutListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0:
                // Unregistering first makes the branch run once; without it every later layout of
                // the view would restart the animation.
                view.removeOnLayoutChangeListener(this);
                // Both positions are read in screen coordinates, so their difference does not
                // depend on which parents the two views sit in.
                int[] imageLocation = new int[2];
                int[] guideLocation = new int[2];
                ImageView imageView = (ImageView) this.target;
                imageView.getLocationOnScreen(imageLocation);
                UbcGuideInstance ubcGuideInstance = (UbcGuideInstance) this.extra;
                ubcGuideInstance.getFloatImageView().getLocationOnScreen(guideLocation);
                // Moves the float view by the gap between the two screen positions plus half the
                // image width, using integer division; e.g. an image at x=100 with width 80 and a
                // float view at x=300 give 100 - 300 + 40 = -160.
                ubcGuideInstance.getFloatImageView().setTranslationX((imageLocation[0] - guideLocation[0]) + (imageView.getWidth() / 2));
                ubcGuideInstance.getFloatImageView().setTranslationY((imageLocation[1] - guideLocation[1]) + (imageView.getHeight() / 2));
                // The width is cast to float before dividing, so the scale keeps its fraction;
                // e.g. width 80 and float view size 160 give 0.5.
                float width = (float) imageView.getWidth() / ubcGuideInstance.getFloatViewSize();
                ubcGuideInstance.getFloatImageView().setScaleX(width);
                ubcGuideInstance.getFloatImageView().setScaleY(width);
                // Animates back to zero translation and unit scale over 400 ms on an accelerating
                // curve; the AnimatorDispatcher built from the guide instance and code 5 receives
                // the animator callbacks.
                ubcGuideInstance.getFloatImageView().animate().translationX(0.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(400L).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorDispatcher(ubcGuideInstance, 5)).start();
                return;
            case 1:
                view.removeOnLayoutChangeListener(this);
                View view2 = ((DialogBuilder) this.target).customView;
                // A null custom view, or one with no parent, yields null here, and the branch does
                // nothing more.
                ViewParent parent = view2 != null ? view2.getParent() : null;
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                    // Margins change only when the parent's layout params support margins; other
                    // kinds of params are left as they are.
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        marginLayoutParams.setMarginEnd(0);
                        // The start margin is the value b_2.h returns for the activity held in
                        // extra and 20; the end margin is cleared to 0.
                        marginLayoutParams.setMarginStart(b_2.h((ImageCaptureActivity) this.extra, 20));
                        // Setting the params again is what makes the parent apply the new margins
                        // and request a fresh layout.
                        viewGroup.setLayoutParams(layoutParams);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // The scale type is set to MATRIX before the matrix, since ImageView uses the
                // image matrix only in that mode; the matrix is built from the Drawable and the
                // view once the view has been laid out.
                view.removeOnLayoutChangeListener(this);
                ((ImageView) this.target).setScaleType(ImageView.ScaleType.MATRIX);
                ((ImageView) this.target).setImageMatrix(AndroidUtils.createScaleMatrix((Drawable) this.extra, (ImageView) this.target));
                return;
            // Same margin reset as type 1, except that extra is cast only to Context, so any
            // Context works here.
            default:
                view.removeOnLayoutChangeListener(this);
                View view3 = ((DialogBuilder) this.target).customView;
                ViewParent parent2 = view3 != null ? view3.getParent() : null;
                if (parent2 instanceof ViewGroup) {
                    ViewGroup viewGroup2 = (ViewGroup) parent2;
                    ViewGroup.LayoutParams layoutParams2 = viewGroup2.getLayoutParams();
                    if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                        marginLayoutParams2.setMarginEnd(0);
                        marginLayoutParams2.setMarginStart(b_2.h((Context) this.extra, 20));
                        viewGroup2.setLayoutParams(layoutParams2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
