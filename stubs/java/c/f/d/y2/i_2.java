// Stand-in for the ad-mediation SDK's utilities (obfuscated name as in the code): event data.
package c.f.d.y2;

import org.json.JSONException;
import org.json.JSONObject;

public final class i_2 {

    private i_2() {
    }

    /** Base data of a mediation event. */
    public static JSONObject u(boolean demandOnly) {
        JSONObject data = new JSONObject();
        try {
            data.put("provider", "Mediation");
            if (demandOnly) {
                data.put("isDemandOnly", 1);
            }
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        return data;
    }

    /** Base data of a mediation event, with the programmatic flag and the instance type. */
    public static JSONObject v(boolean demandOnly, boolean programmatic, int instanceType) {
        JSONObject data = u(demandOnly);
        try {
            if (programmatic) {
                data.put("programmatic", 1);
            }
            data.put("instanceType", instanceType);
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        return data;
    }

    /** Whether androidx is on the class path. */
    public static boolean G() {
        try {
            Class.forName("androidx.fragment.app.Fragment");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
