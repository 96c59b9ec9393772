/*
 * Runs the app's launch screen. On creation it starts loading a Facebook interstitial and native
 * ad, shows a terms dialog on first start, and drives the object from w0.j() through one-time
 * init, network tracking, a placement capping check, an interstitial load and listener setup, then
 * initializes Google Mobile Ads and asks for camera, microphone and storage permissions. The
 * get-started button checks connectivity and then shows a no-internet dialog, shows the loaded
 * Facebook interstitial after a 3000 ms progress dialog, or opens EditProfileActivity. Back press
 * opens an exit dialog that fills itself with an AdMob native ad if one loads. requestPermissions
 * and onRequestPermissionsResult form a loop: a denial without "don't ask again" leads back to
 * requestPermissions through checkPermissions.
 */
package com.lanlevio.languages.translatorfree;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callbacks.ContextHolder;
import app.callbacks.DismissDialogListener;
import app.callbacks.DismissDialogOnClickListener;
import app.callbacks.InterstitialStateListener;
import app.callbacks.PermissionSettingsListener;
import app.callbacks.StartInterstitialAdListener;
import app.callbacks.StartNativeAdListener;
import app.callbacks.StartVideoLifecycleCallback;
import app.callbacks.TermsCheckListener;

import c.d.b.c.g.a.om;
import c.f.d.f1;
import c.f.d.f_2;
import c.f.d.g2;
import c.f.d.g_2;
import c.f.d.h0;
import c.f.d.o0;
import c.f.d.o1;
import c.f.d.q;
import c.f.d.s0;
import c.f.d.t2.d_2;
import c.f.d.t2.e_2;
import c.f.d.u2.i_2;
import c.f.d.w0;
import c.f.d.y2.c_2;
import c.f.d.y2.j_2;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {

    public Button getStartedButton;
    public Button skipButton;

    /**
     * Created and loaded in onCreate before the get-started listener is set, because that listener
     * calls isAdLoaded() on it.
     */
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;

    /**
     * Holds the latest AdMob native ad loaded for the exit dialog; each new load destroys the
     * previous one before replacing it, so at most one is kept here.
     */
    public UnifiedNativeAd nativeAds;

    public String tag = StartActivity.class.getSimpleName();
    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult; results with any
     * other code fall through the switch and are ignored.
     */
    private static final int PERMISSION_RESULT = 186;

    public StartActivity() {
        new ArrayList<>();
    }

    /**
     * Replaces the default back behaviour: super is never called, so back alone does not close the
     * screen; the activity closes only through the dialog's exit button. Each back press builds a
     * new dialog and sends a new native ad request, and a failed load leaves the placeholder
     * empty.
     */
    @Override
    public void onBackPressed() {

        // A fresh Dialog per back press; no field stores it, so only its button listeners and the
        // ad callback below refer to it.
        final Dialog dialog= new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCancelable(true);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The load callback captures this dialog, so an ad that arrives later is still inflated
        // into this same dialog's placeholder, even if the dialog was dismissed meanwhile.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (nativeAds != null) {
                            nativeAds.destroy();
                        }
                        nativeAds = unifiedNativeAd;

                        FrameLayout frameLayout =
                                dialog.findViewById(R.id.fl_adplaceholder);

                        // Inflated with a null parent; its layout params take effect only when
                        // addView puts it into the frame below.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.admob_native_item, null);

                        //Native Ad
                        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                        // Each asset view is registered on the ad view before setNativeAd, so the
                        // SDK knows which view shows which asset.
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.ad_icon));
                        adView.setPriceView(adView.findViewById(R.id.ad_price));
                        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                        adView.setStoreView(adView.findViewById(R.id.ad_store));
                        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

                        // Optional assets follow one pattern: a null value hides the view,
                        // otherwise the text, image or rating is set and the view made visible.
                        // Body, call to action, price, store, rating and advertiser use INVISIBLE
                        // and keep their space; only the icon uses GONE and drops out of the
                        // layout. The headline is set with no null check.
                        if (unifiedNativeAd.getBody() == null) {
                            adView.getBodyView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                        }

                        if (unifiedNativeAd.getCallToAction() == null) {
                            adView.getCallToActionView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                        }

                        if (unifiedNativeAd.getIcon() == null) {
                            adView.getIconView().setVisibility(View.GONE);
                        } else {
                            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }

                        if (unifiedNativeAd.getPrice() == null) {
                            adView.getPriceView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getPriceView().setVisibility(View.VISIBLE);
                            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                        }

                        if (unifiedNativeAd.getStore() == null) {
                            adView.getStoreView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getStoreView().setVisibility(View.VISIBLE);
                            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                        }

                        if (unifiedNativeAd.getStarRating() == null) {
                            adView.getStarRatingView().setVisibility(View.INVISIBLE);
                        } else {
                            ((RatingBar) adView.getStarRatingView())
                                    .setRating(unifiedNativeAd.getStarRating().floatValue());
                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                        }

                        if (unifiedNativeAd.getAdvertiser() == null) {
                            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                        } else {
                            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                            adView.getAdvertiserView().setVisibility(View.VISIBLE);
                        }

                        // Called after every asset view is filled, binding this ad to the
                        // populated view.
                        adView.setNativeAd(unifiedNativeAd);

                        VideoController mVideoController = unifiedNativeAd.getVideoController();

                        // A lifecycle callback is attached only when the ad carries video;
                        // image-only ads skip it.
                        if (mVideoController.hasVideoContent()) {
                            mVideoController.setVideoLifecycleCallbacks(new StartVideoLifecycleCallback(StartActivity.this));
                        }
                        // Clearing first keeps the placeholder to exactly this one ad view.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);

                    }
                });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        // The request goes out before the dialog is shown, so the ad can appear a moment after the
        // dialog opens, or never if the load fails.
        adLoader.loadAd(new AdRequest.Builder().build());

        Button exit = dialog.findViewById(R.id.btn_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // finishAffinity also finishes the activities below this one in the same task, so
                 // exit closes the whole stack, not just this screen.
                 finish();
                 finishAffinity();

                dialog.dismiss();
            }
        });

        Button home = dialog.findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses; the activity stays open and a later back press builds a new
                // dialog.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Order matters here: the Facebook interstitial exists before the click listener that reads
     * it, and the init block sets E to true before the interstitial load checks E.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getStartedButton = findViewById(R.id.btn_get_started);

        // Interstitial Ads
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new StartInterstitialAdListener(StartActivity.this);
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        // Loading completes asynchronously; isAdLoaded() stays false until then, which is why a
        // quick tap on get-started takes the EditProfileActivity branch.
        interstitialAd.loadAd(loadAdConfig);

        // Native Ads
        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        NativeAdListener nativeAdListener = new StartNativeAdListener(this);
        NativeAd.NativeLoadAdConfig loadAds = nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build();
        nativeAd.loadAd(loadAds);

        // privacy dialog
        if(Constant.isFirstStart(StartActivity.this)){

            final String privacyPolicy = getResources().getString(R.string.privacy_policy);

            final Dialog dialog = new Dialog(this, R.style.AdsDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.privacy_dialog_layout);
            dialog.setCancelable(false);
            dialog.show();
            // setLayout is applied after show(), on the attached window, so the dialog fills the
            // screen in both directions.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            final CheckBox checkbox1 = dialog.findViewById(R.id.checkBox1);
            final CheckBox checkbox2 = dialog.findViewById(R.id.checkBox2);
            final TextView txtTitle = dialog.findViewById(R.id.txtTileDialog);
            final TextView txtMessage = dialog.findViewById(R.id.txtMessageDialog);
            final Button btNegative = dialog.findViewById(R.id.btnNegative);
            final Button btPositive = dialog.findViewById(R.id.btnPositive);
            LinearLayout adContainer = dialog.findViewById(R.id.linearAdsBanner);

            // With the negative button GONE, Accept, handled by TermsCheckListener with both
            // checkboxes, is the only visible way out of this non-cancelable dialog.
            btNegative.setVisibility(View.GONE);
            txtTitle.setText("Term & Condition");
            txtMessage.setText(privacyPolicy);


            btPositive.setText("Accept");
            btNegative.setText("No");

            btPositive.setOnClickListener(new TermsCheckListener(
                    StartActivity.this,checkbox1,checkbox2,dialog));
            btNegative.setOnClickListener(new DismissDialogListener(StartActivity.this,dialog));
        }

        // The same string resource is used as the app key here and as the placement name in the
        // capping check below.
        String appKey = getString(R.string.Ironsource);

        // initialize iron source
        w0 sdk = w0.j();

        // Locking on this object keeps the one-time check and all the setup under it from
        // interleaving with other code that locks on the same object.
        synchronized (sdk) {
            c.f.d.t2.b_2.INTERNAL.j("");
            // init without ad units is allowed only once
            if (sdk.r != null && sdk.r.compareAndSet(true, false)) {
                // With no ad units given, every value of s0 is added to y, so the later contains
                // checks for INTERSTITIAL, REWARDED_VIDEO and OFFERWALL all find their unit.
                for (s0 adUnit : s0.values()) {
                    sdk.y.add(adUnit);
                }
                // Setting E here is what lets the interstitial load further down pass its check
                // that init was called.
                sdk.E = true;
                sdk.F = true;
                sdk.f.a(d_2.a_2.API, "init(appKey:" + appKey + ")",1);

                c_2.b().a = this;
                g_2 sharedInstance = g_2.b;
                Context appContext = c_2.b().a();
                // The task is posted to the UI thread only when both an app context and a current
                // activity are present; otherwise it is skipped without any log.
                if (appContext != null) {
                    c_2 contextProvider = c_2.b();
                    f_2 task = new f_2(sharedInstance, appContext);
                    Activity currentActivity = contextProvider.a;
                    if (currentActivity != null) {
                        currentActivity.runOnUiThread(task);
                    }
                }
                sdk.x = this;
                sdk.u(this);

                // validate the app key
                c.f.d.p2.b_2 validationResult = sdk.B(appKey);
                // A valid key is stored, may trigger the init event, registers listeners in
                // f1.c().o and then calls d with the key; an invalid key sets INIT_FAILED, calls g
                // with false for rewarded video and offerwall if present in y, and logs the
                // validation message.
                if (validationResult.a) {
                    // save parameters
                    sdk.l = appKey;
                    // report the init event only once
                    if (sdk.A) {
                        // An exception while filling the data is printed, and the event still goes
                        // out with whatever fields were set before it.
                        JSONObject dynamicEventData = c.f.d.y2.i_2.u(false);
                        try {
                            String toAppend = ",androidx=" + c.f.d.y2.i_2.G();

                            if(om.a0()) {
                                dynamicEventData.put("ext1", "appLanguage=Kotlin" + toAppend);
                            }
                            else{
                                dynamicEventData.put("ext1", "appLanguage=Java" + toAppend);
                            }
                            // The prefix increment stores and sends the new value: if B was 0,
                            // sessionDepth is sent as 1 and B stays 1.
                            dynamicEventData.put("sessionDepth", ++sdk.B);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        c.f.c.b_2 eventData = new c.f.c.b_2(14, dynamicEventData);
                        c.f.d.q2.g_2.A().k(eventData);
                        sdk.A = false;
                    }

                    if (sdk.y.contains(s0.INTERSTITIAL)) {
                        f1 initManager = f1.c();
                        o0 interstitialManager = sdk.c_4;
                        if (interstitialManager != null) {
                            initManager.o.add(interstitialManager);
                        }
                    }

                    f1.c().o.add(sdk);

                    // d runs only after the interstitial object, if non-null, and sdk itself have
                    // been added to o.
                    f1.c().d(this, appKey, sdk.m);
                } else {
                    f1.c().f(f1.b_2.INIT_FAILED);

                    if (sdk.y.contains(s0.REWARDED_VIDEO)) {
                        sdk.g.u(false);
                    }

                    if (sdk.y.contains(s0.OFFERWALL)) {
                        sdk.g.l(false, validationResult.b);
                    }

                    e_2.c().a(d_2.a_2.API, validationResult.b.toString(), 1);
                }
            } else {
                sdk.f.a(d_2.a_2.API, ("Multiple calls to init without ad units are not allowed"),3);
            }
        }

        // track the network state
        om.A0(this);
        w0 trackingSdk = w0.j();
        trackingSdk.v = this;
        trackingSdk.w = Boolean.TRUE;
        // O chooses between two interstitial objects and N between two rewarded ones; in each pair
        // only the chosen one receives true, and a null one is skipped.
        if (trackingSdk.O) {
            o1 programmaticManager = trackingSdk.L;
            if (programmaticManager != null) {
                programmaticManager.s(true);
            }
        } else {
            o0 interstitialManager = trackingSdk.c_4;
            if (interstitialManager != null) {
                interstitialManager.q(true);
            }
        }
        if (trackingSdk.N) {
            c.f.d.y rewardedManager = trackingSdk.K;
            if (rewardedManager != null) {
                rewardedManager.d(this, true);
            }
        } else {
            g2 rewardedVideoManager = trackingSdk.b;
            if (rewardedVideoManager != null) {
                rewardedVideoManager.w(this, true);
            }
        }

        // report the placement if it is capped
        String placementName = getString(R.string.Ironsource);
        w0 cappingSdk = w0.j();
        c.f.d.y2.b_2 cappingStatus = c.f.d.y2.b_2.NOT_CAPPED;
        // The capping check is skipped when D is set; otherwise cappingStatus stays NOT_CAPPED
        // unless a placement is found, so nothing is reported when any link in k, c_4, b is null.
        if (!cappingSdk.D) {
            j_2 serverConfig = cappingSdk.k;
            if (serverConfig != null) {
                c.f.d.u2.g_2 adUnitsConfig = serverConfig.c_4;
                if (adUnitsConfig != null) {
                    c.f.d.u2.h_2 interstitialConfig = adUnitsConfig.b;
                    if (interstitialConfig != null) {
                        i_2 placement = null;
                        try {
                            // First pass: the placement whose b equals the name exactly is chosen.
                            Iterator<i_2> iterator = interstitialConfig.a.iterator();
                            while (iterator.hasNext()) {
                                i_2 candidate = iterator.next();
                                if (candidate.b.equals(placementName)) {
                                    placement = candidate;
                                    break;
                                }
                            }
                            if (placement == null) {
                                // fall back to the default placement
                                c.f.d.u2.h_2 defaultConfig = cappingSdk.k.c_4.b;
                                if (defaultConfig != null) {
                                    Iterator<i_2> defaults = defaultConfig.a.iterator();
                                    // Fallback pass: the first entry with c_4 true wins, otherwise
                                    // j. Example: entries x (c_4 false) and y (c_4 true) give y;
                                    // only x (c_4 false) gives j. placement is overwritten by each
                                    // entry while scanning, so only a break leaves the chosen
                                    // value.
                                    while (true) {
                                        if (!defaults.hasNext()) {
                                            placement = defaultConfig.j;
                                            break;
                                        }
                                        placement = defaults.next();
                                        if (placement.c_4) {
                                            break;
                                        }
                                    }
                                }
                                // Only logged: placement stays null and cappingStatus stays
                                // NOT_CAPPED, so no event is sent.
                                if (placement == null) {
                                    cappingSdk.f.a(d_2.a_2.API, "Default placement was not found", 3);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (placement != null) {
                            cappingStatus = om.f0(cappingSdk.x, placement);
                        }
                    }
                }
            }
            // Event 2103 is sent only for a placement that is not NOT_CAPPED; programmatic is
            // added only when O is set, and a failure filling the JSON is ignored, so the event
            // goes out as built so far.
            if (cappingStatus != c.f.d.y2.b_2.NOT_CAPPED) {
                JSONObject cappingEventData = c.f.d.y2.i_2.v(cappingSdk.D, cappingSdk.O, 1);
                try {
                    cappingEventData.put("placement", placementName);
                    if (cappingSdk.O) {
                        cappingEventData.put("programmatic", 1);
                    }
                } catch (Exception e) {
                }
                c.f.c.b_2 cappingEvent = new c.f.c.b_2(2103, cappingEventData);
                c.f.d.q2.d_2.A().k(cappingEvent);
            }
        }

        // load the interstitial
        w0 loadingSdk = w0.j();
        // The checks run in order: demand-only mode (D), init not called (E false), init failed,
        // init in progress, then interstitial config present; each failure is logged and passed to
        // q.a().d rather than thrown.
        loadingSdk.f.a(d_2.a_2.API, "loadInterstitial()", 1);
        try {
            if (loadingSdk.D) {
                loadingSdk.f.a(d_2.a_2.API, "Interstitial was initialized in demand only mode. Use loadISDemandOnlyInterstitial instead", 3);
                q.a().d(c.f.d.y2.f_2.i("Interstitial was initialized in demand only mode. Use loadISDemandOnlyInterstitial instead", "Interstitial"));
            } else if (!loadingSdk.E) {
                loadingSdk.f.a(d_2.a_2.API, "init() must be called before loadInterstitial()", 3);
                q.a().d(c.f.d.y2.f_2.i("init() must be called before loadInterstitial()", "Interstitial"));
            } else {
                f1.b_2 initStatus = f1.c().a();
                if (initStatus == f1.b_2.INIT_FAILED) {
                    loadingSdk.f.a(d_2.a_2.API, "init() had failed", 3);
                    q.a().d(c.f.d.y2.f_2.i("init() had failed", "Interstitial"));
                } else if (initStatus == f1.b_2.INIT_IN_PROGRESS) {
                    // In progress, e() returning true is handled like a failed init; otherwise P
                    // is set, deferring the load.
                    if (f1.c().e()) {
                        loadingSdk.f.a(d_2.a_2.API, "init() had failed", 3);
                        q.a().d(c.f.d.y2.f_2.i("init() had failed", "Interstitial"));
                    } else {
                        // load once init has finished
                        loadingSdk.P = true;
                    }
                } else if (loadingSdk.k != null && loadingSdk.k.c_4 != null && loadingSdk.k.c_4.b != null) {
                    // With config present, O picks the path: c_4.k() when O is false, L.h() when O
                    // is true and L exists, and P set to defer when L is still null.
                    if (!loadingSdk.O) {
                        loadingSdk.c_4.k();
                    } else if (loadingSdk.L == null) {
                        loadingSdk.P = true;
                    } else {
                        loadingSdk.L.h();
                    }
                } else {
                    loadingSdk.f.a(d_2.a_2.API, "No interstitial configurations found", 3);
                    q.a().d(c.f.d.y2.f_2.i("the server response does not contain interstitial data", "Interstitial"));
                }
            }
        } catch (Throwable e) {
            loadingSdk.f.b(d_2.a_2.API, "loadInterstitial()", e);
            q.a().d(new c.f.d.t2.c_2(510, e.getMessage()));
        }

        // add a listener to the interstitial
        InterstitialStateListener interstitialListener = new InterstitialStateListener(this);
        w0 listenerSdk = w0.j();
        listenerSdk.f.a(d_2.a_2.API,("setInterstitialListener(ISListener)"),1);
        // sets the given listener to the provider
        listenerSdk.g.b = interstitialListener;

        h0 provLstnr = h0.b();
        synchronized (provLstnr) {
            // set new listener
            provLstnr.a = interstitialListener;
        }
        q.a().c_4 = interstitialListener;

        // init the Ads SDk
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // The boolean result is ignored; if anything is missing the system prompt opens and its
        // answer arrives in onRequestPermissionsResult.
        requestPermissions();

        skipButton = findViewById(R.id.btn_skip);

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ContextHolder context = new ContextHolder(StartActivity.this);
                // ContextHolder wraps this activity; its context field serves both for the system
                // service and as the no-internet dialog's context.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

                // isConnectedOrConnecting counts a network that is still connecting as connected;
                // no active network at all counts as offline.
                boolean isConnected  = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

                // !isConnected == true reduces to !isConnected, so this and the next if are
                // exclusive and exactly one runs per tap.
                if(!isConnected == true){
                    final Dialog dialog = new Dialog(context.context, R.style.df_dialog);
                    dialog.setContentView(R.layout.dialog_no_internet);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    // The button dismisses through DismissDialogOnClickListener; back or a touch
                    // outside also cancels, since both flags are true.
                    View btOkay = dialog.findViewById(R.id.btnSpinAndWinRedeem);
                    btOkay.setOnClickListener(new DismissDialogOnClickListener(context,dialog));

                    dialog.show();
                }

                if (isConnected == true) {
                    // When the interstitial is loaded, the progress dialog shows first, and 3000 ms
                    // later the ad is shown and the dialog hidden. This branch does not start
                    // EditProfileActivity.
                    if (interstitialAd.isAdLoaded()) {

                        shared.ui.widget.progress.ProgressDialogs.showProgress(StartActivity.this);

                        // The no-argument Handler binds to this thread's looper, the main thread
                        // during a click, so the delayed show runs there; each tap while the ad is
                        // loaded queues another show 3000 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                interstitialAd.show();
                                shared.ui.widget.progress.ProgressDialogs.hideProgress(StartActivity.this);

                            }
                        }, 3000);

                    } else {
                        //else open next blank activity
                        Intent intent = new Intent(StartActivity.this,EditProfileActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });

    }

    /**
     * Every permission starts as granted and is then overwritten by the actual results, so one
     * that was already granted and not requested counts as granted. Only camera and audio decide
     * the outcome; storage results are recorded but never checked. Example: only RECORD_AUDIO
     * requested and denied gives CAMERA granted, RECORD_AUDIO denied, and the dialog path runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       switch (requestCode) {
           case PERMISSION_RESULT:
               HashMap<String, Integer> perms = new HashMap<>();
               perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
               perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
               perms.put(Manifest.permission.READ_EXTERNAL_STORAGE,PackageManager.PERMISSION_GRANTED);
               perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,PackageManager.PERMISSION_GRANTED);
               // An empty result array, which Android delivers when the request is interrupted,
               // skips all handling.
               if(grantResults.length > 0) {
                   for(int i=0;i<permissions.length;i++){
                       perms.put(permissions[i], grantResults[i]);
                   }
                  if(perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                       || perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                       //if  permission denied.
                       if(!ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.CAMERA)
                       && !ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.RECORD_AUDIO)){
                           //If user ticked the checkbox of 'dont ask again'

                           AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StartActivity.this);
                           // Writing the builder's P fields directly has the same effect as
                           // setTitle, setMessage and setCancelable.
                           alertDialogBuilder.P.mTitle = getString(R.string.permission);
                           alertDialogBuilder.P.mMessage = getString(R.string.permission_neverask);
                           alertDialogBuilder.P.mCancelable = false;
                           alertDialogBuilder.setPositiveButton(getString(R.string.ok), new PermissionSettingsListener(StartActivity.this));
                           alertDialogBuilder.show();
                       }
                       else{
                           // This dialog stays cancelable; its OK runs checkPermissions, which
                           // asks again for whatever is still missing, so the cycle repeats for as
                           // long as the user keeps denying without "don't ask again".
                           AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StartActivity.this);
                           alertDialogBuilder.P.mTitle = getString(R.string.permission);
                           alertDialogBuilder.P.mMessage = getString(R.string.permission_message);
                           alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialogInterface, int i) {
                                   checkPermissions(StartActivity.this);
                               }
                           });
                           alertDialogBuilder.create().show();
                           //else user didn't tick the checkbox , try again.
                       }
                   }
               }
               break;

       }
    }

    /**
     * Static entry point so code holding only a StartActivity reference can re-run the permission
     * request.
     */
    public static boolean checkPermissions(@NonNull StartActivity activity){
        return  activity.requestPermissions();
    }
    /**
     * Returns true only when all four permissions are already granted; otherwise it requests just
     * the missing ones under PERMISSION_RESULT and returns false at once, without waiting for the
     * answer. Example: camera granted and the other three not gives a three-permission request.
     */
    public final boolean requestPermissions(){
        int cameraPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
        int microphonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int externalStorage = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStorage = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if(cameraPermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CAMERA);

        if (microphonePermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);

        if (externalStorage != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_RESULT);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
