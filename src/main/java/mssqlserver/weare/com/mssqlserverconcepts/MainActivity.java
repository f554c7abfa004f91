/*
 * Shows a one-column list of four note titles. Tapping one while online opens PdfActivity with the
 * matching PDF asset name in the "message" extra. An interstitial ad is loaded at creation. If it
 * is ready at tap time, it is shown first and the PDF opens only after the ad closes, with a new
 * ad loaded for next time. Taps while offline open a blocking dialog that reappears until a
 * connection exists. The banner ad is loaded only if the device is online at start-up.
 */
package mssqlserver.weare.com.mssqlserverconcepts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NoteAdapter.OnItemClickListener{

    RecyclerView recyclerView;
    ArrayList<NoteItem> items;
    /**
     * Held as a field so the ad-close callback can start the intent built at tap time.
     */
    Intent intent;
    private InterstitialAd interstitialAd = null;
    private AdView adView;

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private void showNoInternetDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Internet Connectivity !");
        // Builder buttons dismiss the dialog when pressed, so while still offline Close opens a
        // fresh copy. Because the dialog can't be cancelled, the user stays blocked until
        // connected.
        alert.setMessage("Switch on internet to download contents and click Close!").setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (isOnline())
                {
                    dialog.dismiss();
                }
                else
                    showNoInternetDialog();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    public void onItemClick(NoteItem note) {

        if(isOnline()) {
            intent = new Intent(this, PdfActivity.class);
            // Titles must match the items built in onCreate, ignoring case. An unmatched title
            // leaves the intent without a "message" extra.
            if (note.title.equalsIgnoreCase("SQL server notes")) {
                intent.putExtra("message", "sqlnotes.pdf");
            } else if (note.title.equalsIgnoreCase("Part - 1 SQL Server Commands")) {
                intent.putExtra("message", "sql1.pdf");
            } else if (note.title.equalsIgnoreCase("Part - 2 SQL Server Commands")) {
                intent.putExtra("message", "sql2.pdf");
            } else if (note.title.equalsIgnoreCase("Part - 3 SQL Server Commands")) {
                intent.putExtra("message", "sql3.pdf");
            }
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // The shown ad is replaced by a newly loaded one before the PDF activity
                        // starts.
                        interstitialAd = new InterstitialAd(MainActivity.this);
                        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        startActivity(intent);
                    }
                });

            }else {

                startActivity(intent);
            }
        }
        else
            showNoInternetDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Loaded regardless of connectivity; onItemClick later checks isLoaded on this object.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.loadAd(new AdRequest.Builder().build());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        items = new ArrayList<>();

        // The title strings double as keys for onItemClick, and the color strings feed
        // Color.parseColor in the adapter.
        items.add(new NoteItem("SQL server notes", android.R.drawable.star_big_on,"#4BAA50"));
        items.add(new NoteItem("Part - 1 SQL Server Commands", android.R.drawable.star_big_on,"#3E51B1"));
        items.add(new NoteItem("Part - 2 SQL Server Commands", android.R.drawable.star_big_on,"#0A9B88"));
        items.add(new NoteItem("Part - 3 SQL Server Commands", android.R.drawable.star_big_on,"#09A9FF"));


        NoteAdapter adapter = new NoteAdapter(this, items,this);

        recyclerView.setAdapter(adapter);

        // One span in vertical orientation, so the grid behaves as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);

        // Banner ads are requested only if the device is online when the activity is created;
        // nothing retries later.
        if(isOnline()) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

            adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
        }


    }


}
