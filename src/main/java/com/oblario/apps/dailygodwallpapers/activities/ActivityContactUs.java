/*
 * Contact screen with three social icons; each logs an analytics event and then opens a fixed
 * profile page. It attaches a banner ad using the same preference-based unit override as the other
 * screens and bumps the rateUs counter unless it is -1. On every creation it tries to show the
 * interstitial shared through AppMain, or starts loading it when it is neither loaded nor loading.
 * Back navigation from the toolbar or the device key plays the reverse transition and finishes.
 */
package com.oblario.apps.dailygodwallpapers.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblario.apps.dailygodwallpapers.AppMain;
import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.BannerAdHandler;
import com.oblario.apps.dailygodwallpapers.utils.Pref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ActivityContactUs extends AppCompatActivity  {
    /**
     * Found in onCreate; setOnClickLisner reads the icon fields, so it must run after these
     * lookups.
     */
    private ImageView imageViewGooglePlus,imageViewTwitter,imageViewLinkdin,imageviewDivider1,imageviewDivider2;
    /**
     * Application context, passed to the launcher methods and the preference calls.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_contact_us);
       context = getApplicationContext();

        // A stored -1 stops the counter; any other value grows by one per creation.
        int prefRate = Pref.getInt("rateUs",context);
        if(prefRate != -1) {
            Pref.setInt("rateUs", prefRate + 1, context);
        }
        imageViewTwitter=(ImageView)findViewById(R.id.twitter);
        imageViewGooglePlus=(ImageView)findViewById(R.id.googlePlus);
        imageViewLinkdin=(ImageView)findViewById(R.id.linkdin);
        imageviewDivider1= (ImageView)findViewById(R.id.imageviewDivider1);
        imageviewDivider2= (ImageView)findViewById(R.id.imageviewDivider2);

        imageviewDivider1.setColorFilter(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
        imageviewDivider2.setColorFilter(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">"+getString(R.string.contact)+"</font>"));

        FrameLayout bannerAdParent = (FrameLayout)findViewById(R.id.bannerAdParent);
        AdView adView = new AdView(context);

        adView.setAdSize(AdSize.SMART_BANNER);

        String bAdUnit  = getString(R.string.banner_ad_id);
        // A stored banner id longer than 10 characters replaces the bundled resource id.
        if(Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT",context).length() > 10)
            bAdUnit = Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT",context);
        adView.setAdUnitId(bAdUnit);

        BannerAdHandler.setAdListener(adView,"ContactUs Activity");

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Skipped when the layout has no banner parent; an exception from addView leaves the ad
        // unattached.
        if(bannerAdParent != null){
            try {
                bannerAdParent.addView(adView);
            }
            catch (Exception e){}
        }

        setSupportActionBar(toolbar);

        // The navigation listener is set only when an action bar was installed. The toolbar arrow
        // then goes through the same onBackPressed as the back key.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        setOnClickLisner();
        // Called on every creation, including recreation after a configuration change, so the
        // interstitial can appear each time the screen is rebuilt.
        showInterstitialAd();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_transition_back, R.anim.exit_transition_back);
        finish();
    }

    private void setOnClickLisner() {
        // Each icon logs its analytics event before launching, so the event is recorded even if
        // the launch fails.
        imageViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHandler.sendAnalytics("CONTACTUS SCREEN", "TWITTER", "CLICKED");
                startTwitter(context);
            }
        });
        imageViewLinkdin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHandler.sendAnalytics("CONTACTUS SCREEN", "LINKEDIN", "CLICKED");
                startLinkdin(context);
            }
        });
        imageViewGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHandler.sendAnalytics("CONTACTUS SCREEN", "GOOGLE PLUS", "CLICKED");
                startGooglePlus(context);
            }
        });
    }

    /**
     * The package lookup only decides the flags. If the app is installed, getPackageInfo succeeds
     * and NEW_TASK is added. If it throws, a plain intent for the same page is built. Either way
     * the page opens in whichever app handles the URL.
     */
    public void startTwitter(Context context) {
        Intent intent = null;

        try {
            // Uses the passed context's package manager. The other two launchers use this
            // activity's package manager and leave their parameter unused.
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleStudio"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleStudio"));
        }
        startActivity(intent);
    }

    public void startLinkdin(Context context) {
        Intent intent = null;

        try {
            getPackageManager().getPackageInfo("com.linkedin.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/sample-profile/"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/sample-profile/"));
        } finally {
            // Placed in finally, so the launch runs whether the try or the catch built the intent.
            startActivity(intent);
        }
    }
    public void startGooglePlus(Context context) {
        Intent intent = null;

        try {
            getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/000000000000000000000"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/000000000000000000000"));
        } finally {
            startActivity(intent);
        }
    }

    /**
     * A loaded ad is shown at once. Otherwise a request starts only when none is in flight, so
     * repeated visits don't stack requests, and this visit shows nothing.
     */
    private void showInterstitialAd() {
        if(AppMain.mInterstitialAd.isLoaded())
            AppMain.mInterstitialAd.show();
        else if(!AppMain.mInterstitialAd.isLoading())
            AppMain.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


}
