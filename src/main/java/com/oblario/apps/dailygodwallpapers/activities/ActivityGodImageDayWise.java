/*
 * Lists the wallpapers for one weekday in a two-column grid. The "dayName" extra is mapped to an
 * index string, the database is queried with it, and the records go to AdapterDaysImage; the
 * "dayValue" extra only titles the toolbar. The screen also adds a smart banner ad, shows or
 * preloads the shared interstitial, and advances the rate-us counter.
 */
package com.oblario.apps.dailygodwallpapers.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import com.oblario.apps.dailygodwallpapers.AppMain;
import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.adapter.AdapterDaysImage;
import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.model.ModelDatabase;
import com.oblario.apps.dailygodwallpapers.utils.BannerAdHandler;
import com.oblario.apps.dailygodwallpapers.utils.Pref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ActivityGodImageDayWise extends AppCompatActivity{
    private RecyclerView recyclerView;
    private AdapterDaysImage adapterDaysImage;
    MyDatabase myDatabase;
    private Context context;
    /**
     * Records the database returns for the chosen day, passed to the adapter.
     */
    ArrayList<ModelDatabase> arrayList;
    private String dayName, dayValue;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_god_days_wise);
        initialize();
        setToolbar();
        setData();
        showInterstitialAd();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void initialize() {
        context = this.getApplicationContext();
        myDatabase = new MyDatabase(context);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewDays);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        dayName = getIntent().getStringExtra("dayName");
        dayValue = getIntent().getStringExtra("dayValue");
    }
    private void setData() {

        // Unknown day names map to "7", so the query runs with that index.
        arrayList = myDatabase.getGodByDay(nameToIndex(dayName));

        adapterDaysImage = new AdapterDaysImage(context, arrayList,
                ActivityGodImageDayWise.this, dayName);
        recyclerView.setAdapter(adapterDaysImage);
        FrameLayout bannerAdParent = (FrameLayout) findViewById(R.id.bannerAdParent);
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The bundled ad unit is the default; a stored value longer than 10 characters replaces
        // it.
        String bAdUnit = getString(R.string.banner_ad_id);
        // A stored ad unit id overrides the bundled one
        if (Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT", context).length() > 10 )
            bAdUnit = Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT", context);
        adView.setAdUnitId(bAdUnit);
        BannerAdHandler.setAdListener(adView, "DayWiseGod Activity");
        AdRequest adRequestBaner = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequestBaner);
        // Any exception from adding the view is swallowed and the screen simply has no banner.
        try {
            if (bannerAdParent != null)
                bannerAdParent.addView(adView);
        } catch (Exception e) {

        }
        // A stored value of -1 stops the counter; otherwise each opening of this screen adds one.
        int pref = Pref.getInt("rateUs", context);
        if (pref != -1)
            Pref.setInt("rateUs", pref + 1, context);

    }


    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + dayValue + "</font>"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Shows the shared AppMain interstitial if it is loaded, otherwise starts a load unless one is
     * already in progress.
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
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_transition_back, R.anim.exit_transition_back);
        finish();
    }

    /**
     * Exact, case-sensitive match, for example "Sunday" gives "0" and "Saturday" gives "6", while
     * "sunday" gives "7"; a null day throws NullPointerException in the switch.
     */
    private String nameToIndex(String day) {
        String result;
        switch (day) {
            case "Sunday": result = "0";
                break;
            case "Monday":
                result = "1";
                break;
            case "Tuesday":
                result = "2";
                break;
            case "Wednesday":
                result = "3";
                break;
            case "Thursday":
                result = "4";
                break;
            case "Friday":
                result = "5";
                break;
            case "Saturday":
                result = "6";
                break;
            default: result = "7";
        }
        return result;
    }
}
