// Stand-in for androidx.appcompat's AlertController (not served here): only its params holder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    // The alert params that the builder fills and turns into a framework AlertDialog.
    public static class b_2 {
        public final Context a;
        // icon resource, 0 for none
        public int c;
        // title
        public CharSequence f;
        // message
        public CharSequence h;
        // positive button text and listener
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public boolean m = true;
        // list items and their listener
        public CharSequence[] q;
        public DialogInterface.OnClickListener s;

        public b_2(Context context) {
            this.a = context;
        }
    }
}
