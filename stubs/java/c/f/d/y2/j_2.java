// Stand-in for the ad-mediation SDK's server config (obfuscated name as in the code); never fetched here.
package c.f.d.y2;

import c.f.d.u2.g_2;

public class j_2 {
    /** Ad-units config. */
    public g_2 c_4;
}
