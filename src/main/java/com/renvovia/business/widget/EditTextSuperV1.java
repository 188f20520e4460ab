/*
 * An AppCompatEditText that manages one trailing compound drawable whose visibility and tap
 * behaviour depend on endIconMode: a password show/hide toggle, a clear button, or a fixed icon.
 * The view registers itself as its own TextWatcher and focus listener, so edits and focus changes
 * both feed setEndIconShow, which picks visibility from the mode and redraws the end drawable.
 * onTouchEvent turns an ACTION_UP over the end drawable into a call to setEndIconLogic, which
 * clears the text or flips password masking. afterTextChanged also sets the enabled state of a
 * button on an attached dialog.
 */
package com.renvovia.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.device.EnvManager;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.d_2;
import com.google.firebase.b_2;
import com.renvovia.android.infrastructure.component.ui.R;
import com.renvovia.details.xulong.dialog.NotifyMeCenterDialog;
import ui.notify.NotifyMeViewUpdater;

/**
 * Advanced EditText with integrated support for:
 * <ul>
 *   <li>Password / trailing drawable management</li>
 *   <li>Text length limiter</li>
 *   <li>Custom focus-change and text-change notifications</li>
 * </ul>
 */
public class EditTextSuperV1 extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    // ── State ─────────────────────────────────────────────────────────────────
    public boolean passwordVisible  = false;  // Password visibility toggle state
    /**
     * Only updated by onFocusChange in mode 2, because that method returns before this assignment
     * in every other mode, so in other modes it stays false and onTextChanged never reacts.
     */
    public boolean focused;                   // Current focus state
    /**
     * Recomputed on every setEndIconShow call from endIconMode; the argument only matters in mode
     * 2.
     */
    public boolean endIconShown;              // Whether the end icon is drawn
    /**
     * Set to true at inflation for modes 1 and 3 and after every password toggle in
     * setEndIconLogic.
     */
    public boolean endIconForced    = false;

    // ── Configuration ─────────────────────────────────────────────────────────
    /** Trailing drawable shown inside the field (icon). */
    public Drawable endIcon;
    /**
     * Width and height are applied through setBounds in onMeasure and setEndIconShow, so they
     * override the drawable's intrinsic size.
     */
    public int endIconWidth = 0;
    public int endIconHeight = 0;
    /**
     * Visibility behaviour for the end icon:
     * 0 = hidden, 1 = password toggle (always visible), 2 = clear button (only when focused and has text),
     * 3 = always visible.
     */
    public int endIconMode = 0;

    // ── Callbacks / listeners ─────────────────────────────────────────────────
    public PickerMarker afterTextChangedListener;
    /**
     * Receives hasFocus on every focus change in every mode, before the mode-2 icon handling runs.
     */
    public OnResultListener focusChangeListener;

    // ─────────────────────────────────────────────────────────────────────────
    // Constructors
    // ─────────────────────────────────────────────────────────────────────────

    public EditTextSuperV1(Context context) {
        // Delegates with null attrs, so initAttributes falls back to the editTextStyle defaults
        // and the b_2.h-derived icon size.
        this(context, null);
    }

    /**
     * The attribute lookup uses android.R.attr.editTextStyle as its default style even though
     * super picks its own default here.
     */
    public EditTextSuperV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(this);
        // The view is its own focus listener; calling setOnFocusChangeListener from outside
        // replaces it and stops the clear-button logic, so external code should use
        // setCustomFocusChangeListener instead.
        setOnFocusChangeListener(this);
    }

    public EditTextSuperV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    public final void initAttributes(Context ctx, AttributeSet attrs, int defStyle) {
        // Reads the EditTextSuper styleable; the TypedArray must be recycled once all values are
        // read.
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.EditTextSuper, defStyle, 0);
        endIcon       = ta.getDrawable(R.styleable.EditTextSuper_end_icon);
        endIconWidth  = (int) ta.getDimension(R.styleable.EditTextSuper_end_icon_width,  b_2.h(ctx, 15));
        endIconHeight = (int) ta.getDimension(R.styleable.EditTextSuper_end_icon_height, b_2.h(ctx, 15));
        // Unknown mode values behave like mode 0 in setEndIconShow, which hides the icon.
        endIconMode   = ta.getInt(R.styleable.EditTextSuper_end_icon_Mode, 0);

        // Modes 1 and 3 show the icon immediately. Mode 2 waits for focus plus text, and mode 0
        // leaves the compound drawables untouched at inflation.
        if (endIconMode == 1 || endIconMode == 3) {
            setEndIconShow(true);
            endIconForced = true;
        }
        ta.recycle();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // TextWatcher
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: in mode 2 with focus, typing "a" shows the clear icon, and deleting back to ""
        // hides it again.
        if (focused && endIconMode == 2) {
            setEndIconShow(s.length() > 0);
        }
    }

    /**
     * Casts the listener to NotifyMeViewUpdater and reaches into its dialog, so any other
     * PickerMarker implementation passed in fails with a ClassCastException on the first edit.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (afterTextChangedListener != null) {
            NotifyMeViewUpdater watcher = (NotifyMeViewUpdater) afterTextChangedListener;
            NotifyMeCenterDialog dialog = watcher.dialog;
            // Enable submitting only for a 10-digit number
            if (!d_2.m(s.toString(), "^[0-9]\\d{9}$")) {
                // The text and a pattern of one digit followed by nine more go to d_2.m; a false
                // result disables tvNotifyMe, for example "12345", and a true one enables it, for
                // example "0123456789".
                dialog.tvNotifyMe.setEnabled(false);
            } else {
                dialog.tvNotifyMe.setEnabled(true);
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // View.OnFocusChangeListener
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The external callback fires first and for every mode; only the icon handling below is
        // limited to mode 2.
        if (focusChangeListener != null) {
            focusChangeListener.onResult(hasFocus);
        }
        if (endIconMode != 2) return;

        focused = hasFocus;
        // On gaining focus the icon appears only if text is already present; losing focus always
        // hides it.
        if (hasFocus && getText() != null) {
            setEndIconShow(getText().length() > 0);
        } else {
            setEndIconShow(false);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Drawing & measurement
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (endIcon != null) {
            // Bounds are reset on every measure so the drawable keeps the configured size whatever
            // bounds it had before.
            endIcon.setBounds(0, 0, endIconWidth, endIconHeight);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Touch handling
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean handled = false;
            // In RTL the end side is on the left, so the hit zone is measured from x=0 against the
            // left compound drawable, index 0.
            if (EnvManager.isRtl(getContext())) {
                float compoundX = getTotalPaddingEnd();
                if (getCompoundDrawables()[0] != null
                        && event.getX() < compoundX + b_2.h(getContext(), 6)
                        && event.getX() > getPaddingEnd() - b_2.h(getContext(), 6)) {
                    handled = true;
                }
            } else {
                // In LTR the hit zone runs from the end compound area to the end padding, widened
                // by a b_2.h margin each side. With width 300, total end padding 40 and end
                // padding 10, a release between 260 minus that margin and 290 plus it counts as an
                // icon tap.
                float compoundX = getWidth() - getTotalPaddingEnd() - b_2.h(getContext(), 6);
                if (getCompoundDrawables()[2] != null
                        && event.getX() > compoundX
                        && event.getX() < getWidth() - getPaddingEnd() + b_2.h(getContext(), 6)) {
                    handled = true;
                }
            }
            if (handled) {
                // The tap is acted on but not consumed, and super.onTouchEvent below still runs,
                // so the cursor also moves.
                setEndIconLogic(endIconMode);
            }
        }

        if (getLayout() != null) {
            int scrollY     = getScrollY();
            Layout layout   = getLayout();
            if (layout != null) {
                // maxScroll is how far the text layout overflows the visible text area. With
                // layout height 500, view height 200 and 20 px compound padding top and bottom, it
                // is 500 − 160 = 340.
                int maxScroll   = layout.getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
                if (maxScroll != 0 && (scrollY > 0 || scrollY < maxScroll - 1)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_MOVE) {
                        // While the text overflows, down and move events stop the parent from
                        // intercepting, so the field scrolls instead of the parent; up releases
                        // that hold.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Super always runs, so normal cursor, selection and scroll handling happen for every
        // event.
        return super.onTouchEvent(event);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Public API — drawable / icon
    // ─────────────────────────────────────────────────────────────────────────

    public void setEndIcon(Drawable icon) {
        this.endIcon = icon;
        // Passing true shows the icon in modes 1, 2 and 3 even when a clear-mode field is empty or
        // unfocused; mode 0 still hides it.
        setEndIconShow(true);
    }

    public void setEndIcon(int resId) {
        endIcon = ResourcesCompat.getDrawable(getResources(), resId, null);
        setEndIconShow(true);
    }

    public void setEndIconShow(boolean show) {
        // Modes 1 and 3 force the icon on regardless of the argument, and mode 2 follows it.
        if (endIconMode == 1) {
            this.endIconShown = true;
        } else if (endIconMode == 2) {
            this.endIconShown = show;
        } else if (endIconMode == 3) {
            this.endIconShown = true;
        } else {
            this.endIconShown = false;
        }
        if (endIconShown && endIcon != null) {
            endIcon.setBounds(0, 0, endIconWidth, endIconHeight);
            // setCompoundDrawablesRelative replaces all four compound drawables, so any start, top
            // or bottom drawable set elsewhere is cleared each time this runs.
            setCompoundDrawablesRelative(null, null, endIcon, null);
        } else {
            setCompoundDrawablesRelative(null, null, null, null);
        }
        invalidate();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Public API — password
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Show or hide the password (show == true → plain text; show == false → masked).
     * No-op if endIconMode != 1.
     */
    public void setShowPassword(boolean show) {
        // Only mode 1 has the password icons; in other modes the call leaves the state unchanged.
        if (endIconMode != 1) return;
        passwordVisible = show;
        if (passwordVisible) {
            endIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ui_component_password_visible, null);
            // HideReturnsTransformationMethod shows the plain text, while
            // PasswordTransformationMethod masks it; the icon drawable is swapped to match.
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            endIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ui_component_password_invisible, null);
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        setEndIconShow(true);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Public API — end icon click dispatch
    // ─────────────────────────────────────────────────────────────────────────

    /** Routes the end-icon tap to the appropriate behaviour based on {@code mode}. */
    public void setEndIconLogic(int mode) {
        // Mode 2 clears, mode 1 toggles, and any other mode ignores the tap.
        if (mode != 1) {
            if (mode == 2) {
                // Clear-field mode: wipe text, reshow keyboard focus
                setText("");
                // setText("") triggers onTextChanged, which hides the clear icon when the field is
                // focused; requestFocus then keeps the field active for typing.
                setCursorVisible(true);
                requestFocus();
                getText();
            }
        } else {
            // Password toggle mode
            passwordVisible = !passwordVisible;
            // Same swap as setShowPassword, but driven by the negated flag, so each tap alternates
            // between plain and masked text.
            if (passwordVisible) {
                endIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ui_component_password_visible, null);
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                endIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ui_component_password_invisible, null);
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            setEndIconShow(true);
            getText();
            endIconForced = true;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Public API — configuration
    // ─────────────────────────────────────────────────────────────────────────

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with a single length filter rather than adding to
        // them.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setCustomFocusChangeListener(OnResultListener listener) {
        this.focusChangeListener = listener;
    }

    public void setAfterTextChangedListener(PickerMarker listener) {
        this.afterTextChangedListener = listener;
    }
}
