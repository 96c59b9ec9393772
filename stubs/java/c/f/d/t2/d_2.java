// Stand-in for the ad-mediation SDK's logger base (obfuscated names as in the code).
package c.f.d.t2;

public abstract class d_2 {

    /** Log tags. */
    public enum a_2 {
        API
    }

    /** Logs at level 0 verbose, 1 info, 2 warning, 3 error. */
    public abstract void a(a_2 tag, String message, int level);

    public abstract void b(a_2 tag, String message, Throwable error);
}
