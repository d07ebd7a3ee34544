package com.sydedex.sdk.view.fragment;

import com.sydedex.sdk.adapter.RetainAdListener;

/**
 * Row events of the retained tasks of SignAdFragment: a click is logged, and an emptied list is
 * loaded again the next time the fragment shows.
 */
public class RetainItemListener implements RetainAdListener {
    private final SignAdFragment fragment;

    public RetainItemListener(SignAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        com.sydedex.sdk.util.DebugLog.log("retain task " + position);
    }

    @Override
    public void onEmpty() {
        fragment.loadData();
    }
}
