// Stand-in for androidx's Fragment (not served here): a framework Fragment with the androidx
// members the app calls.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

public class Fragment extends android.app.Fragment {
    // The cached layout inflater (see performGetLayoutInflater).
    public LayoutInflater mLayoutInflater;

    public Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    // The activity's layout inflater, kept in mLayoutInflater.
    public LayoutInflater performGetLayoutInflater(Bundle savedInstanceState) {
        mLayoutInflater = getActivity().getLayoutInflater();
        return mLayoutInflater;
    }
}
