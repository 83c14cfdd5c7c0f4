// Stand-in for Fragmentation (me.yokeyword.fragmentation): activity that loads, shows and hides root fragments.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadMultipleRootFragment(containerId, 0, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        loadMultiple(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragmentClass) return (T) f;
        }
        return null;
    }

    /** Back with no fragment to pop: the activity finishes. */
    public void onBackPressedSupport() {
        // Here back always finishes the activity, while Fragmentation first pops its fragment back
        // stack when it holds more than one entry.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Fragments get no back callback in this stub, while Fragmentation first offers back to
        // the visible fragment.
        onBackPressedSupport();
    }

    static void loadMultiple(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fs) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fs.length; i++) {
            Fragment f = (Fragment) fs[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        commit(ft);
    }

    /** A null hideFragment hides every other fragment of the manager. */
    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) return;
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide != null) {
            ft.hide((Fragment) hide);
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != show) ft.hide(f);
            }
        }
        commit(ft);
    }

    private static void commit(FragmentTransaction ft) {
        try {
            ft.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // called from inside this manager's own transaction: run it right after
            ft.commitAllowingStateLoss();
        }
    }
}
