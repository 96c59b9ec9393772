/*
 * Holds one LiveVideoCallActivity and acts only on the end event; the start, cancel and repeat
 * callbacks are empty.
 */
package app.callbacks;

import android.animation.Animator;

import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;

/**
 * Clears the call screen's picked-emoji preview when an emoji's flight ends.
 */
public class CallAnimationListener implements Animator.AnimatorListener
{
    public final LiveVideoCallActivity activity;

    public CallAnimationListener(LiveVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator also calls onAnimationEnd after a cancel, so a cancelled flight
        // clears the preview too; the null check skips the reset when the activity has no
        // emojiImage.
        if (this.activity.emojiImage != null) {
            this.activity.emojiImage.setImageDrawable(null);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
