/*
 * Adds gaps between the cells of a RecyclerView grid and paints them with one solid colour.
 * getItemOffsets asks isEndOfRow and isInLastRow where a cell sits, then reserves a right gap, a
 * bottom gap, both or neither. onDraw then fills bands next to each visible child. Both helpers
 * only answer for GridLayoutManager and StaggeredGridLayoutManager and return false otherwise, so
 * cells under any other layout manager get both gaps.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.b_2;

public final class ColoredDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;
    public final int spacing;
    /**
     * Chooses which bands onDraw paints; the constructor always sets 1, so only drawHorizontal
     * runs.
     */
    public final int mode;
    public ColoredDividerDecoration(Context context, int color) {
        spacing = b_2.h(context, 1);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        mode = 1;
    }

    /**
     * For a grid or a vertical staggered grid, every spanCount-th item ends a row: with spanCount
     * 3, positions 2, 5 and 8. For a horizontal staggered grid it instead tests whether the
     * position lies in the trailing partial group: 7 items with spanCount 3 give true from
     * position 6 on.
     */
    public static boolean isEndOfRow(RecyclerView parent, int position, int spanCount, int totalCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return (position + 1) % spanCount == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            if (manager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                return (position + 1) % spanCount == 0;
            } else {
                return position >= totalCount - (totalCount % spanCount);
            }
        }
        return false;
    }

    // 判断是否处于最后一行
    public static boolean isInLastRow(RecyclerView parent, int position, int spanCount, int totalCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // A full last row holds spanCount items: 7 items with spanCount 3 give a start of 6,
            // while 6 items give 3.
            int lastRowStart = (totalCount % spanCount == 0) ? (totalCount - spanCount) : (totalCount - (totalCount % spanCount));
            return position >= lastRowStart;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            if (manager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                // Same last-row rule as the grid branch, folded into one expression.
                return position >= totalCount - ((totalCount % spanCount == 0) ? spanCount : (totalCount % spanCount));
            } else {
                // In a horizontal staggered grid the roles swap with isEndOfRow, so every
                // spanCount-th item counts as last-row here.
                return (position + 1) % spanCount == 0;
            }
        }
        return false;
    }


    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.getMarginStart();
            // Adding spacing carries the band across the right gap as well, so the corner where a
            // right gap meets a bottom gap is filled.
            final int right = child.getRight() + params.getMarginEnd() + spacing;
            // The band starts just below the bottom margin, inside the bottom offset that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;

            c.drawRect(left, top, right, bottom, paint);
        }
    }

    public final void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical band sits just past the end margin, spacing wide and as tall as the
            // child plus its vertical margins.
            final int left = child.getRight() + params.getMarginEnd();
            final int right = left + spacing;

            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The -1 set for other managers is never used in arithmetic, because both helpers return
        // false before reading spanCount.
        int spanCount;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = layoutManager.getSpanCount();
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            spanCount = layoutManager.getSpanCount();
        } else {
            // 其他类型的 LayoutManager
            spanCount = -1;
        }
        int totalCount = parent.getAdapter().getItemCount();
        // With spanCount 3 and 7 items: position 6 is in the last row but does not end a row, so
        // it gets only a right gap. Position 5 ends a row outside the last row, so it gets only a
        // bottom gap. The last cell of a full last row gets no gap.
        if (isEndOfRow(parent, parent.getChildAdapterPosition(view), spanCount, totalCount) && isInLastRow(parent, parent.getChildAdapterPosition(view), spanCount, totalCount)) {
            outRect.set(0, 0, 0, 0);  // 最后一行最后一列不需要设置间隔
        } else if (isInLastRow(parent, parent.getChildAdapterPosition(view), spanCount, totalCount)) {
            outRect.set(0, 0, spacing, 0);  // 设置右间隔
        } else if (isEndOfRow(parent, parent.getChildAdapterPosition(view), spanCount, totalCount)) {
            outRect.set(0, 0, 0, spacing);  // 设置底间隔
        } else {
            outRect.set(0, 0, spacing, spacing);  // 设置右间隔和底间隔
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 1: horizontal lines, 2: vertical lines, 3: both
        if (mode == 1) {
            drawHorizontal(c, parent);
        } else if (mode == 2) {
            drawVertical(c, parent);
        } else if (mode == 3) {
            drawHorizontal(c, parent);
            drawVertical(c, parent);
        }
    }
}
