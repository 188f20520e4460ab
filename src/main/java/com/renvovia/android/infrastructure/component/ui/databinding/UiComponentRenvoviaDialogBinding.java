/*
 * View binding for ui_component_renvovia_dialog that pulls seven children out of a LinearLayout
 * root: a close button, content and title texts, a custom container, primary and secondary
 * buttons, and a top image. bind checks them in a fixed order and stops at the first one missing,
 * throwing with its resource name. Both inflate overloads inflate without attaching and then call
 * bind. getRoot returns the same LinearLayout that is stored as dialogContent.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.android.infrastructure.component.ui.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for ui_component_renvovia_dialog. The root LinearLayout is also exposed as dialogContent.
 */
public final class UiComponentRenvoviaDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView closeBtn;
    public final TextView content;
    public final FrameLayout customContainer;
    public final LinearLayout dialogContent;
    public final RenvoviaPrimaryButton primaryButton;
    public final RenvoviaSecondaryButton secondaryButton;
    public final TextView title;
    public final ImageView topImage;

    /**
     * Parameters are positional and include the root twice, as linearLayout and linearLayout2;
     * swapping two of the same type would compile but bind the wrong views.
     */
    private UiComponentRenvoviaDialogBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, FrameLayout frameLayout, LinearLayout linearLayout2, RenvoviaPrimaryButton renvoviaPrimaryButton, RenvoviaSecondaryButton renvoviaSecondaryButton, TextView textView2, ImageView imageView2) {
        this.rootView = linearLayout;
        this.closeBtn = imageView;
        this.content = textView;
        this.customContainer = frameLayout;
        this.dialogContent = linearLayout2;
        this.primaryButton = renvoviaPrimaryButton;
        this.secondaryButton = renvoviaSecondaryButton;
        this.title = textView2;
        this.topImage = imageView2;
    }

    public static UiComponentRenvoviaDialogBinding bind(View view) {
        // The variable is reassigned before each lookup so it always holds the id last tried; e.g.
        // if close_btn, content and custom_container resolve but primary_button does not, the
        // error names primary_button.
        int close_btn = R.id.close_btn;
        ImageView imageView = (ImageView) ViewUtils.findChildViewById(close_btn, view);
        if (imageView != null) {
            close_btn = R.id.content;
            TextView textView = (TextView) ViewUtils.findChildViewById(close_btn, view);
            if (textView != null) {
                close_btn = R.id.custom_container;
                FrameLayout frameLayout = (FrameLayout) ViewUtils.findChildViewById(close_btn, view);
                if (frameLayout != null) {
                    // The root is cast only after the first three lookups succeed; a root that is
                    // not a LinearLayout throws ClassCastException here rather than the
                    // missing-view error.
                    LinearLayout linearLayout = (LinearLayout) view;
                    close_btn = R.id.primary_button;
                    RenvoviaPrimaryButton renvoviaPrimaryButton = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(close_btn, view);
                    if (renvoviaPrimaryButton != null) {
                        close_btn = R.id.secondary_button;
                        RenvoviaSecondaryButton renvoviaSecondaryButton = (RenvoviaSecondaryButton) ViewUtils.findChildViewById(close_btn, view);
                        if (renvoviaSecondaryButton != null) {
                            close_btn = R.id.title;
                            TextView textView2 = (TextView) ViewUtils.findChildViewById(close_btn, view);
                            if (textView2 != null) {
                                close_btn = R.id.top_image;
                                ImageView imageView2 = (ImageView) ViewUtils.findChildViewById(close_btn, view);
                                if (imageView2 != null) {
                                    // The argument order matches the constructor: root, close
                                    // button, content, container, root again as dialogContent,
                                    // primary, secondary, title, top image.
                                    return new UiComponentRenvoviaDialogBinding(linearLayout, imageView, textView, frameLayout, linearLayout, renvoviaPrimaryButton, renvoviaSecondaryButton, textView2, imageView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves the last id tried to its full package:type/entry name for the
        // message.
        String resourceName = view.getResources().getResourceName(close_btn);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiComponentRenvoviaDialogBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root gets no layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    public static UiComponentRenvoviaDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false keeps the root as the returned view, so bind sees the
        // LinearLayout and not the parent.
        View inflate = layoutInflater.inflate(R.layout.ui_component_renvovia_dialog, viewGroup, false);
        if (z) {
            // When z is true, viewGroup must be non-null or addView throws NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
