/*
 * Holds three fixed int style constants, named for a default, a large and a small indicator
 * variant.
 */
package app.indicator;

public final class IndicatorStyles {
    public static final int AVLoadingIndicatorView = 2131951616;
    public static final int AVLoadingIndicatorView_Large = 2131951617;
    public static final int AVLoadingIndicatorView_Small = 2131951618;
}
