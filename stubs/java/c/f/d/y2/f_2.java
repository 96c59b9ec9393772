// Stand-in for the ad-mediation SDK's error builder (obfuscated name as in the code).
package c.f.d.y2;

import c.f.d.t2.c_2;

public final class f_2 {

    private f_2() {
    }

    /** A load-failed error (code 510) for an ad unit. */
    public static c_2 i(String message, String adUnit) {
        return new c_2(510, adUnit + " - " + message);
    }
}
