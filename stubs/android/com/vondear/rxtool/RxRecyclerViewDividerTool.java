// Stands in for RxTool's RxRecyclerViewDividerTool (not served): an ItemDecoration giving every item
// the same left, right, top and bottom offsets in pixels; the first item (a list header) gets them
// only when firstItem is true.
package com.vondear.rxtool;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RxRecyclerViewDividerTool extends RecyclerView.ItemDecoration {

    private final int left;
    private final int right;
    private final int top;
    private final int bottom;
    private final boolean firstItem;

    public RxRecyclerViewDividerTool(int left, int right, int top, int bottom, boolean firstItem) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.firstItem = firstItem;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (firstItem || parent.getChildAdapterPosition(view) != 0) {
            outRect.set(left, top, right, bottom);
        }
    }
}
