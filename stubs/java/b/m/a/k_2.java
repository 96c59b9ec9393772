// Stand-in for androidx's fragment manager implementation: wraps the framework FragmentManager.
package b.m.a;

import android.app.FragmentManager;

public class k_2 {
    public final FragmentManager manager;

    public k_2(FragmentManager manager) {
        this.manager = manager;
    }
}
