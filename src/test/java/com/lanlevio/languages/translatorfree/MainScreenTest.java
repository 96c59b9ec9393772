/*
 * Covers VideoCall_Activity with its Explore fragment. It checks the display name, the menu
 * swapping fresh fragments into the container, the referrer check with its notice dialog and emoji
 * loading, and the tiles and ad callbacks that start LiveVideoCallActivity once camera and
 * microphone are granted. setUp resets Constant before each test, and start() builds the activity
 * and idles the looper. The helpers asked() and assertCall() each consume started intents from the
 * activity's queue, so their order in a test must match the order in which the screen starts
 * activities.
 */
package com.lanlevio.languages.translatorfree;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import app.explore.AdMobEventListener;
import app.explore.ExploreFragment;
import app.explore.InterstitialAdEventHandler;
import app.explore.SettingsFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Main screen: VideoCall_Activity with its Explore fragment. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static final String[] PERMS = {CAMERA, RECORD_AUDIO};
    Application app;
    VideoCall_Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        Constant.initialize(app);
        // Clearing the referrer flag and the notice switch gives each test a first-run Explore; a
        // test that wants the notice turns it on before start().
        Constant.setReferrerChecked(null, false);
        Constant.setShowDialog(null, false);
    }

    VideoCall_Activity start() {
        activity = Robolectric.buildActivity(VideoCall_Activity.class).setup().get();
        // Idling runs the work the screen posted during setup, such as the referrer check, before
        // any assertion reads its state.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    Fragment shown() {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nameAndMenuShowFreshFragments() {
        Constant.saveName(app, "Ann");
        start();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.txtDisplayName)).getText().toString());
        Fragment first = shown();
        assertTrue(first instanceof ExploreFragment);
        activity.findViewById(R.id.setting).performClick();
        assertTrue(shown() instanceof SettingsFragment);
        activity.findViewById(R.id.home).performClick();
        Fragment home = shown();
        assertTrue(home instanceof ExploreFragment);
        // The home tap must build a new ExploreFragment rather than reuse the first one.
        assertNotSame(first, home);
    }

    @Test
    public void exploreReferrerNoticeAndEmojis() throws Exception {
        Constant.setShowDialog(null, true);
        Constant.emojiList = null;
        shadowOf(app).grantPermissions(PERMS);
        start();
        assertTrue(Constant.isReferrerHandled(null));
        assertEquals(Arrays.asList(app.getAssets().list("emojis")), Constant.emojiList);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(app.getString(R.string.alertdialog_content), shadowOf(notice).getMessage().toString());
        // While the notice is showing, no call starts. Only its positive button turns the alert
        // off and opens the call.
        assertNull(next());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(notice.isShowing());
        assertFalse(Constant.isAlertEnabled(null));
        assertCall();

        // The next Explore neither checks the referrer again nor shows the notice.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.home).performClick();
        shown();
        // The flag is cleared after the new Explore is shown. The assertions then prove that this
        // Explore neither ran the check again nor opened another dialog, and that the emoji list
        // keeps six entries.
        Constant.setReferrerChecked(null, false);
        ShadowLooper.idleMainLooper();
        assertFalse(Constant.isReferrerHandled(null));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(6, Constant.emojiList.size());
    }

    @Test
    public void tileOpensCallOrAsksThenGrantOpensIt() {
        shadowOf(app).grantPermissions(PERMS);
        start();
        ExploreFragment explore = (ExploreFragment) shown();
        // With both permissions already granted, a tile tap opens the call at once.
        explore.rootView.findViewById(R.id.g1).performClick();
        assertCall();

        // Camera alone is not enough: the tap asks for both.
        shadowOf(app).denyPermissions(RECORD_AUDIO);
        explore.rootView.findViewById(R.id.g2).performClick();
        asked();
        shadowOf(app).grantPermissions(PERMS);
        // A result for request 111 whose entries are both 0 (granted) opens the call.
        explore.onRequestPermissionsResult(111, PERMS, new int[]{0, 0});
        assertCall();

        // Ads closing connect the same way.
        new AdMobEventListener(explore).onAdClosed();
        assertCall();
        new InterstitialAdEventHandler(explore).onInterstitialDismissed(explore.interstitialAd);
        assertCall();
    }

    @Test
    public void refusedOrOtherResultsOpenNothing() {
        shadowOf(app).denyPermissions(PERMS);
        start();
        ExploreFragment explore = (ExploreFragment) shown();
        new AdMobEventListener(explore).onAdClosed();
        asked();
        // A result containing a -1 (denied) opens nothing. A later all-granted result under code
        // 112 is also ignored, because only code 111 leads to a call.
        explore.onRequestPermissionsResult(111, PERMS, new int[]{0, -1});
        shadowOf(app).grantPermissions(PERMS);
        explore.onRequestPermissionsResult(112, PERMS, new int[]{0, 0});
        assertNull(next());
    }

    void asked() {
        // The framework issues a permission request as an activity started for result. The same
        // intent therefore appears in the for-result queue and in the plain started queue, and
        // both queues must then be empty.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, ask.requestCode);
        assertArrayEquals(PERMS, ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        assertSame(ask.intent, next());
        assertNull(next());
    }

    void assertCall() {
        // Pops exactly one started intent and expects it to target the call screen.
        assertEquals(LiveVideoCallActivity.class.getName(), next().getComponent().getClassName());
    }
}
