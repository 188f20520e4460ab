/*
 * Spaces the cells of a four-column grid so that every column gives up the same width.
 * getItemOffsets splits spacing between each cell's two sides and mirrors the sides for
 * right-to-left layouts. It also adds edgeSpacing above every row after the first. Items under
 * other layout managers, and items whose span size does not split the grid into four columns,
 * leave outRect untouched.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.EnvManager;

import com.google.firebase.b_2;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int edgeSpacing;
    public final int spacing;
    public final int spanCount;


    public GridSpacingDecoration(Context context) {
        this.edgeSpacing = b_2.h(context, 6);
        this.spacing = b_2.h(context, 12);
        this.spanCount = 4;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int totalSpanCount = layoutManager.getSpanCount();
            int spanSize = layoutParams.getSpanSize();

            // Only cells a quarter of the row wide are handled: a total span of 8 with span size 2
            // passes, while span size 1 gives 8 and returns.
            if (totalSpanCount/spanSize != spanCount) {
                return;
            }
            // 根据 getSpanCount 计算总间隔和单个间隔
            int totalSpacing = spacing * (spanCount-1);
            // If spacing were 12 with 4 columns, totalSpacing is 36, itemSpacing 9 and
            // currentSpacing (the column's left share) is 0, 3, 6 or 9.
            int itemSpacing = totalSpacing / spanCount;
            // Counts columns in item widths: span index 4 with span size 2 gives column 2.
            int column = layoutParams.getSpanIndex() / spanSize;
            int currentSpacing = column * spacing / spanCount;
            // 第一行以外的项设置顶部间隔
            int top = (layoutManager.getSpanSizeLookup().getSpanGroupIndex(parent.getChildLayoutPosition(view), totalSpanCount) > 0) ? edgeSpacing : 0;
            // With spacing 12: column 0 gets 9 on its end side, column 1 gets 3 and 6, column 2
            // gets 6 and 3, and column 3 gets 9 on its start side. Each pair of touching sides
            // adds up to 12, and every cell loses 9 in total.
            if (column == 0) {
                //第一列
                if(EnvManager.isRtl(parent.getContext())) {
                    outRect.set(itemSpacing, top, 0, 0);
                }else {
                    outRect.set(0, top, itemSpacing, 0);
                }
            }  else if(column == spanCount-1){
                //最后一列
                if(EnvManager.isRtl(parent.getContext())) {
                    outRect.set(0, top, itemSpacing, 0);
                }else {
                    outRect.set(itemSpacing, top, 0, 0);
                }
            }else {
                if(EnvManager.isRtl(parent.getContext())) {
                    outRect.set(itemSpacing - currentSpacing, top, currentSpacing, 0);
                }else {
                    outRect.set(currentSpacing, top, itemSpacing - currentSpacing, 0);
                }
            }
        }
    }

}
