// Stand-in for the ad-mediation SDK's demand-only interstitial callback relay (obfuscated name as in the code).
package c.f.d;

public class h0 {

    private static final h0 INSTANCE = new h0();

    /** The interstitial listener, may be null. */
    public InterstitialListener a;

    public static h0 b() {
        return INSTANCE;
    }
}
