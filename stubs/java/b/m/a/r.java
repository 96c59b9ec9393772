// Stand-in for androidx's FragmentTransaction: records the operations; a_2 commits them.
package b.m.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class r {
    // One recorded operation: op 1 = add, 2 = replace.
    public static class Op {
        public final int op;
        public final int containerId;
        public final Fragment fragment;
        public final String tag;

        public Op(int op, int containerId, Fragment fragment, String tag) {
            this.op = op;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    public final ArrayList<Op> ops = new ArrayList<>();
    // transition
    public int f;
    // add to back stack
    public boolean h;
    // adding to the back stack is allowed
    public boolean i = true;
    // back stack name
    public String j;

    public void d(int containerId, Fragment fragment, String tag, int op) {
        ops.add(new Op(op, containerId, fragment, tag));
    }

    // Commit.
    public abstract int c();
}
