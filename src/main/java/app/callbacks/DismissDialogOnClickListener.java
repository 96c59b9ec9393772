package app.callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that closes its dialog; the ContextHolder argument is accepted but not stored.
 */
public class DismissDialogOnClickListener implements View.OnClickListener
{
    public final Dialog dialog;

    public DismissDialogOnClickListener(ContextHolder holder, Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
