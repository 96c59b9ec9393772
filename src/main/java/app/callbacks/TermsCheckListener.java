package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.lanlevio.languages.translatorfree.StartActivity;

/**
 * Accept button handler for StartActivity's terms dialog. The dialog closes only when both the
 * terms and privacy boxes are checked; otherwise a short toast asks for both and the dialog stays
 * open.
 */
public class TermsCheckListener implements View.OnClickListener
{
    public final StartActivity activity;
    public final CheckBox termsCheckBox;
    public final CheckBox privacyCheckBox;
    public final Dialog dialog;

    public TermsCheckListener(
        StartActivity activity,
        CheckBox termsCheckBox,
        CheckBox privacyCheckBox,
        Dialog dialog
    ) {
        this.activity = activity;
        this.termsCheckBox = termsCheckBox;
        this.privacyCheckBox = privacyCheckBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Either box left unchecked is enough to keep the dialog showing.
        if (!this.termsCheckBox.isChecked() || !this.privacyCheckBox.isChecked()) {
            Toast.makeText(this.activity, "Accept both condition !", Toast.LENGTH_SHORT).show();
        } else {
            this.dialog.dismiss();
        }
    }
}
