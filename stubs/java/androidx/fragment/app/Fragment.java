// Stand-in for androidx's Fragment (not served here): a framework Fragment under the obfuscated
// member names the app calls.
package androidx.fragment.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;

public class Fragment extends android.app.Fragment {
    // The cached layout inflater (see h0).
    public LayoutInflater O;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        J(savedInstanceState);
    }

    // = onCreate; subclasses override it and call super.
    public void J(Bundle savedInstanceState) {
    }

    public Activity g() {
        return getActivity();
    }

    public Activity l() {
        return getActivity();
    }

    public Resources u() {
        return getResources();
    }

    public String x(int resId) {
        return getString(resId);
    }

    // The activity's layout inflater, kept in O.
    public LayoutInflater h0(Bundle savedInstanceState) {
        O = getActivity().getLayoutInflater();
        return O;
    }
}
