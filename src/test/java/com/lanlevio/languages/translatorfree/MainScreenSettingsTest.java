/*
 * Exercises the Settings fragment of the main screen. setUp starts the backend, resets Constant
 * and builds VideoCall_Activity, and open() taps the settings icon and returns the fragment in the
 * container. The tests check that the speaker check box, the gender switches and the counter
 * spinner write through to Constant. They also check that the privacy, share and review entries
 * start the expected intents, which next() reads back one at a time.
 */
package com.lanlevio.languages.translatorfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.explore.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Main screen, Settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSettingsTest {
    Application app;
    VideoCall_Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        Constant.initialize(app);
        // The notice dialog is turned off so it cannot sit over the screen that these tests click
        // through.
        Constant.setShowDialog(null, false);
        activity = Robolectric.buildActivity(VideoCall_Activity.class).setup().get();
    }

    SettingsFragment open() {
        activity.findViewById(R.id.setting).performClick();
        // Running pending transactions and idling the main looper attaches the fragment and binds
        // its views before the lookup; otherwise the lookup would find no fragment.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    Intent next() {
        // Each call pops one intent from the activity's started queue, so null means nothing
        // further was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsScreen() {
        Constant.setCounter(null, 7);
        SettingsFragment settings = open();
        CompoundButton speaker = activity.findViewById(R.id.chkIsSpeakerOn);
        speaker.performClick();
        assertTrue(Constant.isSpeakerOn(null));
        speaker.performClick();
        assertFalse(Constant.isSpeakerOn(null));

        // The two switches exclude each other: turning one on turns the other off.
        settings.manSwitch.performClick();
        assertTrue(settings.manSwitch.isChecked() && !settings.womanSwitch.isChecked());
        settings.womanSwitch.performClick();
        assertTrue(settings.womanSwitch.isChecked() && !settings.manSwitch.isChecked());

        Spinner counter = activity.findViewById(R.id.spinnerCounter);
        // The spinner position is the counter minus one. The saved 7 selects position 6, and
        // choosing position 2 stores 3, which can only be read back after the looper has run the
        // selection listener.
        assertEquals(10, counter.getCount());
        assertEquals("1", counter.getItemAtPosition(0));
        assertEquals("10", counter.getItemAtPosition(9));
        assertEquals(6, counter.getSelectedItemPosition());
        counter.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(3, Constant.getCounter(null));
        assertEquals("50.0.1", ((TextView) activity.findViewById(R.id.version)).getText().toString());

        activity.findViewById(R.id.privacy).performClick();
        Intent privacy = next();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(Constant.getPrivacyUrl()), privacy.getData());

        // Share: no app takes it -> nothing starts; with one, text and banner go out.
        activity.findViewById(R.id.share).performClick();
        // With no activity registered for the share intent, the click starts nothing.
        assertNull(next());
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter must accept ACTION_SEND, the default category and text/plain before the
        // package manager will resolve the share intent to the registered component.
        addType(filter);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        activity.findViewById(R.id.share).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // Besides the store link in its text, the share carries a stream extra.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void reviewDialogConfirmOpensStoreCancelCloses() {
        open();
        activity.findViewById(R.id.rl_setting_review).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        // Confirm closes the dialog and also opens the store page by its market URI; cancel,
        // further down, only closes it.
        review.findViewById(R.id.tv_dialog_review_us_confirm).performClick();
        assertFalse(review.isShowing());
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());

        activity.findViewById(R.id.rl_setting_review).performClick();
        review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        review.findViewById(R.id.tv_dialog_review_us_cancel).performClick();
        assertFalse(review.isShowing());
        assertNull(next());
    }

    @Test
    public void counterDefaultsToFiveAndSwitchesMayBothBeOff() {
        // With the stored key removed, the spinner falls back to position 4, which is a counter of
        // 5.
        app.getSharedPreferences(Constant.SETTINGS_NAME, 0).edit().remove(Constant.KEY_COUNTER).commit();
        SettingsFragment settings = open();
        assertEquals(4, ((Spinner) activity.findViewById(R.id.spinnerCounter)).getSelectedItemPosition());
        settings.manSwitch.performClick();
        settings.manSwitch.performClick();
        // Two taps on one switch turn it back off without turning the other on, so both switches
        // can end up off.
        assertFalse(settings.manSwitch.isChecked() || settings.womanSwitch.isChecked());
    }

    static void addType(IntentFilter filter) {
        try {
            // The checked MIME exception is rethrown as AssertionError, so a bad type fails the
            // test without needing a throws clause.
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
    }
}
