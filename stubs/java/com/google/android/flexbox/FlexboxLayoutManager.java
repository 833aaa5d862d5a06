/*
 * Unlike the library, which attaches only the rows in view and recycles the rest, each layout pass
 * here attaches and places every item, and scrolling just shifts them.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for flexbox's FlexboxLayoutManager: lays all items out left to right, starting a new row
 * when the next one does not fit (FlexWrap.WRAP), spreads each row's free space as justifyContent
 * says (0 start, 1 end, 2 centre, 3 space between, 4 space around, 5 space evenly) and scrolls
 * the rows vertically.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * The library throws on FlexWrap.WRAP_REVERSE; this stub stores any value unchecked.
     */
    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // The library returns its own FlexboxLayoutManager.LayoutParams with flex attributes;
        // these plain params carry only size and margins.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = outerWidth(child);
            if (flexWrap == FlexWrap.WRAP && !row.isEmpty() && rowWidth + childWidth > width) {
                top = layoutRow(row, top, width - rowWidth);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += childWidth;
        }
        contentHeight = layoutRow(row, top, width - rowWidth) + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = Math.max(-scrollOffset, Math.min(dy, contentHeight - getHeight() - scrollOffset));
        scrollOffset += scrolled;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }

    private int layoutRow(List<View> row, int top, int freeSpace) {
        int count = row.size();
        float left = 0;
        float gap = 0;
        switch (justifyContent) {
            case 1:
                left = freeSpace;
                break;
            case 2:
                left = freeSpace / 2f;
                break;
            case 3:
                gap = count > 1 ? freeSpace / (count - 1f) : 0;
                break;
            case 4:
                gap = freeSpace / (float) count;
                left = gap / 2;
                break;
            case 5:
                gap = freeSpace / (count + 1f);
                left = gap;
                break;
        }
        float x = getPaddingLeft() + left;
        int rowHeight = 0;
        for (View child : row) {
            int childLeft = Math.round(x);
            layoutDecoratedWithMargins(child, childLeft, top, childLeft + outerWidth(child),
                    top + outerHeight(child));
            x += outerWidth(child) + gap;
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        return top + rowHeight;
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }
}
