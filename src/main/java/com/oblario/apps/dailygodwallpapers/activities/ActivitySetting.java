/*
 * Hosts the settings screen, where a switch turns notifications on or off and a spinner picks the
 * app language. The switch stores its state inverted in the "_notification" preference. Picking a
 * language updates the locale and broadcasts "_receiver_language_changed", which this activity's
 * own receiver catches to reload its texts through setData. onCreate wires the views, banner ad,
 * switch state, listeners and receiver in that order. onStart then selects the spinner item for
 * the current locale. An interstitial is shown or requested on every creation.
 */
package com.oblario.apps.dailygodwallpapers.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.oblario.apps.dailygodwallpapers.AppMain;
import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.BannerAdHandler;
import com.oblario.apps.dailygodwallpapers.utils.Pref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class ActivitySetting extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {


    private Toolbar toolbar;
    private TextView settingShowNotification, settingLanguage;
    private Spinner spinner;
    private Switch switchButton;
    private Context context;
    private String currentLanguage;
    /**
     * Spinner position worked out in onStart from the current locale; a language that matches no
     * case keeps the previous value, which starts at 0.
     */
    private int selectionIndex;
    private AdView adView;


    /**
     * Registered in onCreate for the action that setLanguage broadcasts and unregistered in
     * onDestroy, so each language choice made here refreshes this screen's texts.
     */
    BroadcastReceiver receiverLanguageChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setData();

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settting);

        initialize();
        setToolbar();
        // The switch listener is already attached in initialize, so if this call changes the
        // switch's state, onCheckedChanged fires: it writes the same preference value back and
        // calls AnalyticsHandler.sendAnalytics.
        if (Pref.getBoolean("_notification", context))
            switchButton.setChecked(false);
        else
            switchButton.setChecked(true);

        setListener();

        // Must pair with the unregisterReceiver call in onDestroy, which throws if the receiver
        // was never registered.
        registerReceiver(receiverLanguageChange, new IntentFilter("_receiver_language_changed"));
        showInterstitialAd();
    }


    private void initialize() {
        context = getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        settingShowNotification = (TextView) findViewById(R.id.settingShowNotification);
        settingLanguage = (TextView) findViewById(R.id.settingLanguage);
        spinner = (Spinner) findViewById(R.id.spinner);

        switchButton = (Switch) findViewById(R.id.switchButton);

        switchButton.setOnCheckedChangeListener(this);

        FrameLayout bannerAdParent = (FrameLayout) findViewById(R.id.bannerAdParent);
        adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);

        // set ad id
        String bAdUnit = getString(R.string.banner_ad_id);
        // A stored ad unit id replaces the resource id only when it is longer than 10 characters;
        // for example, a stored value of 8 characters is ignored and the resource id is kept.
        if (Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT", context).length() > 10) {
            bAdUnit = Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT", context);
        }
        adView.setAdUnitId(bAdUnit);

        BannerAdHandler.setAdListener(adView, "Setting Activity");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad is still requested even when the layout has no bannerAdParent; it is just never
        // attached.
        if (bannerAdParent != null) {
            try {
                bannerAdParent.addView(adView);
            } catch (Exception ignored) {
            }
        }

        // Counts visits to this screen in "rateUs", for example 3 becomes 4; a stored -1 stops the
        // counting.
        int prefRate = Pref.getInt("rateUs", context);
        if (prefRate != -1)
            Pref.setInt("rateUs", ++prefRate, context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning after a language change re-selects the matching
        // spinner row.
        currentLanguage = Locale.getDefault().getLanguage();
        switch (currentLanguage) {
            case "en":
                selectionIndex = 0;
                break;
            case "hi":
                selectionIndex = 1;
                break;
            case "ta":
                selectionIndex = 2;
                break;
            case "te":
                selectionIndex = 3;
                break;
            case "mr":
                selectionIndex = 4;
                break;
            case "gu":
                selectionIndex = 5;
                break;
            case "kn":
                selectionIndex = 6;
                break;
            case "bn":
                selectionIndex = 7;
                break;
            // Other languages leave selectionIndex unchanged, which is 0 on the first start.
            default:
                break;
        }

        // Posting defers setSelection until the spinner has been laid out. The listener set in
        // onCreate is already attached, so the selection goes through onItemSelected and
        // setLanguage.
        spinner.post(new Runnable() {
            @Override
            public void run() {
                spinner.setSelection(selectionIndex);
            }
        });
    }

    private void setListener() {

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions must match the language order in the onStart switch; an index from
                // onStart maps back to the same code here, for example 2 back to "ta".
                switch (position) {
                    case 0:
                        setLanguage("en");
                        break;
                    case 1:
                        setLanguage("hi");
                        break;
                    case 2:
                        setLanguage("ta");
                        break;
                    case 3:
                        setLanguage("te");
                        break;
                    case 4:
                        setLanguage("mr");
                        break;
                    case 5:
                        setLanguage("gu");
                        break;
                    case 6:
                        setLanguage("kn");
                        break;
                    case 7:
                        setLanguage("bn");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference holds the opposite of the switch: checked (notifications on) stores
        // false, unchecked stores true, matching the inverted read in onCreate.
        if (isChecked) {
            AnalyticsHandler.sendAnalytics("SETTING SCREEN", "NOTIFICATION", "ON");
            Pref.setBoolean("_notification", false, context);
        } else {
            AnalyticsHandler.sendAnalytics("SETTING SCREEN", "NOTIFICATION", "OFF");
            Pref.setBoolean("_notification", true, context);
        }
    }

    private void setToolbar() {

        // Wraps the localized title in a font tag so the title shows in white; setData calls this
        // again after a language change to pick up the new string.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.setting) + "</font>"));
        setSupportActionBar(toolbar);

        // show the up button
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the back-direction animations to the exit from this screen.
        overridePendingTransition(R.anim.enter_transition_back, R.anim.exit_transition_back);
        finish();
    }

    /**
     * Saves the code under "appLanguage", makes it the JVM default locale and applies it to the
     * base context's resource configuration. Strings fetched after this resolve in that language.
     */
    private void setLanguage(String language) {
        Pref.setString("appLanguage", language, getApplicationContext());
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // The broadcast reaches receiverLanguageChange here and any other receivers registered for
        // this action.
        Intent intent = new Intent();
        intent.setAction("_receiver_language_changed");
        sendBroadcast(intent);
    }

    /**
     * Re-reads the toolbar title and both labels from resources so they show in the locale just
     * set by setLanguage.
     */
    private void setData() {
        setToolbar();
        settingShowNotification.setText(getString(R.string.notification));
        settingLanguage.setText(R.string.language);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiverLanguageChange);
        // Releases the banner AdView created in initialize.
        adView.destroy();
    }

    private void showInterstitialAd() {
        // Uses the interstitial shared through AppMain. A loaded ad is shown at once; otherwise a
        // load is started unless one is already running, so the ad can be shown on a later visit.
        if (AppMain.mInterstitialAd.isLoaded()) {
            AppMain.mInterstitialAd.show();
        } else if (!AppMain.mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            AppMain.mInterstitialAd.loadAd(adRequest);
        }
    }
}
