package com.torritor.sy.sdk.core.web;

import android.support.v4.app.Fragment;

/**
 * Base of the SDK's pages: fragments shown over the page, and the host activity's finish and result.
 */
public abstract class SyBaseFragment extends Fragment {

    /**
     * Shows the fragment over this page's view.
     */
    public void add(Fragment fragment) {
        getChildFragmentManager().beginTransaction().add(getView().getId(), fragment).commitAllowingStateLoss();
    }

    public void remove(Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void setResult(int resultCode) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode);
        }
    }

    /**
     * @return true when the page handled the back key itself
     */
    public boolean onBackPressed() {
        return false;
    }
}
