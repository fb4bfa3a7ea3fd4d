/*
 * Stand-in for the Android support library's android.support.v4.app.FragmentManager, which no
 * registry here serves. Every call hands on to the framework's android.app.FragmentManager.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    public interface BackStackEntry {
        int getId();
    }

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public BackStackEntry getBackStackEntryAt(int index) {
        final android.app.FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(index);
        return new BackStackEntry() {
            @Override
            public int getId() {
                return entry.getId();
            }
        };
    }

    public boolean popBackStackImmediate(int id, int flags) {
        return manager.popBackStackImmediate(id, flags);
    }

    /** The support fragments that are added, in the order they were added. */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof Fragment) {
                fragments.add((Fragment) fragment);
            }
        }
        return fragments;
    }
}
