/*
 * Robolectric tests of PdfActivity. Each opens it with the intent that a tap on a MainActivity row
 * builds, so the asset and its page count are the ones the app passes. The tests check the page
 * shown in the title, the saved page that a later open offers to resume, the connectivity dialog
 * that holds back loading and page moves while offline, and the ad prompt at page 8.
 */
package mssqlserver.weare.com.mssqlserverconcepts;

import static mssqlserver.weare.com.mssqlserverconcepts.MainActivityTest.press;
import static mssqlserver.weare.com.mssqlserverconcepts.MainActivityTest.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    /** The intent that a tap on the row builds in MainActivity. */
    private static Intent intentFor(int row) {
        // Builds the intent while online, because an offline tap in MainActivity only shows its
        // dialog; for that reason the offline tests fetch the intent first.
        return MainActivityTest.tap(Robolectric.buildActivity(MainActivity.class).setup().get(), row);
    }

    private static PdfActivity open(Intent intent) {
        return Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
    }

    private static String title(PdfActivity activity) {
        return activity.getTitle().toString();
    }

    /**
     * Fails unless the newest dialog shown in this test has the given title, then returns that
     * dialog for a button press.
     */
    private static AlertDialog dialogTitled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void readerTitlesThePage() {
        PdfActivity activity = open(intentFor(2));
        // Row 2 opens sql2.pdf, which has 6 pages; the title shows the zero-based page plus one.
        assertEquals("MS SQL Server    Page: 1 / 6", title(activity));
        activity.onPageChanged(4, 6);
        assertEquals("MS SQL Server    Page: 5 / 6", title(activity));
    }

    @Test
    public void savedPageIsOfferedOnTheNextOpen() {
        Intent intent = intentFor(1);
        PdfActivity first = open(intent);
        assertNull("no resume dialog on the first open", ShadowAlertDialog.getLatestAlertDialog());
        first.onPageChanged(2, 3);
        // Leaving with back saves the zero-based page, 2, as a string under Book in MyBookPrefs.
        first.onBackPressed();
        assertEquals("2", first.getSharedPreferences("MyBookPrefs", Context.MODE_PRIVATE)
                .getString("Book", null));

        // This open shows the resume offer and is torn down without an answer.
        Robolectric.buildActivity(PdfActivity.class, intent).setup().pause().stop().destroy();
        assertEquals("an unanswered offer keeps the saved page", "2", first
                .getSharedPreferences("MyBookPrefs", Context.MODE_PRIVATE).getString("Book", null));

        PdfActivity resumed = open(intent);
        press(dialogTitled("Start from where you left!"), DialogInterface.BUTTON_POSITIVE);
        // Resuming goes to the saved page 2, shown as 3 of 3.
        assertEquals("MS SQL Server    Page: 3 / 3", title(resumed));

        PdfActivity resumedOffline = open(intent);
        setOnline(false);
        // Accepting the offer while offline shows the connectivity dialog instead; once online,
        // its positive button goes on to the saved page.
        press(dialogTitled("Start from where you left!"), DialogInterface.BUTTON_POSITIVE);
        setOnline(true);
        press(dialogTitled("Internet Connectivity !"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("MS SQL Server    Page: 3 / 3", title(resumedOffline));

        PdfActivity fresh = open(intent);
        press(dialogTitled("Start from where you left!"), DialogInterface.BUTTON_NEGATIVE);
        // Declining starts from the first page.
        assertEquals("MS SQL Server    Page: 1 / 3", title(fresh));
    }

    @Test
    public void offlineReaderWaitsForAConnection() {
        Intent intent = intentFor(3);
        setOnline(false);
        PdfActivity activity = open(intent);
        AlertDialog dialog = dialogTitled("Internet Connectivity !");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialog again = dialogTitled("Internet Connectivity !");
        // While offline, each positive press replaces the dialog with a new one.
        assertNotSame(dialog, again);

        setOnline(true);
        press(again, DialogInterface.BUTTON_POSITIVE);
        assertEquals("MS SQL Server    Page: 1 / 5", title(activity));

        setOnline(false);
        activity.onPageChanged(3, 5);
        // Offline, a page change leaves the title as it was and shows the dialog again; after
        // reconnecting, the requested page 3 shows as 4.
        assertEquals("MS SQL Server    Page: 1 / 5", title(activity));
        setOnline(true);
        press(dialogTitled("Internet Connectivity !"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("MS SQL Server    Page: 4 / 5", title(activity));
    }

    @Test
    public void everyEighthPageOffersAnAd() {
        PdfActivity activity = open(intentFor(0));
        activity.onPageChanged(7, 10);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Zero-based page 8 brings the ad prompt; page 7 did not.
        activity.onPageChanged(8, 10);
        AlertDialog dialog = dialogTitled("Loading ad's while fetching content from server!");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        Intent intent = intentFor(0);
        setOnline(false);
        // Opened offline, the document loads only after the connectivity dialog is answered; the
        // ad prompt at page 8 is expected on this path too.
        PdfActivity connectedLater = open(intent);
        setOnline(true);
        press(dialogTitled("Internet Connectivity !"), DialogInterface.BUTTON_POSITIVE);
        connectedLater.onPageChanged(8, 10);
        press(dialogTitled("Loading ad's while fetching content from server!"),
                DialogInterface.BUTTON_POSITIVE);
    }
}
