/*
 * Advances the local video screen's playback clock. Each Timer run posts work to the activity's
 * handler, which adds one second and shows the total as hh:mm:ss in durationText, zero-padded with
 * the default locale.
 */
package app.callbacks;

import com.lanlevio.languages.translatorfree.LocalVideoActivity;

import java.util.Locale;
import java.util.TimerTask;

public class LocalVideoTimerTask extends TimerTask
{
    public final LocalVideoActivity activity;

    public LocalVideoTimerTask(LocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.handler
            .post(new Runnable() {
                @Override
                public void run() {
                    // The increment happens on the handler thread with the display update, not on
                    // the Timer thread.
                    activity.elapsedSeconds++;

                    // Split the elapsed seconds into hours, minutes and seconds
                    long elapsed = activity.elapsedSeconds;
                    // The int cast happens before % 60.
                    int seconds = (int) elapsed % 60;
                    long totalMinutes = (elapsed - seconds) / 60L;
                    long minutes = totalMinutes % 60L;
                    // Example: 59 seconds shows 00:00:59; 60 gives seconds 0, total minutes 1,
                    // minutes 1, hours 0, shown as 00:01:00.
                    long hours = (totalMinutes - minutes) / 60L;

                    activity.durationText.setText(
                            String.format(Locale.getDefault(), "%02d", hours) + ":"
                                    + String.format(Locale.getDefault(), "%02d", minutes) + ":"
                                    + String.format(Locale.getDefault(), "%02d", seconds)
                    );
                }
            });
    }
}
