// Stand-in for androidx.appcompat's AppCompatActivity (not served here): a framework Activity whose
// fragment manager is the framework one.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private FragmentManager fragments;

    // The fragment manager, over getFragmentManager().
    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) {
            fragments = new FragmentManager(getFragmentManager());
        }
        return fragments;
    }
}
