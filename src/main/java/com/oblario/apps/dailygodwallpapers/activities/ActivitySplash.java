/*
 * Shows the splash screen and then opens ActivityHome. Launches after the first wait 500 ms. The
 * first launch, detected by the unset "checkDb" preference, logs device details, shows a welcome
 * text and plays a sound. A background thread then waits, stops the sound and schedules the same
 * navigation. All navigation goes through a Handler created on the main thread, which onDestroy
 * clears.
 */
package com.oblario.apps.dailygodwallpapers.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.Pref;

import io.fabric.sdk.android.Fabric;

public class ActivitySplash extends AppCompatActivity {


    ImageView imageViewLogo;
    boolean autoColotrChange;
    Context context;
    TextView welcomeText;
    Handler handler;
    MyDatabase myDatabase;
    Thread thread;
    /**
     * Static, so the player is reachable outside this activity; stopMusic releases it.
     */
    public static MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        initialization();

        if (Pref.getBoolean("checkDb", context)) {
            navigate(500);
        } else {
            AnalyticsHandler.sendAnalytics("FIRST LAUNCH", "DEVICE ID : " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), "OS VERSION : " + Build.VERSION.RELEASE);
            welcomeText.setVisibility(View.VISIBLE);
            // The flag is set before the intro plays, so any later launch skips the intro even if
            // this one is cut short.
            Pref.setBoolean("checkDb", true, context);
            playMusic();
            // Sleeping on a worker thread keeps the main thread free while the sound plays.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    stopMusic();
                    // The first launch takes about 5000 + 500 = 5500 ms before ActivityHome opens,
                    // unless the user has left the splash by then.
                    if (!isFinishing())
                        navigate(500);
                }
            }).start();


        }
    }


    private void initialization() {
        // Created on the main thread, so runnables posted from the worker thread still run on the
        // main thread.
        handler = new Handler();
        context = getApplicationContext();
        imageViewLogo = (ImageView) findViewById(R.id.imageViewLogo);
        welcomeText = (TextView) findViewById(R.id.welcomeText);
        myDatabase = new MyDatabase(context);
    }

    private void navigate(long sec) {
        // Starting Home and finishing here means Back from Home does not return to the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ActivitySplash.this, ActivityHome.class));
                overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
                finish();

            }
        }, sec);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A navigation still pending must not open Home after the user has left.
        handler.removeCallbacksAndMessages(null);
    }

    private void playMusic() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.conch);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.start();
    }

    /**
     * Stops the sound only while it plays, but always releases the player once it exists.
     */
    public void stopMusic() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
    }

}
