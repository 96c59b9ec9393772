// Stand-in for androidx's ContextCompat (obfuscated name): checkSelfPermission.
package b.i.f;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return context.checkSelfPermission(permission);
    }
}
