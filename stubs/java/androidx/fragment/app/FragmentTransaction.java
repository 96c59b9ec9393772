// Stand-in for androidx's FragmentTransaction (not served here): records the operations;
// BackStackRecord commits them.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    public static final int OP_REPLACE = 2;

    public static final int TRANSIT_FRAGMENT_FADE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE;

    // One recorded operation.
    public static class Op {
        public final int cmd;
        public final int containerId;
        public final Fragment fragment;
        public final String tag;

        public Op(int cmd, int containerId, Fragment fragment, String tag) {
            this.cmd = cmd;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    public final ArrayList<Op> mOps = new ArrayList<>();
    public int mTransition;
    public boolean mAddToBackStack;
    public boolean mAllowAddToBackStack = true;
    public String mName;

    /**
     * Records with no checks, unlike androidx, which rejects non-public fragment classes and a
     * changed tag or container.
     */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        mOps.add(new Op(opcmd, containerViewId, fragment, tag));
    }

    public abstract int commit();
}
