// Stand-in for the ad-mediation SDK's interstitial config (obfuscated name as in the code).
package c.f.d.u2;

import java.util.ArrayList;

public class h_2 {
    /** Placements. */
    public final ArrayList<i_2> a = new ArrayList<>();
    /** Default placement. */
    public i_2 j;
}
