// Stand-in for androidx's BackStackRecord: commits the recorded operations as a framework transaction.
package b.m.a;

import android.app.FragmentTransaction;

public class a_2 extends r {
    public final k_2 manager;

    public a_2(k_2 manager) {
        this.manager = manager;
    }

    @Override
    public int c() {
        FragmentTransaction transaction = manager.manager.beginTransaction();
        if (f != 0) {
            transaction.setTransition(f);
        }
        for (Op op : ops) {
            if (op.op == 2) {
                transaction.replace(op.containerId, op.fragment, op.tag);
            } else {
                transaction.add(op.containerId, op.fragment, op.tag);
            }
        }
        if (h) {
            transaction.addToBackStack(j);
        }
        return transaction.commit();
    }
}
