/*
 * Picks a random pixel point on one edge of the display and returns it as {x, y}. RANDOM chooses
 * one of the four real edges and recurses once.
 */
package app.emoji;

import android.app.Activity;

import java.util.Random;

public class SpawnPointPicker {

    public int[] pickSpawnPoint(Activity activity, EdgePosition edge) {
        switch (edge) {
            case TOP:
                int width = activity.getResources().getDisplayMetrics().widthPixels;

                // On a 1080-pixel-wide display, x is 0 to 1079 and y is 0.
                return new int[]{new Random().nextInt(width), 0};

            case LEFT:

                int height = activity.getResources().getDisplayMetrics().heightPixels;
                return new int[]{0, new Random().nextInt(height)};

            case RIGHT:
                width = activity.getResources().getDisplayMetrics().widthPixels;
                height = activity.getResources().getDisplayMetrics().heightPixels;

                // x equals width itself, one past the last pixel column; y is 0 to height-1.
                return new int[]{width, new Random().nextInt(height)};
            case BOTTOM:
                width = activity.getResources().getDisplayMetrics().widthPixels;
                height = activity.getResources().getDisplayMetrics().heightPixels;

                // Likewise y equals height, one past the last pixel row.
                return new int[]{new Random().nextInt(width), height};

            default:
                // RANDOM: pick one of the four edges
                return pickSpawnPoint(activity, new EdgePosition[]{EdgePosition.LEFT, EdgePosition.TOP, EdgePosition.BOTTOM, EdgePosition.RIGHT}[new Random().nextInt(4)]);
        }
    }
}
