// Stand-in for the ad-mediation SDK's ad-units config (obfuscated name as in the code).
package c.f.d.u2;

public class g_2 {
    /** Interstitial config. */
    public h_2 b;
}
