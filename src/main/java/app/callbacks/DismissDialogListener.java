package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.lanlevio.languages.translatorfree.StartActivity;

/**
 * Click listener for StartActivity that only closes the dialog it was built with. The activity
 * reference is kept, but the click does not read it.
 */
public class DismissDialogListener implements View.OnClickListener
{
    public final StartActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(StartActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
