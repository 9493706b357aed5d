/*
 * Shows one wallpaper full screen, taking it from a cached file in the ".god" folder of external
 * storage when the database marks it offline, and otherwise downloading it into that folder on a
 * background task. onCreate checks the network and calls setData when connected, or
 * setOfflineData, which only reads the cache. DownloadAsync writes the file and publishes
 * percentages; at 100 it sets the offline flag to "1" and calls setData again, which now takes the
 * cached branch and enables the set-wallpaper and share buttons. Setting a wallpaper goes through
 * the CropImage screen, whose cropped result onActivityResult hands to WallpaperManager.
 */
package com.oblario.apps.dailygodwallpapers.activities;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblario.apps.dailygodwallpapers.AppMain;
import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.Pref;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ActivityFullScreen extends AppCompatActivity {

    /**
     * Holds the per-god offline flag: getOffline is read to choose between the cached and the
     * download branch, and setOffline writes "1" after a download or "0" on refresh.
     */
    MyDatabase myDatabase;
    private ImageView imageView, imageViewTemp;
    private boolean flag = false;
    private Toolbar toolbar;
    private TextView textViewSetAsWallPaper, textViewShare;
    private Bitmap bmpImg;
    private View setShareDivider;
    /**
     * The download loop stops reading as soon as this is true, leaving a partly written file.
     */
    boolean stop = false;
    final int PIC_CROP = 1;
    private ProgressBar progressbar;
    /**
     * Last percentage the download reported; it is compared with each new one so that a value is
     * published only when it changes.
     */
    int perPrev;
    /**
     * Cache file name built from the "path" extra, shared by the click listeners, the delete step
     * and DownloadAsync.
     */
    String filename;
    /**
     * Cleared in DownloadAsync.onPreExecute and set again in onPostExecute, so the refresh menu
     * item does nothing while a download runs.
     */
    boolean isRefreshable = true;
    /**
     * Application context, used for the database, preferences and system services rather than this
     * activity.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        initialize();
        setToolbar();
        // With no active network getActiveNetworkInfo returns null, and isConnected is false, so
        // only the cached copy can be shown.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected)
            setData();
        else setOfflineData();
        showInterstitialAd();
    }

    private void initialize() {
        context = this.getApplicationContext();
        myDatabase = new MyDatabase(context);
        textViewSetAsWallPaper = (TextView) findViewById(R.id.textViewSetWallPaper);
        textViewShare = (TextView) findViewById(R.id.textViewShare);
        setShareDivider = findViewById(R.id.setShareDivider);
        setShareDivider.setVisibility(View.GONE);
        textViewShare.setVisibility(View.GONE);
        textViewSetAsWallPaper.setText("Loading, Please Wait...");
        imageView = (ImageView) findViewById(R.id.imageViewHomeGodFull);
        // A stored value of -1 leaves the counter untouched; any other value is incremented on
        // each opening of this screen.
        int pref = Pref.getInt("rateUs", context);
        if (pref != -1)
            Pref.setInt("rateUs", pref + 1, context);
    }

    private void setOfflineData() {
        final String godId = getIntent().getStringExtra("godId");
        String imageUrl = getIntent().getStringExtra("path");
        filename = imageUrl;
        // Every occurrence of "/t" is removed, then slashes and colons are replaced so the path
        // becomes one flat file name, for example "img/t/a.jpg" becomes "img/a.jpg" and then
        // "imgslasha.jpg".
        filename = filename.replace("/t", "");
        filename = filename.replace("/", "slash");
        filename = filename.replace(":", "collon");
        // Only a flag of exactly "1" counts as cached; any other value shows the no-internet
        // image.
        if (myDatabase.getOffline(godId).equals("1")) {
            AnalyticsHandler.sendAnalytics("SET WALLPAPER SCREEN", getIntent().getStringExtra("GodName") + " LOADED OFFLINE", "ID : "
                    + godId);
            // Picasso shows the progress drawable while the file loads and the no-internet
            // drawable if it cannot be read.
            Picasso.with(getApplicationContext()).load("file://" + Environment.getExternalStorageDirectory().getPath() + "/.god/" + filename).placeholder(R.drawable.progress_list).error(R.drawable.icon_no_internet).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            textViewSetAsWallPaper.setText(getString(R.string.set_wallpaper));
            textViewSetAsWallPaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AnalyticsHandler.sendAnalytics("SET WALLPAPER SCREEN", getIntent().getStringExtra("GodName") + "SET AS WALLPAPER BUTTON", "CLICKED ID : "
                            + godId);
                    // Opens the CropImage screen on the cached file; the cropped image comes back
                    // through onActivityResult.
                    CropImage.activity(Uri.parse(new File("file://" + Environment.getExternalStorageDirectory().getPath() + "/.god/" + filename).toString()))
                            .start(ActivityFullScreen.this);
                    overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);

                }
            });
            textViewShare.setVisibility(View.VISIBLE);
            setShareDivider.setVisibility(View.VISIBLE);
            textViewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareImage(Uri.parse(new File("file://" + Environment.getExternalStorageDirectory().getPath() + "/.god/" + filename).toString()));
                }
            });
        } else {
            // Offline and not cached, so there is nothing to show or set.
            imageView.setImageResource(R.drawable.icon_no_internet);
            textViewSetAsWallPaper.setText("Network connection not available!");
        }
    }

    /**
     * Called from onCreate, from the refresh menu item and again from onProgressUpdate at 100%,
     * when the flag has just been set to "1".
     */
    private void setData() {
        final String godId = getIntent().getStringExtra("godId");
        String imageUrl = getIntent().getStringExtra("path");
        filename = imageUrl;
        filename = filename.replace("/t", "");
        filename = filename.replace("/", "slash");
        filename = filename.replace(":", "collon");
        // Same cached branch as setOfflineData; it is taken after a finished download.
        if (myDatabase.getOffline(godId).equals("1")) {
            AnalyticsHandler.sendAnalytics("SET WALLPAPER SCREEN", getIntent().getStringExtra("GodName") + " LOADED OFFLINE", "ID : "
                    + godId);
            Picasso.with(getApplicationContext()).load("file://" + Environment.getExternalStorageDirectory().getPath() + "/.god/" + filename).placeholder(R.drawable.progress_list).error(R.drawable.icon_no_internet).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            textViewSetAsWallPaper.setText(getString(R.string.set_wallpaper));
            textViewSetAsWallPaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AnalyticsHandler.sendAnalytics("SET WALLPAPER SCREEN", getIntent().getStringExtra("GodName") + "SET AS WALLPAPER BUTTON", "CLICKED ID : "
                            + godId);
                    CropImage.activity(Uri.parse(new File("file://" + Environment.getExternalStorageDirectory().getPath() + "/.god/" + filename).toString()))
                            .start(ActivityFullScreen.this);
                    overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);

                }
            });
            textViewShare.setVisibility(View.VISIBLE);
            setShareDivider.setVisibility(View.VISIBLE);
            textViewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareImage(Uri.parse(new File("file://" + Environment.getExternalStorageDirectory().getPath() + "/.god/" + filename).toString()));
                }
            });
        } else {
            AnalyticsHandler.sendAnalytics("SET WALLPAPER SCREEN", getIntent().getStringExtra("GodName") + " START DOWNLOADING", "ID : " + godId);
            File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/.god");
            // mkdir creates only the last folder level, under the external storage root.
            if (!folder.exists()) {
                folder.mkdir();
            }
            File myFile = new File(Environment.getExternalStorageDirectory().getPath() + "/.god/" + filename);

            // Removes any earlier copy so the download starts from an empty file.
            if (myFile.exists())
                myFile.delete();

            // The task reads these as param[0] (the URL with "/t" removed), param[1] (the cache
            // file name) and param[2] (the god id, later parsed as an int).
            new DownloadAsync().execute(imageUrl.replace("/t", ""), filename, godId);
        }
    }

    /**
     * On IOException the stack trace is printed and no dialog is shown.
     */
    private void setWallPaper(Bitmap bmap) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            wallpaperManager.setBitmap(bmap);
            AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFullScreen.this);
            alert.setMessage("Wallpaper set successfully.");
            alert.setPositiveButton("OK", null);
            alert.show();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The god name is wrapped in an HTML font tag so the title is drawn in white.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getIntent().getStringExtra("GodName") + "</font>"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void shareImage(Uri uri) {
        AnalyticsHandler.sendAnalytics("SET WALLPAPER SCREEN", "SHARED", "" + getIntent().getStringExtra("GodName"));
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(sharingIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_transition_back, R.anim.exit_transition_back);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any request code other than the one CropImage.activity(...).start uses is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // The cropped image is read back as a bitmap through the content resolver and applied
            // with setWallPaper.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    setWallPaper(bitmap);
                    AnalyticsHandler.sendAnalytics("SET WALLPAPER SCREEN", getIntent().getStringExtra("GodName") + "SET WALLPAPER SUCCESSFULLY", "CLICKED ID : "
                            + getIntent().getStringExtra("godId"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * The interstitial is a single static instance in AppMain: it is shown if ready, otherwise a
     * load starts unless one is already running, so a later screen can show it.
     */
    private void showInterstitialAd() {
        if (AppMain.mInterstitialAd.isLoaded()) {
            AppMain.mInterstitialAd.show();
        } else {
            if (!AppMain.mInterstitialAd.isLoading())
                AppMain.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itemRefresh) {
            if (isRefreshable) {
                // Setting the flag to "0" makes setData take the download branch; parseInt throws
                // if the god id extra is not numeric.
                myDatabase.setOffline(Integer.parseInt(getIntent().getStringExtra("godId")), "0");
                setShareDivider.setVisibility(View.GONE);
                textViewShare.setVisibility(View.GONE);
                textViewSetAsWallPaper.setText("Loading, Please Wait...");
                setData();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from the background download thread, so the view changes are posted to the UI thread.
     */
    private void temporaryNotAvailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(R.drawable.icon_no_internet);
                textViewSetAsWallPaper.setText("Temporary not available!");
            }
        });
    }

    /**
     * Downloads params (URL, file name, god id) into the ".god" folder, reporting progress as
     * (percent, god id) pairs.
     */
    private class DownloadAsync extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... param) {

            try {
                Log.e("URL", param[0]);
                URL url = new URL(param[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // getContentLength gives -1 when the server sends no length; only lengths above 1
                // are downloaded, since the percentage divides by it.
                int fileLength = connection.getContentLength();

                if (fileLength > 1) {

                    InputStream input = new BufferedInputStream(connection.getInputStream());
                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/.god/" + param[1]);

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // Reads 1024-byte chunks until end of stream or until stop is set.
                    while ((count = input.read(data)) != -1 && !stop) {
                        total += count;
                        // The chunk is written before its percentage is published, so at 100 the
                        // whole file is there.
                        output.write(data, 0, count);

                        // For example 512 bytes of a 2048-byte file gives (512 * 100) / 2048 = 25.
                        int per = (int) ((total * 100) / fileLength);
                        if (perPrev != per) {
                            Log.e("Downloading", per + "%");
                            publishProgress(per, Integer.parseInt(param[2]));
                        }
                        perPrev = per;
                    }

                    output.flush();
                    output.close();
                    input.close();
                } else {
                    temporaryNotAvailable();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                temporaryNotAvailable();
            } catch (IOException e) {
                e.printStackTrace();
                temporaryNotAvailable();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            isRefreshable = true;

        }

        @Override
        protected void onPreExecute() {
            isRefreshable = false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread with the values passed to publishProgress.
            int value = values[0];
            textViewSetAsWallPaper.setText(getString(R.string.loading) + " " + value + "%, " + getString(R.string.wait));
            // At 100% the record is marked offline and setData reloads the screen from the cached
            // file.
            if (values[0] == 100) {
                AnalyticsHandler.sendAnalytics("SET WALLPAPER SCREEN", getIntent().getStringExtra("GodName") + "DOWNLOADING COMPLETED", "ID : "+values[1]);
                String setOffline = myDatabase.setOffline(values[1], "1");
                Log.e("OFFLINE "+values[1], setOffline);
                setData();
            }
        }
    }
}
