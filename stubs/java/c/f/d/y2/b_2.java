// Stand-in for the ad-mediation SDK's capping status (obfuscated name as in the code).
package c.f.d.y2;

public enum b_2 {
    NOT_CAPPED
}
