// Stand-in for the ad-mediation SDK's analytics event (obfuscated name as in the code): id and data.
package c.f.c;

import org.json.JSONObject;

public class b_2 {
    public final int a;
    public final JSONObject b;

    public b_2(int id, JSONObject data) {
        this.a = id;
        this.b = data;
    }
}
