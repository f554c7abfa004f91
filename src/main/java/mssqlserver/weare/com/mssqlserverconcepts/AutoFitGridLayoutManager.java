/*
 * Lays out a RecyclerView grid with as many fixed-width columns as fit across the padded width, or
 * down the padded height when horizontal. The constructor starts with one span. setColumnWidth
 * marks the count stale, and the next onLayoutChildren recomputes it once before the normal grid
 * layout runs.
 */
package mssqlserver.weare.com.mssqlserverconcepts;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

    private int columnWidth;
    private boolean spanPending=true;

    public AutoFitGridLayoutManager(Context context,int columnWidth){

        super(context,1);
        setColumnWidth(columnWidth);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // E.g. 1080 px of free space and a column width of 300 give 1080/300 = 3 spans. A view not
        // yet measured has 0 px, so it gets 1 span.
        if (spanPending && columnWidth > 0) {

            int totalSpace;

            if (getOrientation() == VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }

            // as many spans as columns of the given width fit into the free space
            setSpanCount(Math.max(1, totalSpace / columnWidth));
            spanPending = false;
        }

        super.onLayoutChildren(recycler, state);
    }

    public void setColumnWidth(int columnWidth){
        // Zero, negative and unchanged widths are ignored, so they never force a recount.
        if(columnWidth>0 && columnWidth !=this.columnWidth){
            this.columnWidth = columnWidth;
            spanPending=true;
        }
    }
}
