/*
 * Ticks the live call's duration clock: each Timer run posts to the activity's handler, which adds
 * one to elapsedSeconds and writes it to callDurationText as hh:mm:ss.
 */
package app.callbacks;

import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;

import java.util.TimerTask;

public class CallTimerTask extends TimerTask
{
    public final LiveVideoCallActivity activity;

    public CallTimerTask(LiveVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // Counting happens inside the posted runnable, so the increment and the display
                // update happen together on the handler thread.
                CallTimerTask.this.activity.elapsedSeconds++;

                // Split the elapsed seconds into hours, minutes and seconds
                long elapsed = CallTimerTask.this.activity.elapsedSeconds;
                // The cast applies before the modulo, so the int value of elapsed is reduced mod
                // 60.
                int seconds = (int) elapsed % 60;
                long totalMinutes = (elapsed - seconds) / 60L;
                long minutes = totalMinutes % 60L;
                // Example: 3725 seconds gives seconds 5, total minutes 62, minutes 2, hours 1,
                // shown as 01:02:05.
                long hours = (totalMinutes - minutes) / 60L;

                // Formatting uses the default locale; hours keep growing past 99 without wrapping.
                CallTimerTask.this.activity.callDurationText.setText(
                        String.format("%02d", hours) + ":"
                                + String.format("%02d", minutes) + ":"
                                + String.format("%02d", seconds)
                );
            }
        });
    }
}
