/*
 * Builds the app's main screen: a drawer, a three-tab pager, a banner ad and several startup
 * checks. onCreate binds the views and adds the tabs. Before Android 6.0 it then builds the pager,
 * daily alarm, banner and saved weekday at once; from 6.0 it does so only after storage read and
 * write permissions are granted, with onRequestPermissionsResult re-entering requestPermission to
 * run the same setup. It then wires the drawer and registers a language-change receiver, and
 * starts an interstitial ad, an update check, an ad-consent check and a Remote Config fetch. Much
 * state is shared through Pref keys: fetched ad units feed the banner in setData, the consent flag
 * controls the ad-preference drawer item, and a counter drives the rating prompt on each start.
 */
package com.oblario.apps.dailygodwallpapers.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.oblario.apps.dailygodwallpapers.AppMain;
import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.adapter.ViewPagerAdapter;
import com.oblario.apps.dailygodwallpapers.common.ComonClass;
import com.oblario.apps.dailygodwallpapers.reciever.AlarmReceiver;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.BannerAdHandler;
import com.oblario.apps.dailygodwallpapers.utils.Output;
import com.oblario.apps.dailygodwallpapers.utils.Pref;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer's item listener itself; setListeners registers this activity with the
 * NavigationView.
 */
public class ActivityHome extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult; any other code is ignored there.
     */
    private static final int REQUEST_PERMISSIONS = 112;
    /**
     * Created in initialize on the main thread, so the delayed drawer actions posted to it run on
     * the UI thread.
     */
    Handler handler;
    ViewPager viewPager;
    TabLayout tabLayout;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    View inflatedView;
    Activity activity;

    /**
     * Holds the application context, not the activity; intents started through it need
     * FLAG_ACTIVITY_NEW_TASK, which each such call here sets.
     */
    private Context context;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Kept in a field so the load listener can show this same form once it has loaded.
     */
    private ConsentForm consentForm;
    /**
     * Kept in a field so the button listeners can dismiss this dialog.
     */
    private AlertDialog appUpdateDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // initialize must run first: every later step reads the views and context it stores.
        initialize();
        // Tabs are added before the pager adapter is built, because setAdapterOnViewPager passes
        // tabLayout.getTabCount(), here 3, to the adapter.
        setTitleOnTabLayout();

        // From Android 6.0 storage access is a runtime permission, so the pager, alarm, banner and
        // weekday setup waits for requestPermission; older versions grant it at install time and
        // run the setup at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            setAdapterOnViewPager();
            setTabLayoutWithViewPager();
            setAlarm();
            setData();
            getCurrentDays();
        }

        // The toggle links the toolbar's menu icon to the drawer; syncState afterwards makes the
        // icon match the drawer's current open or closed state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(ActivityHome.this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_open) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        setListeners();
        // Registered here and unregistered in onDestroy, so language-change broadcasts reach the
        // activity for its whole life.
        registerReceiver(receiverLanguageChange, new IntentFilter("_receiver_language_changed"));
        // These steps run on every creation, before any permission answer arrives.
        showInterstitialAd();
        checkForAppUpdate();
        checkForConsent();
        // Uses the EEA flag saved by an earlier consent check, so the ad-preference item can
        // appear at once; checkForConsent may reveal it again when its answer arrives.
        adChoiceVisibility();
        fetchRemoteConfig();
    }

    private void initialize() {

        context = getApplicationContext();
        activity = ActivityHome.this;

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragmentManager = getSupportFragmentManager();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigation_view);
        handler = new Handler();
        inflatedView = navigationView.getHeaderView(0);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // A transparent scrim keeps the content undimmed while the drawer is open.
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just on creation, so returning from another screen also counts
        // toward the rating prompt.
        reviewPopup();
    }


    /**
     * Opens the left drawer if it is closed and closes it if it is open.
     */
    private void syncDrawerState() {

        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }


    private void setListeners() {
        navigationView.setNavigationItemSelectedListener(this);

    }


    private void setData() {
        // The title is wrapped in a white font tag so that Html.fromHtml colours it.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.home) + "</font>"));

        FrameLayout bannerAdParent = (FrameLayout) findViewById(R.id.bannerAdParent);
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        String bAdUnit = getString(R.string.banner_ad_id);
        // A saved banner unit from Remote Config replaces the resource default only if it is
        // longer than 10 characters; an empty or short saved value keeps R.string.banner_ad_id.
        if (Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT", context).length() > 10) {
            bAdUnit = Pref.getString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT", context);
        }

        adView.setAdUnitId(bAdUnit);
        BannerAdHandler.setAdListener(adView, "Home Activity");
        adView.loadAd(new AdRequest.Builder().build());
        if (bannerAdParent != null) {
            try {
                // A language change calls this again, so the previous banner is replaced.
                bannerAdParent.removeAllViews();
                bannerAdParent.addView(adView);
            } catch (Exception e) {
            }
        }

        setSupportActionBar(toolbar);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle consumes taps on the toolbar's home icon; any other item falls through
        // to the default handling.
        return actionBarDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        // Every branch closes the drawer first and posts its action 200 ms later, so the close
        // animation runs before the next screen or dialog appears.
        switch (menuItem.getItemId()) {
            case R.id.itemShare:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsHandler.sendAnalytics("NAVIGATION ITEM", "SHARE", "CLICKED");
                        shareApp(context);
                        overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
                    }
                }, 200);
                break;

            case R.id.itemRateUs:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsHandler.sendAnalytics("NAVIGATION ITEM", "RATE US", "CLICKED");
                        // The market: scheme asks an app store client to open this package's
                        // listing.
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(rateIntent);
                        overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
                    }
                }, 200);
                break;

            case R.id.itemContactUs:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsHandler.sendAnalytics("NAVIGATION ITEM", "CONTACT US", "CLICKED");
                        Intent intentC = new Intent(ActivityHome.this, ActivityContactUs.class);
                        startActivity(intentC);
                        overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
                    }
                }, 200);
                break;

            case R.id.itemLanguage:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsHandler.sendAnalytics("NAVIGATION ITEM", "SETTING", "CLICKED");
                        // The item with id itemLanguage opens ActivitySetting and is titled with
                        // R.string.setting in setNavigation.
                        Intent intentL = new Intent(ActivityHome.this, ActivitySetting.class);
                        startActivity(intentL);
                        overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
                    }
                }, 200);
                break;

            case R.id.itemAboutUs:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsHandler.sendAnalytics("NAVIGATION ITEM", "ABOUT US", "CLICKED");
                        Intent intentA = new Intent(ActivityHome.this, ActivityAboutUs.class);
                        startActivity(intentA);
                        overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
                    }
                }, 200);
                break;

            case R.id.itemPrivacy:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsHandler.sendAnalytics("NAVIGATION ITEM", "Privacy Policy", "CLICKED");
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps-privacy.example/daily_god_wallpapers_privacy.html"));
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browserIntent);
                    }
                }, 200);
                break;

            case R.id.itemAdPref:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reopens the consent form so the user can change their ad choice;
                        // showConsentForm does nothing outside the EEA when the location is known.
                        showConsentForm();
                    }
                }, 200);
                break;

        }
        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }


    /**
     * Saves today's weekday name under "day", e.g. "Monday"; Locale.ENGLISH keeps the stored value
     * the same whatever the device language.
     */
    private void getCurrentDays() {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date date = new Date();
        String day = simpleDateformat.format(date);
        Pref.setString("day", day, context);

    }


    private void setTitleOnTabLayout() {

        // Three tabs in a fixed order: catalog, all, favourite; GRAVITY_FILL spreads them across
        // the full width.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.catalog)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.all)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.favourite)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }


    private void setAdapterOnViewPager() {
        // The tab count, 3 after setTitleOnTabLayout, tells the adapter how many pages to create.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fragmentManager, tabLayout.getTabCount(), context);
        viewPager.setAdapter(viewPagerAdapter);
    }


    private void setTabLayoutWithViewPager() {
        // setupWithViewPager repopulates the tabs from the adapter and keeps tab taps and page
        // swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }


    private void setAlarm() {

        // AlarmReceiver is the receiver called when the alarm fires

        Intent myIntent = new Intent(this, AlarmReceiver.class);
        // AlarmManager replaces any alarm set with an equal PendingIntent, so each call to
        // setAlarm reschedules one daily alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // we've chosen 10 am to make alarm go
        Calendar firingCal = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();

        // HOUR is the 12-hour field, so together with AM_PM set to AM the target becomes 10:00
        // today.
        firingCal.set(Calendar.HOUR, 10);
        firingCal.set(Calendar.MINUTE, 0);
        firingCal.set(Calendar.SECOND, 0);
        firingCal.set(Calendar.AM_PM, Calendar.AM);

        long intendedTime = firingCal.getTimeInMillis();
        long currentTime = currentCal.getTimeInMillis();


        // Example: at 09:15 the target of 10:00 today is still ahead and is used as is; at 14:30
        // it has passed, so the else branch moves it to 10:00 tomorrow and a past start time
        // doesn't fire at once.
        if (intendedTime >= currentTime) {
            // repeat every 24 hours, so the alarm fires every day at 10 o'clock
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, intendedTime, AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            // add 1 day more
            firingCal.add(Calendar.DAY_OF_MONTH, 1);
            intendedTime = firingCal.getTimeInMillis();
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, intendedTime, AlarmManager.INTERVAL_DAY, pendingIntent);
        }

    }

    /**
     * Static so it can be called with any Context; offers a plain-text message with this package's
     * store link to the system's share targets.
     */
    public static void shareApp(Context context) {

        final String appPackageName = context.getPackageName();
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        String sAux = "Check out Daily God Wallpapers App at: https://play.google.com/store/apps/details?id=" + appPackageName;

        sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }


    private void requestPermission() {
        // Both storage read and write must be granted; if either is missing, both are requested
        // together.
        boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        if (!hasPermission) {

            // The answer arrives later in onRequestPermissionsResult, and setup waits until then.
            ActivityCompat.requestPermissions(ActivityHome.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, REQUEST_PERMISSIONS);


        } else {

            // Same setup, in the same order, as the branch of onCreate for versions before Android
            // 6.0.
            setAdapterOnViewPager();
            setTabLayoutWithViewPager();
            setAlarm();
            setData();
            getCurrentDays();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Entry 0 is write and entry 1 is read, in the order requested; when both are
                // granted, requestPermission runs again, now finds both grants and performs the
                // setup.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsHandler.sendAnalytics("MARSHMALLOW PERMISSION", "GRANTED", "");
                    requestPermission();
                } else {
                    AnalyticsHandler.sendAnalytics("MARSHMALLOW PERMISSION", "DENY", "");
                    // On denial a message is shown and the activity finishes, since the pager and
                    // banner are never built without the grant.
                    Output.show(context, "Please grant this permission");
                    finish();
                }
                break;
        }
    }


    private void reviewPopup() {
        // The "rateUs" counter rises by one on each start and the prompt shows once it is above 6;
        // after LATER resets it to 0, seven more starts bring it to 7 and the eighth shows the
        // prompt again.
        if (Pref.getInt("rateUs", context) > 6) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Rate App");
            alertDialog.setMessage("If you enjoy using this App, please take a moment to rate it.\nThanks for your support!");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "RATE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    AnalyticsHandler.sendAnalytics("REVIEW POPUP", "RATE US", "CLICKED");
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(rateIntent);
                    // Both RATE and NO, SORRY store -1, which is never above 6 and is skipped by
                    // the increment below, so the prompt does not return.
                    Pref.setInt("rateUs", -1, context);
                    overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
                }
            });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO, SORRY", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AnalyticsHandler.sendAnalytics("REVIEW POPUP", "RATE US", "NO, SORRY");
                    Pref.setInt("rateUs", -1, context);
                }

            });

            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "LATER", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AnalyticsHandler.sendAnalytics("REVIEW POPUP", "RATE US", "LATER");
                    Pref.setInt("rateUs", 0, context);
                }

            });

            alertDialog.show();
            // With cancel turned off the prompt can't be dismissed by back or an outside tap, so
            // one of the three buttons always updates the counter.
            alertDialog.setCancelable(false);

        } else {

            int previousRateValue = Pref.getInt("rateUs", context);
            if (previousRateValue != -1) {
                Pref.setInt("rateUs", previousRateValue + 1, context);
            }
        }

    }


    /**
     * Held in a field so the same instance is passed to registerReceiver and unregisterReceiver.
     */
    BroadcastReceiver receiverLanguageChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a language change, the toolbar title, pager adapter and drawer item titles are
            // rebuilt so they show the new strings. setData also replaces the banner AdView.
            setData();
            // A fresh adapter replaces the old one so the pager is rebuilt under the new language.
            setAdapterOnViewPager();
            setNavigation();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; a receiver left registered after destruction
        // would leak the activity.
        unregisterReceiver(receiverLanguageChange);
    }


    private void setNavigation() {
        // Retitles five drawer items from the current resources; each findItem result is used
        // directly, so every id here must exist in the drawer menu.
        Menu nav_Menu = navigationView.getMenu();

        MenuItem itemSetting = nav_Menu.findItem(R.id.itemLanguage);
        itemSetting.setTitle(getString(R.string.setting));

        MenuItem itemShare = nav_Menu.findItem(R.id.itemShare);
        itemShare.setTitle(getString(R.string.share));

        MenuItem itemRateUs = nav_Menu.findItem(R.id.itemRateUs);
        itemRateUs.setTitle(getString(R.string.rate));

        MenuItem itemContactUs = nav_Menu.findItem(R.id.itemContactUs);
        itemContactUs.setTitle(getString(R.string.contact));

        MenuItem itemAboutUs = nav_Menu.findItem(R.id.itemAboutUs);
        itemAboutUs.setTitle(getString(R.string.about));

    }

    private void checkForAppUpdate() {
        long milliSeconds = 1000 * 60 * 60;// check at most once per hour
        // showAppUpdateDialog stores LAST_UPDATE_CHECK_TIME when it shows the dialog, so diff
        // measures the time since the last prompt.
        long diff = System.currentTimeMillis() - Pref.getLong("com.oblario.apps.dailygodwallpapers.LAST_UPDATE_CHECK_TIME", context);

        // An empty LATEST_VERSION skips the check; e.g. a prompt shown 40 minutes ago gives a diff
        // of 2,400,000 ms, below 3,600,000, so no dialog this time.
        if (diff > milliSeconds && !Pref.getString("com.oblario.apps.dailygodwallpapers.LATEST_VERSION", context).equals("")) {
            try {
                PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                // The versions compare part by part, so "1.10" is newer than "1.2.1".
                if (ComonClass.compareVersions(pInfo.versionName, Pref.getString("com.oblario.apps.dailygodwallpapers.LATEST_VERSION", context)) < 0) {
                    showAppUpdateDialog();
                }

            } catch (PackageManager.NameNotFoundException e) {
                // If the app's own package info can't be read, no dialog is shown.
                e.printStackTrace();
            }
        }
    }

    private void showAppUpdateDialog() {
        // The time is stored before showing, so for the next hour launches skip the prompt
        // whichever button is chosen.
        Pref.setLong("com.oblario.apps.dailygodwallpapers.LAST_UPDATE_CHECK_TIME", System.currentTimeMillis(), getApplicationContext());
        appUpdateDialog = new AlertDialog.Builder(this).create();
        appUpdateDialog.setTitle("Update");
        appUpdateDialog.setMessage("You are using an older version, Do you want to update the app right now?");
        appUpdateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                appUpdateDialog.dismiss();
                AnalyticsHandler.sendAnalytics("Update Dialog-Yes", "", "");
                String updateUrl = "market://details?id=" + context.getPackageName();
                // A non-empty UPDATE_URL from preferences overrides the default store link for
                // this package.
                if (!Pref.getString("com.oblario.apps.dailygodwallpapers.UPDATE_URL", context).equals("")) {
                    updateUrl = Pref.getString("com.oblario.apps.dailygodwallpapers.UPDATE_URL", context);
                }
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(rateIntent);
            }
        });
        appUpdateDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "ASK ME LATER", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsHandler.sendAnalytics("Update Dialog-Ask Later", "", "");
                appUpdateDialog.dismiss();
            }
        });
        try {

            // The dialog is not shown a second time if already visible, and any exception from
            // showing it is swallowed.
            if (!appUpdateDialog.isShowing()) {
                appUpdateDialog.show();
            }

        } catch (Exception e) {
        }

    }

    private void showInterstitialAd() {

        // AppMain holds one shared interstitial: if it has finished loading it shows now,
        // otherwise a load starts unless one is already running.
        if (AppMain.mInterstitialAd.isLoaded()) {
            AppMain.mInterstitialAd.show();
        } else if (!AppMain.mInterstitialAd.isLoading()) {
            AppMain.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void checkForConsent() {
        // Asks the consent SDK for the user's status for the listed publisher id; the answer
        // arrives in the listener below.
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());

                // Remember whether the user is in the EEA (or the location is unknown)
                boolean inEea = consentInformation.isRequestLocationInEeaOrUnknown();
                // The flag is saved either way, and when true adChoiceVisibility reveals the
                // ad-preference drawer item.
                if (inEea) {
                    Pref.setBoolean("com.oblario.apps.dailygodwallpapers.GDPR_EUROPEAN", true, context);
                    adChoiceVisibility();
                } else {
                    Pref.setBoolean("com.oblario.apps.dailygodwallpapers.GDPR_EUROPEAN", false, context);
                }
                // Only UNKNOWN opens the consent form, since PERSONALIZED and NON_PERSONALIZED
                // mean a choice was already made; a failed update leaves the stored flag
                // unchanged.
                if (consentStatus.name().equalsIgnoreCase("PERSONALIZED")) {
                    // consent already given
                } else if (consentStatus.name().equalsIgnoreCase("NON_PERSONALIZED")) {
                    // consent already given
                } else if (consentStatus.name().equalsIgnoreCase("UNKNOWN")) {
                    showConsentForm();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

    }


    private void showConsentForm() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // Outside the EEA, with a known location, no form is built.
        boolean inEea = consentInformation.isRequestLocationInEeaOrUnknown();
        if (inEea) {
            URL privacyUrl = null;
            try {
                privacyUrl = new URL("https://apps-privacy.example/daily_god_wallpapers_privacy.html");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            consentForm = new ConsentForm.Builder(ActivityHome.this, privacyUrl)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            // Consent form loaded successfully.
                            try {
                                // The form loads asynchronously, so it is shown only from this
                                // callback, and not a second time if already showing.
                                if (!consentForm.isShowing()) {
                                    consentForm.show();
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onConsentFormOpened() {
                            // Consent form was opened.
                        }

                        @Override
                        public void onConsentFormClosed(
                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            // Consent form was closed.
                            if (consentStatus.name().equalsIgnoreCase("PERSONALIZED")) {
                                Pref.setString("com.oblario.apps.dailygodwallpapers.GDPR_AD_PREF", "PERSONALIZED", context);
                            } else if (consentStatus.name().equalsIgnoreCase("NON_PERSONALIZED")) {
                                Pref.setString("com.oblario.apps.dailygodwallpapers.GDPR_AD_PREF", "NON_PERSONALIZED", context);
                            }
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            // Consent form error.
                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
            consentForm.load();
        }
    }

    /**
     * Only ever makes the ad-preference item visible; when the flag is false the item is left as
     * it is.
     */
    private void adChoiceVisibility() {
        if (navigationView != null) {
            if (Pref.getBoolean("com.oblario.apps.dailygodwallpapers.GDPR_EUROPEAN", context)) {
                Menu nav_Menu = navigationView.getMenu();
                if (nav_Menu != null) {
                    nav_Menu.findItem(R.id.itemAdPref).setVisible(true);
                }
            }
        }
    }

    private void fetchRemoteConfig() {
        // Settings and in-app defaults from remote_config_defaults are set before fetching, so
        // getString has values even before a fetch succeeds.
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Fetched values are reused for getCacheExpiration() seconds; only after a successful
        // fetch are they activated and parsed into ad units, and a failure keeps the units already
        // stored.
        mFirebaseRemoteConfig.fetch(getCacheExpiration())
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                            parseJson(mFirebaseRemoteConfig);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // An error occurred when fetching the config.
                    }
                });
    }

    private void parseJson(FirebaseRemoteConfig mFirebaseRemoteConfig) {

        Random r = new Random();
        int LOW = 0;
        int HIGH = 100;
        // randomNo is uniform over 0 to 99 and chooses one ad set by its share of that range.
        int randomNo = r.nextInt(HIGH - LOW) + LOW;

        String adsJson = mFirebaseRemoteConfig.getString("ads");
        if (adsJson != null) {

            try {

                JSONObject jsonObject = new JSONObject(adsJson);
                if (jsonObject.has("ads")) {

                    JSONArray adsArray = jsonObject.getJSONArray("ads");
                    // Example: entries with ranges [0,70) and [70,100) and randomNo 82 select the
                    // second; the first matching entry holding iAd, bAd and name is saved and ends
                    // the method, so with overlapping ranges the earlier entry wins.
                    for (int i = 0; i < adsArray.length(); i++) {
                        JSONObject adsObject = (JSONObject) adsArray.get(i);
                        if (adsObject.has("priMin") && adsObject.has("priMax")) {

                            // pick the ad unit whose [priMin, priMax) range contains the random number
                            if (randomNo >= adsObject.getInt("priMin") && randomNo < adsObject.getInt("priMax")) {

                                if (adsObject.has("iAd") && adsObject.has("bAd") && adsObject.has("name")) {

                                    String iAdUnit = adsObject.getString("iAd");
                                    String bAdUnit = adsObject.getString("bAd");
                                    String adUnitName = adsObject.getString("name");

                                    Pref.setString("com.oblario.apps.dailygodwallpapers.I_AD_UNIT", iAdUnit, context);
                                    Pref.setString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT", bAdUnit, context);
                                    // After the new units are saved, AppMain is told to switch its
                                    // interstitial; the banner reads B_AD_UNIT the next time
                                    // setData runs.
                                    AppMain.getInstance().changeInterstitialAds();
                                    AnalyticsHandler.sendAnalytics("Ad Unit : " + adUnitName, "", "");
                                    return;
                                }

                            }

                        } else {
                            // An entry lacking priMin or priMax writes the fallback units, but the
                            // loop goes on, so a later matching entry can still overwrite them; if
                            // no range contains randomNo, nothing is saved.
                            safeCase(mFirebaseRemoteConfig);
                        }
                    }

                } else {
                    // A config without an "ads" array, or JSON that fails to parse, falls back to
                    // the flat iAdUnit and bAdUnit keys.
                    safeCase(mFirebaseRemoteConfig);
                }
            } catch (JSONException e) {
                safeCase(mFirebaseRemoteConfig);
            }
        }
    }

    private void safeCase(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        // Reads single interstitial and banner ids straight from Remote Config and saves them
        // under the same keys parseJson uses; unlike the matched branch, it doesn't call
        // changeInterstitialAds.
        String iAdUnit = mFirebaseRemoteConfig.getString("iAdUnit");
        String bAdUnit = mFirebaseRemoteConfig.getString("bAdUnit");

        Pref.setString("com.oblario.apps.dailygodwallpapers.I_AD_UNIT", iAdUnit, context);
        Pref.setString("com.oblario.apps.dailygodwallpapers.B_AD_UNIT", bAdUnit, context);
    }

    private long getCacheExpiration() {
        // Remote Config's fetch takes seconds: 60 * 30 = 1800, so cached values count as fresh for
        // 30 minutes.
        long cacheExpiration = 60 * 30;
        return cacheExpiration;

    }
}
