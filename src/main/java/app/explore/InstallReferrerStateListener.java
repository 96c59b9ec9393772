/*
 * Receives the install referrer client's setup result for an ExploreFragment and records in
 * Constant, through the fragment's context, whether the referrer check is finished.
 */
package app.explore;

import android.util.Log;

import com.lanlevio.languages.translatorfree.Constant;

public class InstallReferrerStateListener implements com.android.installreferrer.api.InstallReferrerStateListener {
    public final ExploreFragment adManager;

    public InstallReferrerStateListener(ExploreFragment adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Codes 0 (connected) and 2 (API unavailable) both mark the check as done. Code 1 only
        // logs and leaves the flag as it was. Any other code, like a disconnect, changes nothing.
        switch (responseCode) {
            case 0:
                /*Connection established*/
                Log.d("Install_Reffer", " Connection established");
                Constant.setReferrerChecked(adManager.context, true);
                break;
            case 2:
                /*API not available in the current Play Store app*/
                Log.d("Install_Reffer", " API not available on the current Play Store app.");
                Constant.setReferrerChecked(adManager.context, true);
                break;
            case 1:
                /*Connection couldn't be established*/
                Log.d("Install_Reffer", " Connection couldn't be established.");
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
