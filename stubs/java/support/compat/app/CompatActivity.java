// Stand-in for the support library's compat activity (not served here): a framework Activity whose
// fragment manager is the framework one.
package support.compat.app;

import android.app.Activity;

import b.m.a.k_2;

public class CompatActivity extends Activity {
    private k_2 fragments;

    // The fragment manager, over getFragmentManager().
    public k_2 p() {
        if (fragments == null) {
            fragments = new k_2(getFragmentManager());
        }
        return fragments;
    }
}
