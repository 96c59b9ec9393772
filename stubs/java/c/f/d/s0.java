// Stand-in for the ad-mediation SDK's ad units (obfuscated name as in the code).
package c.f.d;

public enum s0 {
    INTERSTITIAL,
    REWARDED_VIDEO,
    OFFERWALL
}
