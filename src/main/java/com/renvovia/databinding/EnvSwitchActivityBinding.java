/*
 * View binding for env_switch_activity, holding a LinearLayout root and fourteen required
 * children: three secondary buttons, three edit texts, a primary button, three linear layouts, a
 * spinner, a switch and two text views. bind resolves them by id one after another, nesting a null
 * check for each, and builds the binding only when all fourteen are present. If any lookup fails
 * it throws a NullPointerException naming that view, so an instance never lacks a child. The
 * inflate overloads create the view tree detached, add it to a parent when asked, and pass it to
 * bind.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.renvovia.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class EnvSwitchActivityBinding implements ViewBinding {
    public final RenvoviaSecondaryButton btnPre;
    public final RenvoviaSecondaryButton btnTest;
    public final RenvoviaSecondaryButton btnWww;
    public final EditText etPre;
    public final EditText etTest;
    public final EditText etWww;
    public final RenvoviaPrimaryButton exit;
    public final LinearLayout llPre;
    public final LinearLayout llTest;
    public final LinearLayout llWww;
    private final LinearLayout rootView;
    public final Spinner spinner;
    public final SwitchCompat switchBtn;
    public final TextView tvUrl;
    public final TextView tvVersion;

    /**
     * Arguments are positional and several share a type: three RenvoviaSecondaryButton, three
     * EditText and three child LinearLayout values. The compiler would not catch a reordering, so
     * bind passes them in the same order as its lookups.
     */
    private EnvSwitchActivityBinding(LinearLayout linearLayout, RenvoviaSecondaryButton renvoviaSecondaryButton, RenvoviaSecondaryButton renvoviaSecondaryButton2, RenvoviaSecondaryButton renvoviaSecondaryButton3, EditText editText, EditText editText2, EditText editText3, RenvoviaPrimaryButton renvoviaPrimaryButton, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, Spinner spinner, SwitchCompat switchCompat, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.btnPre = renvoviaSecondaryButton;
        this.btnTest = renvoviaSecondaryButton2;
        this.btnWww = renvoviaSecondaryButton3;
        this.etPre = editText;
        this.etTest = editText2;
        this.etWww = editText3;
        this.exit = renvoviaPrimaryButton;
        this.llPre = linearLayout2;
        this.llTest = linearLayout3;
        this.llWww = linearLayout4;
        this.spinner = spinner;
        this.switchBtn = switchCompat;
        this.tvUrl = textView;
        this.tvVersion = textView2;
    }

    public static EnvSwitchActivityBinding bind(View view) {
        // i2 is overwritten before every lookup; whatever value it holds when a check fails is the
        // id reported by the throw at the end.
        int i2 = R.id.btn_pre;
        RenvoviaSecondaryButton renvoviaSecondaryButton = (RenvoviaSecondaryButton) ViewUtils.findChildViewById(i2, view);
        if (renvoviaSecondaryButton != null) {
            i2 = R.id.btn_test;
            RenvoviaSecondaryButton renvoviaSecondaryButton2 = (RenvoviaSecondaryButton) ViewUtils.findChildViewById(i2, view);
            if (renvoviaSecondaryButton2 != null) {
                i2 = R.id.btn_www;
                RenvoviaSecondaryButton renvoviaSecondaryButton3 = (RenvoviaSecondaryButton) ViewUtils.findChildViewById(i2, view);
                if (renvoviaSecondaryButton3 != null) {
                    i2 = R.id.et_pre;
                    // Three EditText lookups follow the three buttons. A null at et_pre, for
                    // example, leaves i2 at R.id.et_pre and skips the remaining ten ids.
                    EditText editText = (EditText) ViewUtils.findChildViewById(i2, view);
                    if (editText != null) {
                        i2 = R.id.et_test;
                        EditText editText2 = (EditText) ViewUtils.findChildViewById(i2, view);
                        if (editText2 != null) {
                            i2 = R.id.et_www;
                            EditText editText3 = (EditText) ViewUtils.findChildViewById(i2, view);
                            if (editText3 != null) {
                                i2 = R.id.exit;
                                RenvoviaPrimaryButton renvoviaPrimaryButton = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(i2, view);
                                if (renvoviaPrimaryButton != null) {
                                    i2 = R.id.ll_pre;
                                    // These three LinearLayout lookups are children of the root.
                                    // The root itself is a separate LinearLayout taken from the
                                    // view argument, not looked up by id.
                                    LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(i2, view);
                                    if (linearLayout != null) {
                                        i2 = R.id.ll_test;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewUtils.findChildViewById(i2, view);
                                        if (linearLayout2 != null) {
                                            i2 = R.id.ll_www;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewUtils.findChildViewById(i2, view);
                                            if (linearLayout3 != null) {
                                                i2 = R.id.spinner;
                                                Spinner spinner = (Spinner) ViewUtils.findChildViewById(i2, view);
                                                if (spinner != null) {
                                                    i2 = R.id.switch_btn;
                                                    // The view found under switch_btn must be a
                                                    // SwitchCompat, or this cast throws
                                                    // ClassCastException instead of reaching the
                                                    // missing-view error.
                                                    SwitchCompat switchCompat = (SwitchCompat) ViewUtils.findChildViewById(i2, view);
                                                    if (switchCompat != null) {
                                                        i2 = R.id.tv_url;
                                                        TextView textView = (TextView) ViewUtils.findChildViewById(i2, view);
                                                        if (textView != null) {
                                                            i2 = R.id.tv_version;
                                                            TextView textView2 = (TextView) ViewUtils.findChildViewById(i2, view);
                                                            if (textView2 != null) {
                                                                // Only after the fourteenth check passes is the root
                                                                // cast to LinearLayout and the binding built.
                                                                return new EnvSwitchActivityBinding((LinearLayout) view, renvoviaSecondaryButton, renvoviaSecondaryButton2, renvoviaSecondaryButton3, editText, editText2, editText3, renvoviaPrimaryButton, linearLayout, linearLayout2, linearLayout3, spinner, switchCompat, textView, textView2);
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
        // Shared failure exit for all fourteen checks; the message uses getResourceName of i2,
        // giving the failing view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    /**
     * Produces a view with no parent and nothing attached.
     */
    public static EnvSwitchActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is always told not to attach. When z is true the view is added with addView
     * instead, which needs a non-null viewGroup, and bind runs after that add.
     */
    public static EnvSwitchActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.env_switch_activity, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the LinearLayout given to bind, not one of the ll fields.
     */
    @Override // binding.ViewBindingHolder
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
