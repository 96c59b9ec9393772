/*
 * Shows a full-screen player for the intent's "video_link" and starts a one-second Timer driving a
 * LocalVideoTimerTask. A like button toggles the emoji strip, fed from Constant.emojiList, and a
 * hang-up button ends the screen. cancelTimer is the single place the timer stops; both hangUp and
 * onDestroy reach it.
 */
package com.lanlevio.languages.translatorfree;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseActivity;
import app.callbacks.LocalVideoTimerTask;
import app.emoji.EmojiAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a video from the given link as if it were a call: the duration counts up every second,
 * emoji picks fly on this screen only, and hang up ends it.
 */
public class LocalVideoActivity extends BaseActivity implements View.OnClickListener {
    public VideoView videoView;
    public TextView durationText;
    public ImageView likeButton, disconnectButton;
    /**
     * The picked-emoji preview, cleared when an emoji lands.
     */
    public ImageView emojiImage;
    public RecyclerView emojiPanel;
    public EmojiAdapter emojiAdapter;
    public FrameLayout animationHolder;
    public int selectedEmoji;

    public Timer durationTimer;
    public TimerTask durationTask;
    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs the
     * activity.
     */
    public final Handler handler = new Handler();
    public long elapsedSeconds = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_local_video);

        videoView = findViewById(R.id.videoView);
        durationText = findViewById(R.id.txtCallDuration);
        likeButton = findViewById(R.id.imgLike);
        disconnectButton = findViewById(R.id.imgDisconnectCall);
        emojiImage = findViewById(R.id.imgSelectedEmoji);
        animationHolder = findViewById(R.id.animation_holder);

        emojiPanel = findViewById(R.id.recylerViewSelectEmoji);
        emojiPanel.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL, true));
        emojiAdapter = new EmojiAdapter(this, Constant.emojiList);
        emojiPanel.setAdapter(emojiAdapter);

        likeButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);

        String link = getIntent().getStringExtra("video_link");
        // With a missing or empty link nothing plays, but the duration timer still starts.
        if (!TextUtils.isEmpty(link)) {
            videoView.setVideoURI(Uri.parse(link));
            videoView.start();
        }

        // The duration ticks every 1000 ms from now, like the call timer.
        elapsedSeconds = 0;
        durationTimer = new Timer();
        durationTask = new LocalVideoTimerTask(this);
        // Delay 0 makes the first tick run at once; schedule is fixed-delay, so each tick follows
        // the previous one by 1000 ms and late ticks are not caught up.
        durationTimer.schedule(durationTask, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLike: {
                // Each press flips the strip between shown and gone.
                if (emojiPanel.getVisibility() == View.VISIBLE) {
                    emojiPanel.setVisibility(View.GONE);
                } else {
                    emojiPanel.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.imgDisconnectCall: {
                hangUp();
                break;
            }
        }
    }

    /**
     * Idempotent: both the timer and its task are cancelled and set to null.
     */
    public void cancelTimer() {
        if (durationTimer != null) {
            durationTimer.cancel();
            // Clearing the fields makes a second call, such as onDestroy after hangUp, skip both
            // branches.
            durationTimer = null;
        }
        if (durationTask != null) {
            durationTask.cancel();
            durationTask = null;
        }
    }

    public void hangUp() {
        cancelTimer();
        // Playback stops before finish, so the video does not keep running while the activity is
        // torn down.
        videoView.stopPlayback();
        finish();
    }

    @Override
    public void onDestroy() {
        // Also covers leaving without hangUp, such as by the back button, so the Timer thread does
        // not outlive the screen.
        cancelTimer();
        super.onDestroy();
    }
}
