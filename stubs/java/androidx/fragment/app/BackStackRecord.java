// Stand-in for androidx's BackStackRecord (not served here): commits the recorded operations as a
// framework transaction.
package androidx.fragment.app;

public class BackStackRecord extends FragmentTransaction {
    public final FragmentManager mManager;

    public BackStackRecord(FragmentManager manager) {
        this.mManager = manager;
    }

    @Override
    public int commit() {
        android.app.FragmentTransaction transaction = mManager.manager.beginTransaction();
        if (mTransition != 0) {
            transaction.setTransition(mTransition);
        }
        for (Op op : mOps) {
            // Every op other than replace is committed as an add, unlike androidx, where remove,
            // hide and show act differently.
            if (op.cmd == OP_REPLACE) {
                transaction.replace(op.containerId, op.fragment, op.tag);
            } else {
                transaction.add(op.containerId, op.fragment, op.tag);
            }
        }
        if (mAddToBackStack) {
            transaction.addToBackStack(mName);
        }
        return transaction.commit();
    }
}
