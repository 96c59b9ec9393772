package app.indicator.anim;

import app.indicator.IndicatorDrawable;

/**
 * The three-ball pulse indicator. IndicatorDrawable draws and animates it; each ball's
 * IndicatorUpdateListener writes its scale here.
 */
public class BallPulseIndicator extends IndicatorDrawable {
    public float[] scales = new float[]{1f, 1f, 1f};
}
