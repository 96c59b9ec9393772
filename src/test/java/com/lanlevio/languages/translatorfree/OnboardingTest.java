/*
 * Tests StartActivity, the launcher screen. It covers the terms dialog on first start, the start
 * permission request with its retry or settings dialog, the network check behind "Get started",
 * and the exit dialog on back. Each test builds a fresh activity with start(). Permission results
 * are fed by calling onRequestPermissionsResult directly, using Android's 0 for granted and -1 for
 * denied. Accepted terms persist between activities within a test, so a second start shows no
 * dialog.
 */
package com.lanlevio.languages.translatorfree;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Arrays;

import app.callbacks.StartInterstitialAdListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Start screen: terms dialog, start permissions, "Get started", exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The order matters: the start request must use exactly this order, and CAMERA_DENIED lines up
     * with it, denying only the first entry, the camera.
     */
    private static final String[] ALL = {CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    private static final int[] CAMERA_DENIED = {-1, 0, 0, 0};
    private final Application app = RuntimeEnvironment.getApplication();

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void termsDialogFromLauncherOnFirstStartOnly() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher intent must resolve to StartActivity first, so the terms dialog is tested
        // on the real entry screen.
        assertEquals(StartActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        StartActivity a = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertTrue(a.getStartedButton.isShown());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Term & Condition", ((TextView) d.findViewById(R.id.txtTileDialog)).getText().toString());
        assertEquals(a.getString(R.string.privacy_policy),
                ((TextView) d.findViewById(R.id.txtMessageDialog)).getText().toString());

        // Pressing positive with no box ticked, and then with one box, shows the same toast and
        // keeps the dialog open; only both boxes close it.
        d.findViewById(R.id.btnPositive).performClick();
        assertEquals("Accept both condition !", ShadowToast.getTextOfLatestToast());
        ((CheckBox) d.findViewById(R.id.checkBox1)).setChecked(true);
        ShadowToast.reset();
        d.findViewById(R.id.btnPositive).performClick();
        assertEquals("Accept both condition !", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((CheckBox) d.findViewById(R.id.checkBox2)).setChecked(true);
        d.findViewById(R.id.btnPositive).performClick();
        assertFalse(d.isShowing());

        // Counting dialogs before the second start shows that terms, once accepted, are not shown
        // again.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void startPermissionsRetryAndSettings() {
        StartActivity a = start();
        PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // The first request uses code 186 and asks for all four permissions in the order of ALL.
        assertEquals(186, req.requestCode);
        assertEquals(Arrays.asList(ALL), Arrays.asList(req.requestedPermissions));

        // Denied with rationale: the retry dialog asks again only for what is still missing.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        // A camera denial while a rationale may be shown opens the retry dialog, and its OK asks
        // again for the still-missing camera only.
        a.onRequestPermissionsResult(186, ALL, CAMERA_DENIED);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(a.getString(R.string.permission_message), shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));

        // "Don't ask again": OK opens the app's settings page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        // Without a rationale the denial is treated as permanent, and OK opens this package's
        // details page in system settings.
        a.onRequestPermissionsResult(186, ALL, CAMERA_DENIED);
        d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(a.getString(R.string.permission_neverask), shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getData().toString());
    }

    @Test
    public void permissionResultsThatShowNoDialog() {
        StartActivity a = start();
        // storage alone denied, an empty result, another request code: no dialog
        a.onRequestPermissionsResult(186, new String[] {CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE},
                new int[] {0, 0, -1});
        // An empty result has no denial to act on. Together with the calls around it, this shows
        // that only camera or microphone denials under code 186 open a dialog.
        a.onRequestPermissionsResult(186, new String[0], new int[0]);
        a.onRequestPermissionsResult(185, ALL, CAMERA_DENIED);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // microphone alone denied (camera missing from the result counts as granted): dialog
        a.onRequestPermissionsResult(186, new String[] {RECORD_AUDIO}, new int[] {-1});
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void getStartedNeedsNetwork() {
        StartActivity a = start();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline: the button shows a dialog and starts nothing,
        // and the dialog's button only closes it.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(a).clearNextStartedActivities(); // the start permission request
        a.getStartedButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        d.findViewById(R.id.btnSpinAndWinRedeem).performClick();
        assertFalse(d.isShowing());

        // a connecting network counts as connected
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        // With a network in the CONNECTING state, the button opens the profile editor.
        a.getStartedButton.performClick();
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Dismissing the interstitial ad leads to the same profile screen.
        new StartInterstitialAdListener(a).onInterstitialDismissed(a.interstitialAd);
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialog() {
        StartActivity a = start();
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's home button only closes it and leaves the activity running; btn_exit,
        // below, closes it and finishes the activity.
        d.findViewById(R.id.home).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_exit).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
    }
}
