// Stand-in for the obfuscated compat AlertDialog: only its builder, which makes a framework AlertDialog.
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

public class g_2 {

    public static class a_2 {
        public final AlertController.b_2 a;

        public a_2(Context context) {
            this.a = new AlertController.b_2(context);
        }

        // Positive button.
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.j = listener;
            return this;
        }

        // Create.
        public AlertDialog a() {
            AlertDialog.Builder builder = new AlertDialog.Builder(a.a);
            if (a.c != 0) {
                builder.setIcon(a.c);
            }
            if (a.f != null) {
                builder.setTitle(a.f);
            }
            if (a.h != null) {
                builder.setMessage(a.h);
            }
            if (a.i != null) {
                builder.setPositiveButton(a.i, a.j);
            }
            if (a.q != null) {
                builder.setItems(a.q, a.s);
            }
            builder.setCancelable(a.m);
            return builder.create();
        }

        // Create and show.
        public AlertDialog c() {
            AlertDialog dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
