/*
 * Builds the explore screen. onCreateView starts loading two native ads and an interstitial from
 * each of two ad networks, may open an install-referrer connection, sends a registration request,
 * may show an alert, and refills Constant.emojiList from the emojis asset folder. Each of sixteen
 * image tiles shows an interstitial if one is loaded, and otherwise calls connect. connect opens
 * LiveVideoCallActivity once camera and microphone are granted, or else asks for them. Permission
 * results go to EasyPermissions, which runs connect again for request code 111.
 */
package app.explore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.network.ApiClient;
import app.network.ApiService;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.LowApiPermissionsHelper;
import pub.devrel.easypermissions.helper.PermissionHelper;
import pub.devrel.easypermissions.helper.SupportFragmentPermissionHelper;
import shared.ui.widget.progress.ProgressDialogs;

import com.android.installreferrer.api.InstallReferrerClientImpl;
import com.lanlevio.languages.translatorfree.Constant;
import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;
import com.lanlevio.languages.translatorfree.R;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class ExploreFragment extends Fragment{

    /**
     * Set in onCreateView and read by the ad listeners, so they rely on the view being created
     * first.
     */
    public View rootView;
    /**
     * Taken from the inflated view, not from the fragment's host.
     */
    public Context context;

    public String logTag;

    //GG And FB Ads
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Shown after a 3000 ms progress delay by the odd-numbered tiles.
     */
    public InterstitialAd interstitialAd;
    /**
     * Rendered by ExploreNativeAdListener into native_ad_container when it loads.
     */
    public NativeAd nativeAd1;
    /**
     * Uses the same placement id as nativeAd1, but its events go to NativeAdEventHandler.
     */
    public NativeAd nativeAd2;

    /**
     * The sixteen tiles bound to ids g1 to g16; odd and even tiles differ only in which
     * interstitial they try.
     */
    public ImageView emojiView1;
    public ImageView emojiView2;
    public ImageView emojiView3;
    public ImageView emojiView4;
    public ImageView emojiView5;
    public ImageView emojiView6;
    public ImageView emojiView7;
    public ImageView emojiView8;
    public ImageView emojiView9;
    public ImageView emojiView10;
    public ImageView emojiView11;
    public ImageView emojiView12;
    public ImageView emojiView13;
    public ImageView emojiView14;
    public ImageView emojiView15;
    public ImageView emojiView16;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything below depends on rootView and context, so inflation comes first.
        rootView = inflater.inflate(R.layout.fragment_exploler, container, false);

        context = rootView.getContext();

        // All ad loads are started here and finish later through their listeners; none blocks view
        // creation.
        nativeAd1 = new NativeAd(context, getString(R.string.fb_native));
        nativeAd1.loadAd(
                nativeAd1.buildLoadAdConfig()
                        .withAdListener(new ExploreNativeAdListener(this))
                        .build());

        nativeAd2 = new NativeAd(context, getString(R.string.fb_native));
        nativeAd2.loadAd(
                nativeAd2.buildLoadAdConfig()
                        .withAdListener(new NativeAdEventHandler(this))
                        .build());


        interstitialAd = new InterstitialAd(context, getString(R.string.fb_interstitial));
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdEventHandler(this))
                        .build());

        // The AdMob listener is attached after loadAd is called, not before.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(getString(R.string.admob_fullscreen));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdMobEventListener(this));



        // Referrer client connection
        boolean referrerHandled = Constant.isReferrerHandled(context);
        // Connects only when the referrer is enabled and not yet handled; the outcome goes to
        // InstallReferrerStateListener.
        if(Constant.isReferrerEnabled(context) && !referrerHandled){

            // This local shadows the field with the same value.
            Context context = this.context;

            // A null context would throw out of onCreateView and stop the screen from being
            // created.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // The connection result is delivered to InstallReferrerStateListener, which receives
            // this fragment.
            new InstallReferrerClientImpl(context).startConnection(new InstallReferrerStateListener(this));

        }

        // Send the register request
        ApiClient.getClient().create(ApiService.class)
                .request(Constant.getRegisterParam(context), Constant.getRegisterExtra())
                .enqueue(new RegisterResponseCallback(this));


       // Alert dialog
        if(Constant.isAlertEnabled(context)){

            // Title, message, icon and the cancelable flag are written directly onto the builder's
            // P params. Cancelable false means the back key does not dismiss the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.P.mTitle = getResources().getString(R.string.app_name);
            builder.P.mMessage = getResources().getString(R.string.alertdialog_content);
            builder.P.mIconId = R.drawable.ic_report_uer;
            builder.P.mCancelable = false;

            // DialogConfirmListener receives the press on the single positive button.
            builder.setPositiveButton(getResources().getString(R.string.accept_process), new DialogConfirmListener(this));

            //Show
            builder.show();
        }





        try {
            String[] files = context.getAssets().list("emojis");
            // The shared list is replaced on every view creation, so its order always follows the
            // asset listing.
            Constant.emojiList = new ArrayList<>();
            for( int i = 0; i < files.length; ++i)
            {
                Constant.emojiList.add(files[i]);
            }
        }catch (Exception e){
            e.printStackTrace();

        }




        // Each id must be an ImageView in fragment_exploler, or the cast throws.
        emojiView1 =(ImageView) rootView.findViewById(R.id.g1);
        emojiView2 =(ImageView) rootView.findViewById(R.id.g2);
        emojiView3 =(ImageView) rootView.findViewById(R.id.g3);
        emojiView4 =(ImageView) rootView.findViewById(R.id.g4);
        emojiView5 =(ImageView) rootView.findViewById(R.id.g5);
        emojiView6 =(ImageView) rootView.findViewById(R.id.g6);
        emojiView7 =(ImageView) rootView.findViewById(R.id.g7);
        emojiView8 =(ImageView) rootView.findViewById(R.id.g8);
        emojiView9 =(ImageView) rootView.findViewById(R.id.g9);
        emojiView10 =(ImageView) rootView.findViewById(R.id.g10);
        emojiView11 =(ImageView) rootView.findViewById(R.id.g11);
        emojiView12 =(ImageView) rootView.findViewById(R.id.g12);
        emojiView13 =(ImageView) rootView.findViewById(R.id.g13);
        emojiView14 =(ImageView) rootView.findViewById(R.id.g14);
        emojiView15 =(ImageView) rootView.findViewById(R.id.g15);
        emojiView16 =(ImageView) rootView.findViewById(R.id.g16);


        // Odd tile, Facebook path: if the interstitial is loaded, a progress dialog shows for 3000
        // ms, then the ad shows and the dialog hides. If it is not loaded, the tap goes straight
        // to connect.
        emojiView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    ProgressDialogs.showProgress(getActivity());      //Facebook Ad
                    // A Handler created without arguments binds to the current thread's looper,
                    // which is the main thread inside onClick, so run executes there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            ProgressDialogs.hideProgress(getActivity());
                        }
                    }, 3000);
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        // Even tile, AdMob path: the ad shows at once with no delay, and a null or unloaded ad
        // falls through to connect.
        emojiView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMobInterstitial !=null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        // Same Facebook path as tile 1.
        emojiView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    ProgressDialogs.showProgress(getActivity());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            ProgressDialogs.hideProgress(getActivity());
                        }
                    }, 3000);
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        // Same AdMob path as tile 2.
        emojiView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMobInterstitial !=null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        // Same Facebook path as tile 1.
        emojiView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    ProgressDialogs.showProgress(getActivity());      //Facebook Ad
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            ProgressDialogs.hideProgress(getActivity());
                        }
                    }, 3000);
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        // Same AdMob path as tile 2.
        emojiView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMobInterstitial !=null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        emojiView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    ProgressDialogs.showProgress(getActivity());      //Facebook Ad
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            ProgressDialogs.hideProgress(getActivity());
                        }
                    }, 3000);
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        emojiView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMobInterstitial !=null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        emojiView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    ProgressDialogs.showProgress(getActivity());      //Facebook Ad
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            ProgressDialogs.hideProgress(getActivity());
                        }
                    }, 3000);
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        emojiView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMobInterstitial !=null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        // Same Facebook path as tile 1.
        emojiView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    ProgressDialogs.showProgress(getActivity());      //Facebook Ad
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            ProgressDialogs.hideProgress(getActivity());
                        }
                    }, 3000);
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        // Same AdMob path as tile 2.
        emojiView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMobInterstitial !=null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        emojiView13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    ProgressDialogs.showProgress(getActivity());      //Facebook Ad
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            ProgressDialogs.hideProgress(getActivity());
                        }
                    }, 3000);
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        emojiView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMobInterstitial !=null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        emojiView15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    ProgressDialogs.showProgress(getActivity());      //Facebook Ad
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            ProgressDialogs.hideProgress(getActivity());
                        }
                    }, 3000);
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        // Last AdMob tile; like the others, it opens the call screen only when no ad is ready.
        emojiView16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMobInterstitial !=null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }else{
                    retryConnect(ExploreFragment.this);
                }
            }
        });

        return rootView;
    }

    /**
     * Request code 111 ties this method to the permission request below, so EasyPermissions calls
     * it again once both permissions are granted.
     */
    @AfterPermissionGranted(111)
    private void connect(){
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Both granted: the call screen opens directly and no request is made.
        if(EasyPermissions.hasPermissions(context,perms)){
              startActivity(new Intent(context,LiveVideoCallActivity.class));
        }else{
            PermissionHelper helper = null;
            // Below API 23 permissions are granted at install, so the low-API helper is used;
            // otherwise the support-fragment helper routes the request through this fragment.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                helper = new LowApiPermissionsHelper<>(this);
            }else{
                helper = new SupportFragmentPermissionHelper(this);
            }
            String[] perm=perms;
            int requestCode=111;
            String rationaleText="Need some permissions";
            // Button labels come from the framework's OK and Cancel strings via the helper's
            // context.
            String positiveButton_text=helper.getContext().getString(android.R.string.ok);
            String negativeButton_text=helper.getContext().getString(android.R.string.cancel);
            int theme=-1;

            boolean showRationale=false;
            // Rechecked through the helper's context; if false, a request is made and the method
            // returns.
            boolean hasAllPermission=EasyPermissions.hasPermissions(helper.getContext(),perm.clone());
            if (!hasAllPermission){

               // Stops at the first permission that needs a rationale. For example, if CAMERA was
               // denied before, the rationale dialog covers both permissions.
               for(String per : perm.clone()){
                   //Outcome: true if the app should show a rationale for requesting the permission.
                      showRationale=helper.shouldShowRequestPermissionRationale(per);
                      if (showRationale==true)break;
               }
                if (showRationale) {
                    // The rationale dialog comes first, and the same request code 111 is used for
                    // the request that follows.
                    helper.showRequestPermissionRationale(rationaleText,positiveButton_text,negativeButton_text,theme,requestCode,perm.clone());
                }else{
                    helper.directRequestPermissions(requestCode,perm.clone());
                }
                // The outcome arrives later in onRequestPermissionsResult, not here.
                return;
            }
            // Everything is already granted: report all permissions as granted
            EasyPermissions.onRequestPermissionsResult(requestCode,perm.clone(),new int[perm.length],helper.mHost);


        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions dispatches the result and, when every permission for code 111 is
        // granted, invokes connect.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Static entry point the tile listeners use to reach the private connect on a given fragment.
     */
    public static void retryConnect(ExploreFragment mainFragment) {
        mainFragment.connect();
    }
}
