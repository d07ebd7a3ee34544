/*
 * Keeps isUserVisible in step with every setUserVisibleHint call and holds rootView, which
 * subclasses inflate and findView searches. The hint can arrive before the view exists, so
 * loadData implementations check their own state first.
 */
package com.sydedex.sdk.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Calls {@link #loadData()} each time the fragment becomes visible to the user.
 */
public abstract class BaseFragment extends Fragment {
    public boolean isUserVisible;
    public View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUserVisible = true;
            onVisible();
        } else {
            isUserVisible = false;
            onHidden();
        }
    }


    public abstract void loadData();

    private void onHidden() {
    }

    private void onVisible() {
       loadData();
    }
    /**
     * rootView must already be set by the subclass.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }
}
