/*
 * Inserts gaps between the items of a LinearLayoutManager list. The orientation is fixed by the
 * constructor used, not read from the layout manager. The two-argument constructor gives vertical
 * gaps above each item after the first. The three-argument one gives horizontal gaps before each
 * item after the first, plus start and end gaps.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.EnvManager;

import com.google.firebase.b_2;

/**
 * 水平或垂直方向 线性方向设置item 间隔
 */
public final class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int spacing;
    public boolean includeEnd = false;
    public boolean includeStart = false;
    public int startSpacing;
    public int endSpacing;

    public final void setEndSpacing(int value) {
        endSpacing = value;
    }

    public final void setStartSpacing(int value) {
        startSpacing = value;
    }

    /**
     * Leaves includeStart and includeEnd false, so the first item's top and the last item's bottom
     * get no gap unless those public fields are changed.
     */
    public LinearSpacingDecoration(Context context, int spacing) {
        this.spacing = b_2.h(context, spacing);
        orientation = LinearLayoutManager.VERTICAL;
    }

    /**
     * startSpacing and endSpacing default to spacing, and their setters only affect this
     * horizontal mode. includeEnd is always true here.
     */
    public LinearSpacingDecoration(Context context, int spacing, boolean includeStart) {
        this.spacing = b_2.h(context, spacing);
        startSpacing = this.spacing;
        endSpacing = this.spacing;
        orientation = LinearLayoutManager.HORIZONTAL;
        this.includeStart = includeStart;
        includeEnd = true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (null == adapter) {
            return;
        }
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, parent.getChildAdapterPosition(view) == 0 && !includeStart ? 0 : spacing,
                        0, parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 && includeEnd ? spacing : 0);
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                // With 3 items and includeStart false, item 0 gets start 0, items 1 and 2 get
                // spacing, and item 2 also gets endSpacing at its end.
                int outStart = itemPosition == 0 ? (includeStart ? startSpacing : 0) : spacing;
                int outEnd = itemPosition == itemCount - 1 && includeEnd ? endSpacing : 0;
                // In right-to-left layouts, start maps to the right edge and end maps to the left
                // edge.
                if (EnvManager.isRtl(parent.getContext())) {
                    outRect.set(outEnd, 0, outStart, 0);
                } else {
                    outRect.set(outStart, 0, outEnd, 0);
                }
            }
        }
    }
}
