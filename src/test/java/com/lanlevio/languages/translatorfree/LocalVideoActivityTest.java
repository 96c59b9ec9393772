/*
 * Drives the local video screen in one test. The activity is built with a video link extra, and
 * the test checks that playback starts, that the elapsed-time label advances, that the emoji
 * reaction panel and its fly-up animation work, and that hanging up tears everything down.
 * Constant.emojiList and the counter setting are static state that the activity reads, so both are
 * set before setup.
 */
package com.lanlevio.languages.translatorfree;

import static com.lanlevio.languages.translatorfree.CallControlsTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowVideoView;

/** The local video screen as CallCountdownTask opens it. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {
    @Test
    public void playsCountsFliesLocallyAndHangsUp() throws Exception {
        // With the choreographer paused, frame callbacks run only as Robolectric's clock advances,
        // so timer ticks and animation steps stay under the test's control.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Constant.emojiList = new ArrayList<>(Arrays.asList(app.getAssets().list("emojis")));
        Constant.setCounter(app, 2);
        String link = "http://127.0.0.1:8060/videos/2.mp4";
        ActivityController<LocalVideoActivity> c = Robolectric.buildActivity(LocalVideoActivity.class,
                new Intent(app, LocalVideoActivity.class).putExtra("video_link", link)).setup();
        LocalVideoActivity a = c.get();
        ShadowVideoView video = shadowOf(a.videoView);
        assertEquals(link, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(until(() -> "00:00:01".equals(a.durationText.getText().toString())));
        // Worked example: 3724 seconds plus one tick is 3725, which is 1 h, 2 min and 5 s. The
        // label must reach "01:02:05", which shows that the timer counts on from this field.
        a.elapsedSeconds = 3724;
        assertTrue(until(() -> "01:02:05".equals(a.durationText.getText().toString())));

        a.likeButton.performClick();
        assertEquals(View.VISIBLE, a.emojiPanel.getVisibility());
        ((ViewGroup) a.emojiPanel.getChildAt(a.emojiPanel.getChildCount() - 1)).getChildAt(0).performClick();
        assertEquals(View.GONE, a.emojiPanel.getVisibility());
        assertEquals(2, a.animationHolder.getChildCount());
        assertTrue(until(() -> a.emojiImage.getDrawable() != null));
        assertTrue(until(() -> a.animationHolder.getChildCount() == 0));
        assertNull(a.emojiImage.getDrawable());

        Constant.emojiList = new ArrayList<>(); // a tap then only hides the panel
        a.likeButton.performClick();
        ((ViewGroup) a.emojiPanel.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.GONE, a.emojiPanel.getVisibility());

        // Hanging up must finish the activity, stop the video and null the timer before the
        // lifecycle below is torn down.
        a.disconnectButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertNull(a.durationTimer);
        c.pause().stop().destroy();
    }
}
