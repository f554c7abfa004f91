/*
 * Shows one PDF from the app's assets, named by the "message" extra, in a PDFView with a natively
 * supplied password, and remembers the last page in shared preferences. onCreate chooses between a
 * fresh start and offering to resume the saved page. Three display methods differ only in which
 * page field they start from. onPageChanged keeps those fields current, retitles the window and,
 * every eighth page, offers an interstitial ad. When there is no connection, a blocking dialog
 * waits for one and then reloads from the matching page field, and the lifecycle callbacks write
 * the page back.
 */
package mssqlserver.weare.com.mssqlserverconcepts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

public class PdfActivity extends AppCompatActivity implements OnLoadCompleteListener, OnPageChangeListener {

    private static final String TAG = PdfActivity.class.getSimpleName();
    /**
     * Replaced in onCreate by the "message" extra before any display method reads it.
     */
    public static String fileName = "gkbihar.pdf";
    String currentPath;
    PDFView pdfView;
    /**
     * Prefix for the window title set in onPageChanged.
     */
    public static String documentTitle = "MS SQL Server";
    /**
     * pageNumber follows the page only while online; currentPage follows it always, takes
     * resumePage when resuming waits for a connection, and is what gets saved.
     */
    Integer pageNumber = 0;
    Integer currentPage = 0;
    Integer resumePage = 0;
    /**
     * One key set is shared by all PDFs, so the saved page is offered whichever file is opened
     * next.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private InterstitialAd interstitialAd = null;
    private AdView adView;
    /**
     * Kept so pageToSave can tell whether the resume question is still open.
     */
    private AlertDialog resumeDialog;

    /**
     * Opens the asset at pageNumber, which stays 0 until an online page change, and registers this
     * activity for page-change and load-complete callbacks. Used for fresh starts and when the
     * user declines to resume.
     */
    private void displayFromPageNumber(String name){
        currentPath = name;

        // fromAsset reads the static fileName, not the name argument.
        pdfView.fromAsset(fileName)
                .defaultPage(pageNumber)
                .enableSwipe(true)
                .enableDoubletap(true)
                .swipeHorizontal(false)
                .password(stringFromJNI())
                .enableAntialiasing(true)
                .onPageChange(PdfActivity.this)
                .enableAnnotationRendering(true)
                .onLoad(PdfActivity.this)
                .scrollHandle(new DefaultScrollHandle(PdfActivity.this))
                .load();

    }

    /**
     * Same configuration, but starts at currentPage. It is used after a connectivity dialog, so
     * reading resumes at the page last seen even if that was offline.
     */
    private void displayFromCurrentPage(String name){
        currentPath = name;

        pdfView.fromAsset(fileName)
                .defaultPage(currentPage)
                .enableSwipe(true)
                .enableDoubletap(true)
                .swipeHorizontal(false)
                .password(stringFromJNI())
                .onPageChange(PdfActivity.this)
                .enableAnnotationRendering(true)
                .enableAntialiasing(true)
                .onLoad(PdfActivity.this)
                .scrollHandle(new DefaultScrollHandle(PdfActivity.this))
                .load();

    }

