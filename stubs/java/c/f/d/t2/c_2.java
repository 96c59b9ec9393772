// Stand-in for the ad-mediation SDK's error (obfuscated name as in the code): code and message.
package c.f.d.t2;

public class c_2 {
    public final int a;
    public final String b;

    public c_2(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + a + ", errorMessage:" + b;
    }
}
