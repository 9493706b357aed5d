/*
 * About screen with a white-titled toolbar and back arrow, an accent-tinted divider, a link text
 * that opens a fixed website, and a smart banner ad. The banner's unit id can be overridden from
 * preferences. Each creation bumps the shared rateUs counter unless it holds -1. Going back plays
 * the reverse transition animation and finishes the activity.
 */
package com.oblario.apps.dailygodwallpapers.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.utils.BannerAdHandler;
import com.oblario.apps.dailygodwallpapers.utils.Pref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ActivityAboutUs extends AppCompatActivity implements View.OnClickListener {

    private TextView textView;
    private Context context;
    private ImageView imageViewDivider;
    private FrameLayout showAds;
    /**
     * Last toast shown by showToast, kept so the next call can cancel it before showing another.
     */
    private Toast toast;

    /**
     * Set to true by a tap on the showAds frame.
     */
    private boolean autoShowAd = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);

        // The ad view and the preference calls below receive the application context rather than
        // the activity.
        context= getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        showAds = (FrameLayout) findViewById(R.id.showAds);
        textView= (TextView)findViewById(R.id.textViewLink);
        imageViewDivider = (ImageView)findViewById(R.id.imageviewDivider);
        textView.setOnClickListener(this);
        imageViewDivider.setColorFilter(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
        // The title is wrapped in an HTML font tag so it renders in white.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">"+getString(R.string.about)+"</font>"));

        FrameLayout bannerAdParent = (FrameLayout)findViewById(R.id.bannerAdParent);
        AdView adView = new AdView(context);

        adView.setAdSize(AdSize.SMART_BANNER);

        String bAdUnit  = getString(R.string.banner_ad_id);
        // Same override rule as the interstitial: a stored id longer than 10 characters replaces
        // the resource id.
        if(Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT",context).length() > 10)
            bAdUnit = Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT",context);
        adView.setAdUnitId(bAdUnit);
        BannerAdHandler.setAdListener(adView,"AboutUs Activity");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner parent may be absent from the layout, and any exception from addView is
        // caught. In either case the ad view stays unattached.
        if(bannerAdParent != null){
            try {
                bannerAdParent.addView(adView);
            }
            catch (Exception e){}
        }

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A stored -1 is left untouched, so counting stops there. Any other value grows by one per
        // visit, for example 4 becomes 5.
        int prefRate = Pref.getInt("rateUs",context);
        if(prefRate != -1) {
            Pref.setInt("rateUs", prefRate + 1, context);
        }
        setOnClickListener();
    }

    private void setOnClickListener() {
        showAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoShowAd = true;

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after super so it applies to the closing animation, and
        // finish is then called explicitly.
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_transition_back, R.anim.exit_transition_back);
        finish();
    }
    /**
     * Only the link text registers this activity as its click listener, so every click handled
     * here opens the link.
     */
    @Override
    public void onClick(View view) {
        openLink();
    }

    /**
     * The implicit ACTION_VIEW intent lets the system pick whichever installed app handles the web
     * URL.
     */
    private void openLink() {
        String url = "http://www.studio-site.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Cancels any visible toast first so messages don't pile up. It then shows the text in the
     * custom toast layout, centered vertically, for the long duration.
     */
    private void showToast(String msg) {
        if(toast != null){
            toast.cancel();
        }
        View layout = getLayoutInflater().inflate(R.layout.toast_layout,null);
        TextView text = (TextView) layout.findViewById(R.id.toastMsg);
        text.setText(msg);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
