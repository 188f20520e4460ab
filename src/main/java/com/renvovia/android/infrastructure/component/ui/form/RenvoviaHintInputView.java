/*
 * Builds its three children in code, not from a layout: a label TextView, the EditText and a
 * message TextView, stacked vertically in that order with label and message hidden at first. The
 * label and the message line change only through the public methods, while a text listener given
 * this view is attached to the edit text. Callers read and write the text, input type and filters
 * through the inner EditText.
 */
package com.renvovia.android.infrastructure.component.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.search.h_2;

/**
 * An input whose hint floats above it as a label once text is typed, with a message line below
 * for an error (red) or a reminder (grey).
 */
public class RenvoviaHintInputView extends LinearLayout {
    private final TextView hintView;
    private final EditText editText;
    private final TextView messageView;

    public RenvoviaHintInputView(Context context) {
        this(context, null);
    }

    public RenvoviaHintInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hintView = new TextView(context);
        hintView.setVisibility(GONE);
        editText = new EditText(context);
        messageView = new TextView(context);
        messageView.setVisibility(GONE);
        addView(hintView);
        addView(editText);
        addView(messageView);
        editText.addTextChangedListener(new h_2(this, 1));
    }

    /**
     * Static, taking the view as its argument. It focuses the edit text first because
     * showSoftInput acts on the focused view, and it skips the keyboard when the system service is
     * unavailable.
     */
    public static void handleClick(RenvoviaHintInputView view) {
        view.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view.editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The same text is the placeholder inside the empty field and the label above it, which
     * updateEmptyState shows or hides.
     */
    public void setHint(CharSequence hint) {
        hintView.setText(hint);
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // LinearLayout does not pass its enabled state on to its children, so the edit text is set
        // as well.
        editText.setEnabled(enabled);
    }

    /** The floating label shows only while there is text; null counts as empty. */
    public void updateEmptyState(Boolean isEmpty) {
        hintView.setVisibility(isEmpty == null || isEmpty ? GONE : VISIBLE);
    }

    public void showError(String error) {
        showMessage(error, Color.RED);
    }

    public void showReminder(String reminder) {
        showMessage(reminder, Color.GRAY);
    }

    /**
     * Clears whichever message is shown, error or reminder, since both share messageView.
     */
    public void clearError() {
        messageView.setText(null);
        messageView.setVisibility(GONE);
    }

    private void showMessage(String message, int color) {
        messageView.setTextColor(color);
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
    }
}
