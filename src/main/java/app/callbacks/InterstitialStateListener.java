/*
 * Routes the mediation SDK's interstitial callbacks into Logcat for StartActivity, reading the
 * activity's tag field at each event so every line carries that screen's tag. Ready, open, close,
 * show and click go to debug level, while the two failure callbacks go to error level with the
 * SDK's error object appended.
 */
package app.callbacks;

import android.util.Log;

import com.lanlevio.languages.translatorfree.StartActivity;

import c.f.d.InterstitialListener;
import c.f.d.t2.c_2;

/**
 * The mediation SDK's interstitial listener for the start screen. It only logs each event under
 * the activity's tag; no event starts navigation.
 */
public class InterstitialStateListener implements InterstitialListener
{
    public final StartActivity activity;

    public InterstitialStateListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(this.activity.tag, "Mediation interstitial is loaded and ready to be displayed!");
    }

    @Override
    public void onInterstitialAdLoadFailed(c_2 error) {
        // The error is joined by string concatenation, so its toString decides what is logged, and
        // a null error prints as "null" instead of throwing.
        Log.e(this.activity.tag, "Mediation interstitial failed to load: " + error);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(this.activity.tag, "Mediation interstitial opened.");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(this.activity.tag, "Mediation interstitial closed.");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(this.activity.tag, "Mediation interstitial displayed.");
    }

    @Override
    public void onInterstitialAdShowFailed(c_2 error) {
        Log.e(this.activity.tag, "Mediation interstitial failed to show: " + error);
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d(this.activity.tag, "Mediation interstitial clicked!");
    }
}
