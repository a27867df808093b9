/*
 * Lists large files of one kind from external storage and deletes the ones the user picks.
 * onCreate reads the kind, a minimum size in whole megabytes and a maximum count from the Intent,
 * then starts a worker thread that walks storage recursively. Each walk adds rows to data, and
 * after every folder ListFilesInRecyclerView posts a new SelectFileAdapter over a copy of those
 * rows to the main thread. The floating button or the delete icon opens a confirm dialog that
 * sends the adapter's paths to DeleteFile. An AdMob banner falls back to a Facebook banner, and
 * leaving the screen goes through whichever interstitial is loaded.
 */
package com.ElteTra.largefilelocatorandremover;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.largefilelocatorandremover.Adapters.SelectFileAdapter;
import com.ElteTra.largefilelocatorandremover.Model.PathSizeModel;
import com.ElteTra.largefilelocatorandremover.Model.file_model;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SelecteFiles extends AppCompatActivity {
    /**
     * The kind of file to list, taken from the "selected" extra; it picks the walk in onCreate and
     * is passed to each new adapter.
     */
    String type;
    RecyclerView file_list_recycler_view;
    SelectFileAdapter Adapter;
    ImageView delete;
    TextView txt;
    ImageView back_icon;
    FloatingActionButton fab;
    RelativeLayout sizelayout;
    /**
     * count is shared by every recursive call and is not reset in this class, so number_of_files
     * caps the rows for the whole walk, not per folder. numb and size come from the "numb" and
     * "size" extras.
     */
    Integer count = 0, numb, size;
    /**
     * Rows found by the walk; only the worker thread adds to it, and the adapter is only ever
     * given a copy taken in ListFilesInRecyclerView.
     */
    ArrayList<file_model> data = new ArrayList<>();
    LinearLayout adContainer;
    com.facebook.ads.AdView adView;
    com.google.android.gms.ads.AdView mAdView;

    /**
     * Releases the Facebook banner and interstitial, each only if it was created, before the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    com.facebook.ads.InterstitialAd interstitialAd;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Leaves the screen through an interstitial when one is ready: AdMob is tried first, then
     * Facebook, and the dismiss listeners set in onCreate call finish. With neither ready it asks
     * both networks for a new ad and finishes at once. It relies on both interstitials having been
     * built in onCreate.
     */
    private void requestNewInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd();
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecte_files);

        file_list_recycler_view = findViewById(R.id.file_list_recycler_view);
        adContainer = findViewById(R.id.banner_container);
        // The AdMob SDK is started before the banner request below.
        MobileAds.initialize(getApplicationContext(), getString(R.string.adMob_app_id));
        mAdView = findViewById(R.id.adView);
        // The Facebook container stays hidden while the AdMob banner is tried; the listener shows
        // it only when that banner closes or fails to load.
        adContainer.setVisibility(View.GONE);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each call swaps the Facebook view in the container for a new one, and destroys
                // the one it replaces.
                if (adView != null) {
                    adContainer.removeView(adView);
                    adView.destroy();
                }
                adView = new com.facebook.ads.AdView(SelecteFiles.this, getResources().getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Once the Facebook banner fills, the AdMob view is hidden so only one
                        // banner takes space.
                        mAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });

                adView.loadAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Same swap as in onAdClosed, run when the AdMob banner gets no ad, so a failed
                // request falls back to Facebook.
                if (adView != null) {
                    adContainer.removeView(adView);
                    adView.destroy();
                }
                adView = new com.facebook.ads.AdView(SelecteFiles.this, getResources().getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        mAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });

                adView.loadAd();
            }
        });
        // The AdMob interstitial is requested now so it can be ready by the time the user leaves.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // A new request starts only when none is in flight or loaded; the activity then
                // finishes either way, so closing the ad is how the screen is left.
                if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
                finish();
            }
        });

        // Built and loaded here so requestNewInterstitial can show it as the second choice.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_intrestail));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
        delete = findViewById(R.id.delete);
        sizelayout = findViewById(R.id.sizelayout);
        txt = findViewById(R.id.txt);
        fab = findViewById(R.id.fab);
        back_icon = findViewById(R.id.back_icon);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getsize sums the ticked rows without taking them off the list, so zero means
                // nothing is selected and no dialog is shown.
                if (Adapter.getsize() == 0) {
                    Toast.makeText(SelecteFiles.this, "Select Files First !", Toast.LENGTH_SHORT).show();
                } else {
                    OpenDialog();
                }
            }
        });
        // The delete icon makes the same empty-selection check as the floating button.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Adapter.getsize() == 0) {
                    Toast.makeText(SelecteFiles.this, "Select Files First !", Toast.LENGTH_SHORT).show();
                } else {
                    OpenDialog();
                }
            }
        });
        // The back icon takes the same exit path as the system back button.
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNewInterstitial();
            }
        });
        Intent intent = getIntent();
        String number = intent.getStringExtra("numb");
        String s = intent.getStringExtra("size");
        type = intent.getStringExtra("selected");
        // Both extras must be decimal integer strings; Integer.parseInt throws
        // NumberFormatException on null or any other text, which ends onCreate. size is a minimum
        // in whole megabytes and numb the most rows to list.
        numb = Integer.parseInt(number);
        size = Integer.parseInt(s);
        // Every walk starts at the root of external storage.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        // An empty list shows until the walk ends, and stays for "all" or any unlisted value.
        ListFilesInRecyclerView();
        // The walk runs off the main thread, so a large storage does not freeze the screen.
        new Thread() {
            public void run() {
                // Each branch runs the matching walk with the same root and limits; for "video"
                // with size 50 and numb 10, at most ten .mp4 files of 50 MB or more are listed.
                if (type.equals("video")) {
                    ListVedioFiles(root, size, numb);
                } else if (type.equals("audio")) {
                    ListAudioFiles(root, size, numb);
                } else if (type.equals("picture")) {
                    ListPictureFiles(root, size, numb);
                } else if (type.equals("apk")) {
                    ListApkFiles(root, size, numb);
                } else if (type.equals("document")) {
                    ListDocumentFiles(root, size, numb);
                } else if (type.equals("all")) {

                }
            }
        }.start();
    }

    /**
     * Reads the adapter's total; zero hides the size bar, and any other value is shown with the
     * "mb" label. It touches views, so it must run on the main thread, as ListFilesInRecyclerView
     * arranges.
     */
    public void showSize() {
        long Total_size = Adapter.getsize();
        if (Total_size == 0) {
            sizelayout.setVisibility(View.GONE);
        } else {
            sizelayout.setVisibility(View.VISIBLE);
            txt.setText("Total Size of Files : " + Total_size + " mb");
        }
    }

    /**
     * Builds a new adapter, on the main thread, over a copy of the rows found so far each time it
     * runs. Every recursive listing call ends here, so the outermost call's adapter is the one left
     * showing the full result.
     */
    public void ListFilesInRecyclerView() {
        // The copy is taken on the calling thread, the worker during a walk, before posting, so
        // rows added after this point do not change the list the new adapter holds.
        final ArrayList<file_model> rows = new ArrayList<>(data);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new layout manager and adapter are set on every call; the cache of 20 views
                // keeps recently scrolled rows without rebinding them.
                LinearLayoutManager lLayoutManger = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                file_list_recycler_view.setLayoutManager(lLayoutManger);
                file_list_recycler_view.setHasFixedSize(true);
                file_list_recycler_view.setItemViewCacheSize(20);
                file_list_recycler_view.setDrawingCacheEnabled(true);
                Adapter = new SelectFileAdapter(SelecteFiles.this, rows, type);
                file_list_recycler_view.setAdapter(Adapter);
                // Ticks on the list it replaces are gone, so the size bar follows the new one.
                showSize();
            }
        });
    }

    /**
     * Walks root depth first, recursing into each folder before going on with its siblings, and
     * adds a row for every .mp4 file whose size in whole megabytes is at least Min_size, until
     * count reaches number_of_files.
     */
    private void ListVedioFiles(File root, Integer Min_size, Integer number_of_files) {

        try {
            File[] dir = root.listFiles();
            // If root cannot be listed, listFiles gives null and the loop throws
            // NullPointerException; the catch below takes it, that folder adds nothing, and the
            // walk goes on with the caller's next entry.
            for (File f : dir) {
                if (f.isDirectory()) {
                    ListVedioFiles(f, Min_size, number_of_files);
                } else {
                    // The path must end with the extension, so a name such as "clip.mp4.bak" does
                    // not match.
                    if (f.getAbsolutePath().endsWith(".mp4")) {
                        // Integer division twice rounds down: 5,767,168 bytes is 5632 KB and then
                        // 5 MB, and any file under 1,048,576 bytes counts as 0 MB, so it passes
                        // only when Min_size is 0.
                        long bytes = f.length();
                        long kilobytes = bytes / 1024;
                        long megabytes = kilobytes / 1024;
                        if (megabytes >= Min_size ) {
                            // After the cap is reached the walk still visits every folder and
                            // file; it just adds no more rows.
                            if(count < number_of_files) {
                            count++;
                            // Stays null when the file is neither readable nor writable.
                            String permission = null;
                            if (f.canRead() && f.canWrite()) {
                                permission = "Read / Write";
                            } else if (f.canRead()) {
                                permission = "Read";
                            } else if (f.canWrite()) {
                                permission = "Write";
                            }
                            // lastModified is milliseconds since the epoch; the row stores the
                            // Date.toString text, which is in the device's default time zone.
                            java.util.Date currentDate = new java.util.Date(f.lastModified());
                            file_model file_model = new file_model(f.getName(), f.getPath(), megabytes, "vedio", currentDate.toString(), permission);
                            data.add(file_model);
                        }
                    }

                }
            }
        }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs at the end of every call, nested or not, so the list is rebuilt once per folder
        // visited, and the last rebuild, from the top-level call, holds every row.
        ListFilesInRecyclerView();
    }

    /**
     * Asks for confirmation, and only YES deletes. The paths come from the adapter of the list
     * showing at that moment, and each goes through DeleteFile in order.
     */
    private void OpenDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Confirm");
        adb.setMessage("Are you sure?");
        adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<PathSizeModel> mList = Adapter.getFilePath();
                for (int i = 0; i < mList.size(); i++) {
                    DeleteFile(mList.get(i).getPath());
                }
                dialog.dismiss();
            }
        });
        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.create().show();
    }

    /**
     * Same walk as the video listing, matching paths that end with .mp3 or .3ga.
     */
    private void ListAudioFiles(File root, Integer Min_size, Integer number_of_files) {
        try {
            File[] dir = root.listFiles();
            for (File f : dir) {
                if (f.isDirectory()) {
                    ListAudioFiles(f, Min_size, number_of_files);
                } else {
                    // endsWith is case sensitive, so "song.MP3" is not matched; the same holds in
                    // every walk here.
                    if (f.getAbsolutePath().endsWith(".mp3") || f.getAbsolutePath().endsWith(".3ga")) {
                        long bytes = f.length();
                        long kilobytes = bytes / 1024;
                        long megabytes = kilobytes / 1024;
                        if (megabytes >= Min_size) {
                            if(count < number_of_files){
                                count++;
                            String permission = null;
                            if (f.canRead() && f.canWrite()) {
                                permission = "Read / Write";
                            } else if (f.canRead()) {
                                permission = "Read";
                            } else if (f.canWrite()) {
                                permission = "Write";
                            }
                            java.util.Date currentDate = new java.util.Date(f.lastModified());
                            file_model file_model = new file_model(f.getName(), f.getPath(), megabytes, "vedio", currentDate.toString(), permission);
                            data.add(file_model);
                        }
                    }

                }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        ListFilesInRecyclerView();
    }

    /**
     * Same walk, matching paths that end with one of the document extensions.
     */
    private void ListDocumentFiles(File root, Integer Min_size, Integer number_of_files) {
        try {
            File[] dir = root.listFiles();
            for (File f : dir) {
                if (f.isDirectory()) {
                    ListDocumentFiles(f, Min_size, number_of_files);
                } else {
                    // ".doc" and ".docx" need separate checks because "report.docx" does not end
                    // with ".doc"; the same goes for ".ppt" and ".pptx", and for ".xls" and
                    // ".xlsx".
                    if (f.getAbsolutePath().endsWith(".txt") || f.getAbsolutePath().endsWith(".pdf") || f.getAbsolutePath().endsWith(".docx") || f.getAbsolutePath().endsWith(".ppt") || f.getAbsolutePath().endsWith(".html") || f.getAbsolutePath().endsWith(".pptx") || f.getAbsolutePath().endsWith(".doc") || f.getAbsolutePath().endsWith(".xls") || f.getAbsolutePath().endsWith(".xlsx")) {
                        long bytes = f.length();
                        long kilobytes = bytes / 1024;
                        long megabytes = kilobytes / 1024;

                        if (megabytes >= Min_size) {
                            if(count < number_of_files){
                                count++;
                            String permission = null;
                            if (f.canRead() && f.canWrite()) {
                                permission = "Read / Write";
                            } else if (f.canRead()) {
                                permission = "Read";
                            } else if (f.canWrite()) {
                                permission = "Write";
                            }
                            java.util.Date currentDate = new java.util.Date(f.lastModified());
                            file_model file_model = new file_model(f.getName(), f.getPath(), megabytes, "vedio", currentDate.toString(), permission);
                            data.add(file_model);
                        }
                    }

                }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        ListFilesInRecyclerView();
    }

    /**
     * Same walk, matching paths that end with ".apk".
     */
    private void ListApkFiles(File root, Integer Min_size, Integer number_of_files) {

        try {
            File[] dir = root.listFiles();
            for (File f : dir) {
                if (f.isDirectory()) {
                    ListApkFiles(f, Min_size, number_of_files);
                } else {
                    if (f.getAbsolutePath().endsWith(".apk")) {
                        long bytes = f.length();
                        long kilobytes = bytes / 1024;
                        long megabytes = kilobytes / 1024;

                        // Same megabyte floor and shared count cap as the other walks.
                        if (megabytes >= Min_size) {
                            if(count < number_of_files){
                                count++;
                                String permission = null;
                                if (f.canRead() && f.canWrite()) {
                                permission = "Read / Write";
                            } else if (f.canRead()) {
                                permission = "Read";
                            } else if (f.canWrite()) {
                                permission = "Write";
                            }
                            java.util.Date currentDate = new java.util.Date(f.lastModified());
                            file_model file_model = new file_model(f.getName(), f.getPath(), megabytes, "vedio", currentDate.toString(), permission);
                            data.add(file_model);
                        }
                    }

                }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        ListFilesInRecyclerView();
    }

    /**
     * Same walk, matching paths that end with one of the listed image extensions.
     */
    private void ListPictureFiles(File root, Integer Min_size, Integer number_of_files) {
        try {
            File[] dir = root.listFiles();
            for (File f : dir) {
                if (f.isDirectory()) {
                    ListPictureFiles(f, Min_size, number_of_files);
                } else {
                    if (f.getAbsolutePath().endsWith(".jpg") || f.getAbsolutePath().endsWith(".png") || f.getAbsolutePath().endsWith(".tiff") || f.getAbsolutePath().endsWith(".raw") || f.getAbsolutePath().endsWith(".gif")) {
                        long bytes = f.length();
                        long kilobytes = bytes / 1024;
                        long megabytes = kilobytes / 1024;
                        if (megabytes >= Min_size) {
                            if(count < number_of_files){
                                count++;
                            String permission = null;
                            if (f.canRead() && f.canWrite()) {
                                permission = "Read / Write";
                            } else if (f.canRead()) {
                                permission = "Read";
                            } else if (f.canWrite()) {
                                permission = "Write";
                            }

                            java.util.Date currentDate = new java.util.Date(f.lastModified());

                            // Rows from every walk carry "vedio" as their kind, so rows from
                            // different walks differ only in name, path, size, date and
                            // permission.
                            file_model file_model = new file_model(f.getName(), f.getPath(), megabytes, "vedio", currentDate.toString(), permission);
                            data.add(file_model);
                        }
                    }

                }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        ListFilesInRecyclerView();
    }

    /**
     * Tries three ways in turn, each only if the one before fails: File.delete on the given path,
     * delete on the canonical file, and finally Context.deleteFile with the bare name, which acts
     * on this app's private files folder rather than on the scanned path. Nothing reports which
     * attempt worked.
     */
    public void DeleteFile(String fdelete) {

        File file = new File(fdelete);
        Log.e("tolvar", fdelete);
        if (!file.delete()) {
            boolean deleted = false;
            try {
                // getCanonicalFile resolves symlinks and relative parts. It can throw IOException,
                // which leaves deleted false and moves on to the last attempt.
                deleted = file.getCanonicalFile().delete();
            } catch (IOException e) {
                Log.d("orwen", e.getMessage());
                e.printStackTrace();
            }
            if (!deleted) {
                deleteFile(file.getName());
            }
        }
        // Runs after every path, so the adapter redraws once per deleted file; it is called from
        // the dialog's click handler on the main thread.
        Adapter.notifyDataSetChanged();
    }

    /**
     * super.onBackPressed is not called, so leaving depends on requestNewInterstitial finishing
     * the activity, either directly or from an ad's dismiss listener.
     */
    @Override
    public void onBackPressed() {
        requestNewInterstitial();
    }

}
