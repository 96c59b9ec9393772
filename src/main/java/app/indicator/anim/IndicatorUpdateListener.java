/*
 * Copies one animator's current float into a single slot of a BallPulseIndicator's scales array
 * and asks for a redraw, so each ball in draw follows its own animator.
 */
package app.indicator.anim;

import android.animation.ValueAnimator;

public class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final BallPulseIndicator indicator;
	public final int index;
	
	public IndicatorUpdateListener(BallPulseIndicator ballPulseIndicator,  int i) {
		this.indicator = ballPulseIndicator;
		this.index = i;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		indicator.scales[index] = (Float) valueAnimator.getAnimatedValue();
		indicator.invalidateSelf();
	}
}
