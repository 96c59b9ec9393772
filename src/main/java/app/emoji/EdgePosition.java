/*
 * Names the screen edge a spawn point comes from, or RANDOM.
 */
package app.emoji;

public enum EdgePosition {
    TOP,
    LEFT,
    RIGHT,
    BOTTOM,
    RANDOM
}
