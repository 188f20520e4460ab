package com.renvovia.components.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The VPA (UPI id) field of the order preview: a TextInputLayout that always holds its own text
 * field, with an error line under it that the page's style can restyle.
 */
public class VpaInputLayout extends TextInputLayout {

    private final TextView errorText;

    public VpaInputLayout(@NonNull Context context) {
        this(context, null);
    }

    public VpaInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView(new TextInputEditText(getContext()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        errorText = new TextView(getContext());
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorText.setTextColor(MaterialColors.getColor(this, com.google.android.material.R.attr.colorError, Color.RED));
        errorText.setVisibility(View.GONE);
        addView(errorText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The text field, added in the constructor, so never null. */
    @NonNull
    @Override
    public EditText getEditText() {
        return super.getEditText();
    }

    /** The entered text, never null. */
    @NonNull
    public String getText() {
        return String.valueOf(getEditText().getText());
    }

    public void setText(@Nullable String text) {
        getEditText().setText(text);
    }

    /** The error line under the field. */
    @NonNull
    public TextView getErrorText() {
        return errorText;
    }

    /** The box that holds the value. */
    @NonNull
    public View getValueContainer() {
        return getEditText();
    }

    /** Shows the message in the error line; an empty message hides the line. */
    public void setErrorText(@Nullable String message) {
        errorText.setText(message);
        errorText.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showErrorMessage(@Nullable String message) {
        setErrorText(message);
    }
}
