// Stand-in for the ad-mediation SDK's placement config (obfuscated name as in the code).
package c.f.d.u2;

public class i_2 {
    /** Placement name. */
    public String b;
    /** Whether it is the default placement. */
    public boolean c_4;
}
