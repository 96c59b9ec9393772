/*
 * Starts floating text animations on the local video screen: each run launches count independent
 * animations of the same text, each rising from the bottom edge to the top inside
 * animation_holder, each with its own LocalAnimationListener.
 */
package app.callbacks;

import android.view.ViewGroup;

import app.emoji.AnimationBuilder;
import app.emoji.EdgePosition;

import com.lanlevio.languages.translatorfree.LocalVideoActivity;
import com.lanlevio.languages.translatorfree.R;

public class LocalAnimationRunnable implements Runnable
{
    public final LocalVideoActivity activity;
    public final int count;
    public final String text;

    public LocalAnimationRunnable(LocalVideoActivity activity, int count, String text) {
        this.activity = activity;
        this.count = count;
        this.text = text;
    }

    @Override
    public void run() {
            // One builder per pass with amount 1, so count 4 starts four animations, and count 0
            // or less starts none.
            for (int i = 0; i < this.count; i++) {
                AnimationBuilder builder = new AnimationBuilder();
                builder.amount = 1;
                builder.sizeFactor = 0.2F;
                builder.startEdge = EdgePosition.BOTTOM;
                builder.endEdge = EdgePosition.TOP;
                builder.text = this.text;
                builder.listener = new LocalAnimationListener(this.activity);
                builder.start(this.activity, (ViewGroup) this.activity.findViewById(R.id.animation_holder));
            }
    }
}
