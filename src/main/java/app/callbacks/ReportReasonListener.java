/*
 * Handles a choice in the call screen's report dialog. The tapped index picks a reason from the
 * reasons array, and any of the four reason texts checked below blocks the user; a text that
 * matches none does nothing.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;

public class ReportReasonListener implements DialogInterface.OnClickListener
{
    public final LiveVideoCallActivity activity;
    /**
     * Must have the same order as the dialog's items, since which indexes into it directly.
     */
    public final CharSequence[] reasons;

    public ReportReasonListener(LiveVideoCallActivity activity, CharSequence[] reasons)
    {
        this.activity = activity;
        this.reasons = reasons;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The match must be exact, including case and spacing, as with the reason strings written
        // here.
        if (this.reasons[which].equals("Incorrect Detail")) {
            this.activity.blockUser();
        } else if (this.reasons[which].equals("Sexual Contentious")) {
            this.activity.blockUser();
        } else if (this.reasons[which].equals("Harassment & Repulsive Language")) {
            this.activity.blockUser();
        } else if (this.reasons[which].equals("Unreasonable Demand")) {
            this.activity.blockUser();
        }
    }
}
