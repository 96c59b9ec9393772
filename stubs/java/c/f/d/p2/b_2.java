// Stand-in for the ad-mediation SDK's key check result (obfuscated name as in the code).
package c.f.d.p2;

import c.f.d.t2.c_2;

public class b_2 {
    /** Whether the key is valid. */
    public final boolean a;
    /** Why not, or null. */
    public final c_2 b;

    public b_2(boolean valid, c_2 error) {
        this.a = valid;
        this.b = error;
    }
}
