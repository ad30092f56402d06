// Stand-in for the Android support library's FragmentTransaction (android.support.v4.app), wrapping the framework's android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment.host);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment.host, tag);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }

    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }
}
