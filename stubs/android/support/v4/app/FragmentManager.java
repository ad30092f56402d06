// Stand-in for the Android support library's FragmentManager (android.support.v4.app), wrapping the framework's android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public void popBackStack() {
        manager.popBackStack();
    }
}