    /**
     * Same configuration, starting at resumePage, the page read from preferences in onCreate.
     */
    private void displayFromResumePage(String name){
        currentPath = name;

        pdfView.fromAsset(fileName)
                .defaultPage(resumePage)
                .enableSwipe(true)
                .enableDoubletap(true)
                .swipeHorizontal(false)
                .onPageChange(PdfActivity.this)
                .enableAnnotationRendering(true)
                .password(stringFromJNI())
                .enableAntialiasing(true)
                .onLoad(PdfActivity.this)
                .scrollHandle(new DefaultScrollHandle(PdfActivity.this))
                .load();

    }
    /**
     * On Close, pdfView is looked up again because onCreate skips that lookup when offline,
     * leaving it null. A Close pressed while still offline shows a new copy of this dialog.
     */
    private void showInternetDialogForPageNumber() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Internet Connectivity !");
        alert.setMessage("Switch on internet to download contents and click Close!").setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (isOnline())
                {
                    dialog.dismiss();
                    pdfView = (PDFView) findViewById(R.id.pdfView);
                    displayFromPageNumber(fileName);
                }
                else
                    showInternetDialogForPageNumber();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void showResumeDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Start from where you left!");
        // Yes while online reloads at the saved page. Yes while offline first copies it into
        // currentPage, so the connectivity dialog later reopens there.
        alert.setMessage("Do you want to resume from where you left?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (isOnline())
                {
                    dialog.dismiss();
                    pdfView = (PDFView) findViewById(R.id.pdfView);
                    displayFromResumePage(fileName);
                }
                else
                {
                    currentPage = resumePage;
                    showInternetDialogForCurrentPage();
                }
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // No restarts from pageNumber, so the saved page is dropped and overwritten at the
                // next save.
                pdfView = (PDFView) findViewById(R.id.pdfView);
                displayFromPageNumber(fileName);

            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        // Stored after show, so pageToSave sees it as showing until the user answers.
        resumeDialog = alertDialog;
    }
    /**
     * Used on offline page changes and after an offline Yes to resume; on reconnect it reloads
     * from currentPage.
     */
    private void showInternetDialogForCurrentPage() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Internet Connectivity !");
        alert.setMessage("Switch on internet to download contents and click Close!").setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (isOnline())
                {
                    dialog.dismiss();
                    pdfView = (PDFView) findViewById(R.id.pdfView);
                    displayFromCurrentPage(fileName);
                }
                else
                    showInternetDialogForCurrentPage();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

        currentPage = page;

