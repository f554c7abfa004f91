/*
 * Robolectric tests of AutoFitGridLayoutManager. Each lays out a one-note list at a fixed size and
 * checks the span count the manager settles on: the padded width, or the padded height for a
 * horizontal grid, divided by the column width, and never less than one.
 */
package mssqlserver.weare.com.mssqlserverconcepts;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AutoFitGridLayoutManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a list with one note row, so a layout pass has an adapter and an item to place; no
     * row is tapped, so the adapter gets a null listener.
     */
    private RecyclerView list(AutoFitGridLayoutManager manager) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(manager);
        ArrayList<NoteItem> items = new ArrayList<>();
        items.add(new NoteItem("SQL server notes", android.R.drawable.star_big_on, "#4BAA50"));
        list.setAdapter(new NoteAdapter(context, items, null));
        return list;
    }

    private static void layout(RecyclerView list, int width, int height) {
        // Forces a new layout pass even when the size is unchanged, so the manager runs again.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
    }

    @Test
    public void spanCountFollowsTheColumnWidth() {
        AutoFitGridLayoutManager manager = new AutoFitGridLayoutManager(context, 100);
        RecyclerView list = list(manager);
        list.setPadding(30, 0, 20, 0);
        // 450 wide, less 30 and 20 of padding, leaves 400, and 400 / 100 gives 4 spans.
        layout(list, 450, 800);
        assertEquals(4, manager.getSpanCount());

        // Unchanged width: the next layout keeps the span count that was set since.
        manager.setColumnWidth(100);
        manager.setSpanCount(7);
        layout(list, 450, 800);
        assertEquals(7, manager.getSpanCount());

        manager.setColumnWidth(200);
        // 400 / 200 gives 2.
        layout(list, 450, 800);
        assertEquals(2, manager.getSpanCount());

        manager.setColumnWidth(1000);
        // 400 / 1000 rounds down to 0, which the manager is expected to raise to 1.
        layout(list, 450, 800);
        assertEquals(1, manager.getSpanCount());
    }

    @Test
    public void horizontalGridDividesTheHeight() {
        AutoFitGridLayoutManager manager = new AutoFitGridLayoutManager(context, 100);
        manager.setOrientation(AutoFitGridLayoutManager.HORIZONTAL);
        RecyclerView list = list(manager);
        list.setPadding(0, 10, 0, 40);
        // 650 high, less 10 and 40 of padding, leaves 600, and 600 / 100 gives 6; the width plays
        // no part.
        layout(list, 300, 650);
        assertEquals(6, manager.getSpanCount());
    }
}
