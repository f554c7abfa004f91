/*
 * Robolectric tests of MainActivity's note list: the four rows it shows, a tap that opens a row's
 * document only after a ready ad closes, and the connectivity dialog that shows in place of
 * opening while offline. Each test gets a freshly started activity from setUp. PdfActivityTest
 * reuses the static helpers setOnline, tap and press. tap and press idle the main looper because
 * the ad's close and the dialog's dismissal wait in its queue.
 */
package mssqlserver.weare.com.mssqlserverconcepts;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * Sets what the shadowed ConnectivityManager reports as the active network: a connected Wi-Fi
     * network when online, null when offline. The setting lasts for the rest of the test unless it
     * is set again.
     */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Taps a row of a started MainActivity and returns the intent it starts, once any ad closed. */
    static Intent tap(MainActivity activity, int position) {
        row(activity, position).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Presses a dialog's button and lets its dismissal run. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The list must already be laid out: findViewHolderForAdapterPosition gives null for a row
     * with no view, and reading itemView would then throw.
     */
    private static View row(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // list is laid out before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listShowsFourNotesInOneColumn() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(4, list.getAdapter().getItemCount());
        String[] titles = {"SQL server notes", "Part - 1 SQL Server Commands",
                "Part - 2 SQL Server Commands", "Part - 3 SQL Server Commands"};
        String[] colors = {"#4BAA50", "#3E51B1", "#0A9B88", "#09A9FF"};
        for (int i = 0; i < 4; i++) {
            View row = row(activity, i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.textView)).getText().toString());
            // Each row's background is expected to be a ColorDrawable of its hex colour; row 0,
            // for example, is #4BAA50.
            assertEquals(Color.parseColor(colors[i]), ((ColorDrawable) row.getBackground()).getColor());
            ImageView icon = (ImageView) row.findViewById(R.id.imageView);
            assertEquals(android.R.drawable.star_big_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tapOpensTheRowsDocumentAfterTheAdCloses() {
        row(activity, 0).performClick();
        // The click shows the ad, and the start waits for the ad's close, which stays queued until
        // the looper is idled.
        assertNull("the ready ad is shown first", shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), opened.getComponent().getClassName());
        // The row's document goes in the message extra, here sqlnotes.pdf for row 0.
        assertEquals("sqlnotes.pdf", opened.getStringExtra("message"));

        assertEquals("sql2.pdf", tap(activity, 2).getStringExtra("message"));

        // The ad of this tap is still showing, so the next tap finds none ready and opens at once.
        row(activity, 3).performClick();
        row(activity, 1).performClick();
        // The looper was not idled, so the queued close of the row-3 ad has not run, and the next
        // started intent is row 1's.
        assertEquals("sql1.pdf", shadowOf(activity).getNextStartedActivity().getStringExtra("message"));
    }

    @Test
    public void offlineTapShowsTheDialogUntilOnline() {
        setOnline(false);
        row(activity, 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connectivity !", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button while still offline brings up a new dialog instead of
        // keeping the old one.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        setOnline(true);
        press(again, DialogInterface.BUTTON_POSITIVE);
        assertFalse(again.isShowing());
        // Once online, the same button only closes the dialog; the tapped row's document is not
        // opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
