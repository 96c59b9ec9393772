// Stand-in for the support library's compat AlertDialog: its builder is the b.b.k.g_2 builder.
package support.compat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import b.b.k.g_2;

public class CompatAlertDialog {

    public static class DialogBuilder extends g_2.a_2 {
        // The same params object as a.
        public final AlertController.b_2 params;

        public DialogBuilder(Context context) {
            super(context);
            this.params = a;
        }

        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            b(text, listener);
            return this;
        }

        public AlertDialog show() {
            return c();
        }
    }
}