        if(isOnline()) {
            pageNumber = page;

            // page is zero-based, so index 2 of 40 shows as "Page: 3 / 40".
            setTitle(String.format("%s    Page: %s / %s", documentTitle, page + 1, pageCount));

            // every eighth page offers an interstitial ad
            if (pageNumber != 0) {
                // Indexes 8, 16, 24 and so on (shown as pages 9, 17, 25) qualify; index 0 is
                // excluded by the outer check.
                if (pageNumber % 8 == 0) {
                    Log.v("APP", "pageNumber" + pageNumber);
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(false);
                    alert.setTitle("Loading ad's while fetching content from server!");
                    alert.setMessage("Content will download after the ad!").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // A new ad only starts loading here, so isLoaded below may still be
                            // false on this first press.
                            if (interstitialAd == null) {
                                interstitialAd = new InterstitialAd(PdfActivity.this);
                                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                            // Both branches do the same thing: they show the ad if it has loaded
                            // and, either way, register a listener that replaces it with a newly
                            // loaded ad once it closes.
                            if (isOnline()) {
                                dialog.dismiss();
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    interstitialAd.setAdListener(new AdListener() {

                                        @Override
                                        public void onAdClosed() {
                                            interstitialAd = new InterstitialAd(PdfActivity.this);
                                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                                            interstitialAd.loadAd(new AdRequest.Builder().build());

                                        }
                                    });

                                } else {

                                    interstitialAd.setAdListener(new AdListener() {

                                        @Override
                                        public void onAdClosed() {
                                            interstitialAd = new InterstitialAd(PdfActivity.this);
                                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                                            interstitialAd.loadAd(new AdRequest.Builder().build());
                                        }
                                    });
                                }
                            } else {
                                dialog.dismiss();
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    interstitialAd.setAdListener(new AdListener() {

                                        @Override
                                        public void onAdClosed() {
                                            interstitialAd = new InterstitialAd(PdfActivity.this);
                                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                                            interstitialAd.loadAd(new AdRequest.Builder().build());

                                        }
                                    });

                                } else {

                                    interstitialAd.setAdListener(new AdListener() {

                                        @Override
                                        public void onAdClosed() {
                                            interstitialAd = new InterstitialAd(PdfActivity.this);
                                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                                            interstitialAd.loadAd(new AdRequest.Builder().build());
                                        }
                                    });
                                }
                            }
                        }
                    });

                    // A new dialog is built on every qualifying page change.
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();

                }
            }
        }
        else
        {
            // Each offline page change opens another copy of this dialog.
            showInternetDialogForCurrentPage();
        }

    }

    /**
     * Walks the bookmark tree depth-first, only while online, and recurses into children with one
     * more dash on the prefix, e.g. "-" at the top level and "--" below it.
     */
    public void addOutline(List<PdfDocument.Bookmark> list, String prefix) {

        if(isOnline()) {
            for (PdfDocument.Bookmark bookmark : list) {
                if (bookmark.hasChildren()) {
                    addOutline(bookmark.getChildren(), prefix + "-");
                }

            }
        }

    }

    /**
     * PDFView calls this once the document has loaded. When offline, it falls back to the dialog
     * that reloads from pageNumber.
     */
    @Override
    public void loadComplete(int nbPages) {

        if(isOnline()) {
            pdfView.getDocumentMeta();
            addOutline(pdfView.getTableOfContents(),"-");
        }
        else {
            showInternetDialogForPageNumber();
        }
    }


    static {
        // Loaded when the class initialises, so stringFromJNI is bound before any display method
        // asks it for the PDF password.
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in native-lib; its result is passed as the document password.
     */
    public native String stringFromJNI();


    @Override
    public void onBackPressed() {

        // Saves currentPage directly, unlike onPause, onStop and onDestroy, which go through
        // pageToSave.
        prefsEditor = prefs.edit();
        prefsEditor.putString("Book", currentPage.toString());
        prefsEditor.putString("notset", "done");
        prefsEditor.commit();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_main);
        // Overrides the static default; every display method opens this name.
        fileName = this.getIntent().getExtras().getString("message");

        prefs = getSharedPreferences("MyBookPrefs", MODE_PRIVATE);

        // "Book" holds the last viewed page, "notset" tells whether one has been saved yet
        if (prefs.getString("Book", null) == null) {

            // First run: seed page 0 and mark it unsaved, so the branch below skips the resume
            // question.
            prefsEditor = prefs.edit();
            prefsEditor.putString("Book", "0");
            prefsEditor.putString("notset", "notset");
            prefsEditor.apply();
            prefsEditor.commit();
        }
        // "notset" means no page has been saved yet, so it is marked done without asking.
        // Otherwise, e.g. with "Book" = "12", resumePage becomes 12 and the resume dialog opens.
        if (prefs.getString("notset", null).equalsIgnoreCase("notset")) {

            prefsEditor = prefs.edit();
            prefsEditor.putString("Book", "0");
            prefsEditor.putString("notset", "done");
            prefsEditor.commit();
        } else {
            resumePage = Integer.parseInt(prefs.getString("Book", null));
            showResumeDialog();

        }

// When online, the PDF opens at pageNumber (0 here) right away, even while the resume dialog is
// up; Yes then reloads at resumePage.
if(isOnline()) {
    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

    adView = (AdView) findViewById(R.id.adView);
    adView.loadAd(new AdRequest.Builder().build());

    // An interstitial is created here only when online; otherwise the ad dialog's Yes creates
    // it.
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

    interstitialAd.loadAd(new AdRequest.Builder().build());

    interstitialAd.setAdListener(new AdListener() {

        @Override
        public void a() {

        }
    });


    pdfView = (PDFView) findViewById(R.id.pdfView);
    displayFromPageNumber(fileName);
}
else {
    // When offline, the view lookup and first load wait for the connectivity dialog's Close.
    showInternetDialogForPageNumber();
}

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /** The offered page while the resume dialog is unanswered, else the current page. */
    private Integer pageToSave() {
        return resumeDialog != null && resumeDialog.isShowing() ? resumePage : currentPage;
    }

    /**
     * Writes the page and marks it saved, so the next onCreate offers to resume. commit writes
     * synchronously before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        prefsEditor = prefs.edit();
        prefsEditor.putString("Book", pageToSave().toString());
        prefsEditor.putString("notset", "done");
        prefsEditor.commit();
        super.onDestroy();
    }

       @Override
    protected void onPause() {
        // Saving here as well as in onStop and onDestroy keeps the page stored even if later
        // callbacks never run. E.g. with the resume dialog open over page 0 and resumePage 12,
        // "12" is written, not "0".
        prefsEditor = prefs.edit();
        prefsEditor.putString("Book", pageToSave().toString());
        prefsEditor.putString("notset", "done");
        prefsEditor.commit();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Same write as onPause, repeated at each later lifecycle step.
        prefsEditor = prefs.edit();
        prefsEditor.putString("Book", pageToSave().toString());
        prefsEditor.putString("notset", "done");
        prefsEditor.commit();
        super.onStop();
    }


}
