// Stand-in for PickerView (top.defaults.view, not served): a wheel that shows the adapter's rows
// around the selected one. A drag or fling turns the wheel, it settles on the nearest row and the
// listener is told of the change; g() re-reads the adapter after its rows changed.
package top.defaults.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import lt.m;
import lt.n_2;

public class PickerView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private m adapter;
    private n_2 listener;
    private int selectedItemPosition;
    /** Distance the wheel is turned past the selected row, in pixels; positive shows later rows. */
    private float offset;
    private int lastFlingY;
    /** The row the wheel stood on when the current drag or fling began. */
    private int settledFrom;
    private boolean dragging;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No XML attributes are read here: rows are always 40 dp tall with 18 dp text and the
        // wheel stops at its ends, while PickerView takes its item height, text size and cyclic
        // mode from attributes.
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                turnBy(dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                lastFlingY = 0;
                scroller.fling(0, 0, 0, (int) -vy, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public m getAdapter() {
        return adapter;
    }

    public void setAdapter(m adapter) {
        this.adapter = adapter;
        g();
    }

    public void setOnSelectedItemChangedListener(n_2 listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** Moves the wheel to position (clamped to the rows) and tells the listener if it changed. */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        offset = 0;
        select(clamp(position));
        invalidate();
    }

    /** Re-reads the adapter: the selection is kept within the new number of rows. */
    public void g() {
        offset = 0;
        int position = clamp(selectedItemPosition);
        if (position != selectedItemPosition) {
            select(position);
        }
        requestLayout();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.b();
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, count() - 1));
    }

    private void select(int position) {
        int previous = selectedItemPosition;
        selectedItemPosition = position;
        if (previous != position && listener != null && count() > 0) {
            listener.l(this, previous, position);
        }
    }

    private void turnBy(float dy) {
        int count = count();
        if (count == 0) return;
        offset += dy;
        int rows = (int) (offset / itemHeight);
        int target = Math.max(0, Math.min(selectedItemPosition + rows, count - 1));
        offset -= (target - selectedItemPosition) * itemHeight;
        selectedItemPosition = target;
        if ((target == 0 && offset < 0) || (target == count - 1 && offset > 0)) {
            offset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!dragging && scroller.isFinished()) settledFrom = selectedItemPosition;
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (scroller.isFinished()) settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            turnBy(y - lastFlingY);
            lastFlingY = y;
            if (scroller.isFinished()) settle();
            else postInvalidateOnAnimation();
        }
    }

    /** Snaps to the nearest row and reports the row the wheel started from, if it changed. */
    private void settle() {
        if (Math.abs(offset) > itemHeight / 2f) {
            turnBy(offset > 0 ? itemHeight - offset : -itemHeight - offset);
        }
        offset = 0;
        int position = selectedItemPosition;
        selectedItemPosition = settledFrom;
        select(position);
        settledFrom = selectedItemPosition;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = count();
        int half = VISIBLE_ROWS / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = -half; i <= half; i++) {
            int position = selectedItemPosition + i;
            if (position < 0 || position >= count) continue;
            float y = centerY + i * itemHeight - offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * half));
            textPaint.setColor(Color.argb((int) (255 * (1f - 0.7f * distance)), 0, 0, 0));
            String text = adapter.a(position).a();
            canvas.drawText(text == null ? "" : text, centerX, y + baseline, textPaint);
        }
    }
}
