// Stand-in for RangeSeekBar (com.jaygoo.widget, not served): a bar with two thumbs over a range of
// values. A drag moves the nearer thumb, keeps the thumbs at least the least interval apart and
// tells the listener the new range; k sets the range, j sets the two values.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import seekbar.SeekBarCell;

public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float minInterval = 0f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private int seekBarMode = SEEKBAR_MODE_RANGE;
    private int dragging = -1;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View and none is read here, so the mode stays range, the bounds
     * stay 0 to 100 and the interval stays 0 until k is called. The library reads its own XML
     * attributes, such as its mode and bounds.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 12f * context.getResources().getDisplayMetrics().density;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getMinInterval() {
        return minInterval;
    }

    public int getSeekBarMode() {
        return seekBarMode;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the bounds and the least distance between the thumbs; the thumbs are clamped into it. */
    public void k(float min, float max, float interval) {
        if (max <= min) throw new IllegalArgumentException("max must be greater than min");
        minProgress = min;
        maxProgress = max;
        // This stub clamps the interval: a negative one becomes 0, and one wider than max − min
        // becomes max − min, so bounds 0 to 10 with interval 15 give 10. The library instead
        // throws IllegalArgumentException for a negative interval or for one of at least max −
        // min.
        minInterval = Math.max(0f, Math.min(interval, max - min));
        j(leftValue, rightValue);
    }

    /** Sets the two thumb values, clamped to the bounds and kept at least the interval apart. */
    public void j(float left, float right) {
        float low = Math.max(minProgress, Math.min(Math.min(left, right), maxProgress));
        float high = Math.max(minProgress, Math.min(Math.max(left, right), maxProgress));
        if (high - low < minInterval) {
            if (low + minInterval <= maxProgress) high = low + minInterval;
            else low = high - minInterval;
        }
        leftValue = low;
        rightValue = high;
        notifyChanged();
        invalidate();
    }

    public SeekBarCell[] getRangeSeekBarState() {
        return new SeekBarCell[]{cell(leftValue), cell(rightValue)};
    }

    private SeekBarCell cell(float value) {
        SeekBarCell cell = new SeekBarCell();
        cell.value = value;
        cell.text = String.valueOf(value);
        if (Float.compare(value, minProgress) == 0) {
            cell.isMin = true;
        } else if (Float.compare(value, maxProgress) == 0) {
            cell.isMax = true;
        }
        return cell;
    }

    private void notifyChanged() {
        if (listener == null) return;
        SeekBarCell[] state = getRangeSeekBarState();
        listener.onValuesChanged(state[0].value, state[1].value);
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        return trackStart() + (value - minProgress) / (maxProgress - minProgress) * trackWidth();
    }

    private float valueAt(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / trackWidth()));
        return minProgress + fraction * (maxProgress - minProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(leftValue);
        float right = xOf(rightValue);
        paint.setStrokeWidth(thumbRadius / 3f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, paint);
        paint.setColor(Color.BLACK);
        canvas.drawLine(seekBarMode == SEEKBAR_MODE_RANGE ? left : trackStart(), cy, right, cy, paint);
        paint.setColor(Color.WHITE);
        if (seekBarMode == SEEKBAR_MODE_RANGE) canvas.drawCircle(left, cy, thumbRadius, paint);
        canvas.drawCircle(right, cy, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1f);
        if (seekBarMode == SEEKBAR_MODE_RANGE) canvas.drawCircle(left, cy, thumbRadius, paint);
        canvas.drawCircle(right, cy, thumbRadius, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (seekBarMode != SEEKBAR_MODE_RANGE) {
                    dragging = 1;
                } else if (Math.abs(value - leftValue) == Math.abs(value - rightValue)) {
                    dragging = value < leftValue ? 0 : 1;
                } else {
                    dragging = Math.abs(value - leftValue) < Math.abs(value - rightValue) ? 0 : 1;
                }
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                dragging = -1;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        if (dragging == 0) {
            leftValue = Math.max(minProgress, Math.min(value, rightValue - minInterval));
        } else if (dragging == 1) {
            float floor = seekBarMode == SEEKBAR_MODE_RANGE ? leftValue + minInterval : minProgress;
            rightValue = Math.min(maxProgress, Math.max(value, floor));
        } else {
            return;
        }
        notifyChanged();
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.a = minProgress;
        state.b = maxProgress;
        state.c = minInterval;
        state.e = leftValue;
        state.f = rightValue;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (saved.b > saved.a) {
            k(saved.a, saved.b, saved.c);
            j(saved.e, saved.f);
        }
    }
}
