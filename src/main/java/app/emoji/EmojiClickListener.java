/*
 * Reacts to a tap on an emoji by hiding the picker, storing the chosen index on the host activity,
 * showing that emoji and starting an emoji animation on the UI thread. On LiveVideoCallActivity it
 * also sends a JSON "emoji" message over the signalling socket, tagged with the room name. On
 * LocalVideoActivity it only animates, and any other activity gets no reaction. The index is the
 * adapter position, but the name is looked up in Constant.emojiList, so that list must hold the
 * same entries in the same order as the adapter's list.
 */
package app.emoji;

import android.util.Log;
import android.view.View;

import app.callbacks.CallAnimationRunnable;
import app.callbacks.LocalAnimationRunnable;
import app.video.chat.core.webrtc.SignallingClient;
import com.squareup.picasso.Picasso;

import com.lanlevio.languages.translatorfree.Constant;
import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;
import com.lanlevio.languages.translatorfree.LocalVideoActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class EmojiClickListener implements View.OnClickListener{
    public final EmojiAdapter adapter;
    /**
     * Fixed when the listener is created at bind time.
     */
    public final int position;

    public EmojiClickListener(EmojiAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }


    @Override
    public void onClick(View view) {
        if (adapter.activity instanceof LiveVideoCallActivity) {
            LiveVideoCallActivity callActivity = (LiveVideoCallActivity) adapter.activity;
            // The picker is hidden before anything else, even when the emoji list turns out to be
            // empty.
            callActivity.emojiRecycler.setVisibility(View.GONE);
            // selectedEmoji is stored before the list check, so it changes even if nothing is
            // shown.
            callActivity.selectedEmoji = position;
            ArrayList<String> emojis = Constant.emojiList;
            // The preview image, the signalling message and the animation are guarded by this
            // empty check.
            if (emojis != null && emojis.size() > 0) {
                Picasso.with(callActivity).load("file:///android_asset/emojis/" + Constant.emojiList.get(callActivity.selectedEmoji))
                        .into(callActivity.emojiImage, null);

                // Send the selected emoji to the other side of the call
                SignallingClient client = callActivity.signallingClient;
                // The same name is used for the preview, the message and the animation.
                String emojiName = Constant.emojiList.get(callActivity.selectedEmoji);
                // The count is read once and used both in the message and in the local animation,
                // so the two agree.
                int emojiCount = Constant.getEmojiCount(callActivity);
                String roomId = callActivity.signallingClient.roomName;
                Log.d("SignallingClient", "ChatMessage() called with: message = [" + emojiName + "]");
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", "emoji");
                    message.put("emoji_name", emojiName);
                    message.put("emoji_count", emojiCount);
                    message.put("room_id", roomId);
                    // Any failure while building or emitting the message is caught and printed,
                    // and the animation below still runs.
                    client.socket.emit("message", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onClick already runs on the main thread, so runOnUiThread runs the animation
                // immediately rather than posting it.
                callActivity.runOnUiThread(new CallAnimationRunnable(callActivity, emojiCount, emojiName));
            }
        } else if (adapter.activity instanceof LocalVideoActivity) {
            LocalVideoActivity localActivity = (LocalVideoActivity) adapter.activity;
            // Same order as the call branch: hide the panel, store the index, then show and
            // animate only if the list is non-empty.
            localActivity.emojiPanel.setVisibility(View.GONE);
            localActivity.selectedEmoji = position;
            ArrayList<String> emojis = Constant.emojiList;
            if (emojis != null && emojis.size() > 0) {
                Picasso.with(localActivity).load("file:///android_asset/emojis/" + Constant.emojiList.get(localActivity.selectedEmoji))
                        .into(localActivity.emojiImage, null);
                String emojiName = Constant.emojiList.get(localActivity.selectedEmoji);
                int emojiCount = Constant.getEmojiCount(localActivity);
                // No message is sent here; the animation is local only.
                localActivity.runOnUiThread(new LocalAnimationRunnable(localActivity, emojiCount, emojiName));
            }
        }
    }
}
