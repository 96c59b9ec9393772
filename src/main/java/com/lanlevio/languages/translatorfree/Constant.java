package com.lanlevio.languages.translatorfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.languages.translatorfree.retromodel.RegisterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * App-wide settings and shared state. Settings live in SharedPreferences; every method that takes
 * a Context uses the kept application context when it is given null.
 */
public class Constant {
    public static final String TAG = "VideoChatApp";

    // Profile prefs: the user's name.
    public static final String PREFS_NAME = "profile";
    public static final String KEY_NAME = "name";

    // App settings and one-time flags.
    public static final String SETTINGS_NAME = "app_settings";
    public static final String KEY_FIRST_START = "first_start";
    public static final String KEY_REFERRER_CHECKED = "referrer_checked";
    public static final String KEY_SHOW_DIALOG = "show_dialog";
    public static final String KEY_COUNTER = "counter";
    public static final String KEY_SPEAKER_ON = "speaker_on";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final int DEFAULT_COUNTER = 5;

    // The machine where the backend stand-in listens: REST on API_PORT, signalling on SOCKET_PORT.
    public static final String SERVER_HOST = "127.0.0.1";
    public static final int API_PORT = 8060;
    public static final int SOCKET_PORT = 8061;

    /**
     * Application context kept by initialize and setupActivity.
     */
    public static Context appContext;

    // Shared state
    public static ArrayList<String> emojiList = new ArrayList<>();
    public static RegisterModel currentUser;
    public static String videoLink;
    /**
     * From the status reply's video_status: 0 hangs up when nobody joins, else a local video plays.
     */
    public static int localVideoMode;
    public static boolean isBlocked;
    public static String blockMessage = "user_block";
    public static String opponentUserId;

    private static String deviceId;

    public static void initialize(Context ctx) {
        keep(ctx);
    }

    /**
     * Keeps the context and makes an uncaught exception log and close this activity.
     */
    public static void setupActivity(final Activity activity) {
        keep(activity);
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e(TAG, "Uncaught exception in " + thread.getName(), e);
                try {
                    activity.finish();
                } catch (Exception ignored) {
                    /*NOP*/
                }
            }
        });
    }

    private static void keep(Context ctx) {
        if (ctx != null) {
            appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    private static Context context(Context ctx) {
        if (ctx == null) {
            return appContext;
        }
        if (appContext == null) {
            keep(ctx);
        }
        return ctx;
    }

    private static SharedPreferences settings(Context ctx) {
        return context(ctx).getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences profile(Context ctx) {
        return context(ctx).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Profile name

    public static void saveName(Context ctx, String name) {
        profile(ctx).edit().putString(KEY_NAME, name).apply();
    }

    public static String getNickname(Context ctx) {
        return profile(ctx).getString(KEY_NAME, "");
    }

    // One-time flags

    /**
     * True on the first start only: the first call records that the app has started.
     */
    public static boolean isFirstStart(Context ctx) {
        SharedPreferences prefs = settings(ctx);
        boolean first = prefs.getBoolean(KEY_FIRST_START, true);
        if (first) {
            prefs.edit().putBoolean(KEY_FIRST_START, false).apply();
        }
        return first;
    }

    public static boolean isReferrerEnabled(Context ctx) {
        return true;
    }

    public static boolean isReferrerHandled(Context ctx) {
        return settings(ctx).getBoolean(KEY_REFERRER_CHECKED, false);
    }

    public static void setReferrerChecked(Context ctx, boolean checked) {
        settings(ctx).edit().putBoolean(KEY_REFERRER_CHECKED, checked).apply();
    }

    /**
     * True until the Explore notice is accepted.
     */
    public static boolean isAlertEnabled(Context ctx) {
        return settings(ctx).getBoolean(KEY_SHOW_DIALOG, true);
    }

    public static void setShowDialog(Context ctx, boolean show) {
        settings(ctx).edit().putBoolean(KEY_SHOW_DIALOG, show).apply();
    }

    public static boolean canShowAds(Context ctx) {
        return true;
    }

    // Settings

    public static int getCounter(Context ctx) {
        return settings(ctx).getInt(KEY_COUNTER, DEFAULT_COUNTER);
    }

    public static void setCounter(Context ctx, int counter) {
        settings(ctx).edit().putInt(KEY_COUNTER, counter).apply();
    }

    /**
     * How many emojis one pick sends: the Settings counter.
     */
    public static int getEmojiCount(Context ctx) {
        return getCounter(ctx);
    }

    public static void setSpeakerOn(Context ctx, boolean on) {
        settings(ctx).edit().putBoolean(KEY_SPEAKER_ON, on).apply();
    }

    public static boolean isSpeakerOn(Context ctx) {
        return settings(ctx).getBoolean(KEY_SPEAKER_ON, false);
    }

    // Helpers

    /**
     * Uniform in [min, max], both ends included.
     */
    public static int getRandomNumber(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }

    /**
     * ANDROID_ID, or else a UUID kept in the settings, so the id stays the same for this install.
     */
    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        if (appContext == null) {
            deviceId = UUID.randomUUID().toString();
            return deviceId;
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = settings(null);
            id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        deviceId = id;
        return deviceId;
    }

    public static Map<String, String> getRegisterParam(Context ctx) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", getDeviceId());
        params.put("name", getNickname(ctx));
        return params;
    }

    /**
     * The platform tag, sent as field "extra".
     */
    public static String getRegisterExtra() {
        return "android";
    }

    public static String getBaseUrl() {
        return "http://" + SERVER_HOST + ":" + API_PORT + "/";
    }

    public static String getSocketUrl() {
        return "http://" + SERVER_HOST + ":" + SOCKET_PORT;
    }

    public static String getPrivacyUrl() {
        return getBaseUrl() + "privacy";
    }

    public static void openPrivacyPolicy(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getPrivacyUrl())));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No browser for the privacy policy", e);
        }
    }

    /**
     * True when some activity resolves the intent.
     */
    public static boolean canHandleIntent(Intent intent, Activity activity) {
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }
}
