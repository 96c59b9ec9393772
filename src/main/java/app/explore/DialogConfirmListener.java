/*
 * When the dialog's button is pressed, this stores in Constant, through the fragment's context,
 * that the dialog should no longer be shown, then runs the fragment's retryConnect.
 */
package app.explore;

import android.content.DialogInterface;

import com.lanlevio.languages.translatorfree.Constant;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final ExploreFragment adManager;

    public DialogConfirmListener(ExploreFragment adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Constant.setShowDialog(adManager.context, false);
        ExploreFragment.retryConnect(adManager);
    }
}
