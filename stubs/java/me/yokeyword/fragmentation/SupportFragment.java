// Stand-in for Fragmentation (me.yokeyword.fragmentation): fragment with visibility callbacks, lazy init and child-fragment helpers.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Unlike Fragmentation's SupportFragment, this stub has no start or pop navigation, no back
 * handling and no transition animations, only visibility callbacks, lazy init, soft-input helpers
 * and child show and hide.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private Bundle mSavedState;
    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a new view gets its own lazy init
        mLazyInitDone = false;
    }

    /** Called each time the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Called once per view, the first time the fragment is visible, after onSupportVisible and the view's first layout. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @SuppressWarnings("deprecation")
    private void updateVisible() {
        Fragment p = getParentFragment();
        boolean parentVisible = p == null || (p instanceof SupportFragment
                ? ((SupportFragment) p).mSupportVisible : !p.isHidden() && p.isResumed());
        boolean visible = mResumed && !isHidden() && getUserVisibleHint() && parentVisible;
        if (visible == mSupportVisible) return;
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                // after the view's first layout, so pagers and lists inside it already hold their pages
                final View view = getView();
                if (view == null) onLazyInitView(mSavedState);
                else view.post(() -> {
                    if (getView() == view) onLazyInitView(mSavedState);
                });
            }
        } else {
            onSupportInvisible();
        }
        if (getHost() == null) return;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof SupportFragment) ((SupportFragment) f).updateVisible();
        }
    }

    protected void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    protected void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.postDelayed(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT), 200);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportActivity.loadMultiple(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows showFragment and hides every other child. */
    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportActivity.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }
}
