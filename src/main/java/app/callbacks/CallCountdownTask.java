/*
 * Counts down the wait for a partner on the call screen, one step per timer tick, showing the
 * remaining seconds. At zero it either hangs up, or, in local video mode, advances to the next
 * numbered video file, stores that number, opens LocalVideoActivity with the new link and hangs
 * up. Each tick's work is posted to the activity's waitingHandler, so it runs on that handler's
 * thread rather than the Timer thread.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanlevio.languages.translatorfree.Constant;
import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;
import com.lanlevio.languages.translatorfree.LocalVideoActivity;

import java.util.TimerTask;

public class CallCountdownTask extends TimerTask
{
    public final LiveVideoCallActivity activity;

    public CallCountdownTask(LiveVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.waitingHandler.post(new Runnable() {
            @Override
            public void run() {
                // Above zero the tick only decrements; the zero branch runs when a tick sees the
                // value already at 0.
                if (CallCountdownTask.this.activity.waitingTimeSeconds != 0L) {
                    CallCountdownTask.this.activity.waitingTimeSeconds--;
                } else {
                    if(Constant.localVideoMode==0) {
                        CallCountdownTask.this.activity.hangUp();
                    } else {
                        CallCountdownTask.this.activity.cancelWaitingTimer();  //////First cancel time task

                        SharedPreferences sp_data = CallCountdownTask.this.activity.getSharedPreferences("video_c", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp_data.edit();
                        // The stored number starts at 0 when no value has been saved yet.
                        int value = sp_data.getInt("count",0);
                        value=value+1;
                        // Wraps around: with videoCount 5 and a stored 5, value becomes 6 and
                        // resets to 1; with a stored 2 it becomes 3.
                        if(value >  CallCountdownTask.this.activity.videoCount)
                            value = 1;

                        // Replace the file name of the video link with the next numbered video
                        String url = Constant.videoLink ;
                        String fileName = url.substring(url.lastIndexOf("/") + 1);
                        int pos = fileName.lastIndexOf(".");
                        // The extension is the text after the last dot in the file name; a name
                        // with no dot, or whose only dot is its first character, gives an empty
                        // extension, and the new name becomes just the number plus a dot.
                        String ext = pos > 0 ? fileName.substring(pos + 1) : "";

                        // Example: a link ending in /2.mp4 with value 3 becomes one ending in
                        // /3.mp4; Constant.videoLink is updated, so the next rotation starts from
                        // this link.
                        String newLink = Constant.videoLink.replace(fileName,value+"."+ext);
                        Constant.videoLink = newLink;

                        editor.putInt("count",value);
                        // commit writes synchronously, so the new number is saved before the next
                        // activity starts.
                        editor.commit();

                        Log.e("EEE_EDIT",newLink);
                        Intent i = new Intent(CallCountdownTask.this.activity, LocalVideoActivity.class);
                        i.putExtra("video_link",newLink);
                        CallCountdownTask.this.activity.startActivity(i);
                        // The new activity is started before the call is hung up.
                        CallCountdownTask.this.activity.hangUp();

                    }
                }

                // Runs on every tick, including the zero case; 7 is shown as 07.
                CallCountdownTask.this.activity.waitingTimeText.setText(
                        String.format(
                                "%02d",
                                CallCountdownTask.this.activity.waitingTimeSeconds
                        )
                );
            }
        });

    }
}
