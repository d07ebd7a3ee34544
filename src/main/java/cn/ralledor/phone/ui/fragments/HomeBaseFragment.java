/*
 * Base for home-screen fragments. The root view is built once through createRootView, and later
 * onCreateView calls return that same view after detaching it from any earlier parent.
 * onActivityCreated calls the empty initViews and initData hooks, in that order, before the
 * superclass call. Subclasses must also handle location updates through onLocationUpdated.
 */
package cn.ralledor.phone.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;

public abstract class HomeBaseFragment extends Fragment {

    public Activity mContext;
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set in onCreate, so mContext is null until then.
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    public void initViews() {
    }

    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createRootView runs only while no view is cached, so subclass view state survives view
        // recreation.
        if (null == this.mRootView) {
            this.mRootView = createRootView();
        }

        // a cached root view may still be attached to a previous parent
        if (null != this.mRootView) {
            ViewGroup parent = (ViewGroup) this.mRootView.getParent();
            if (null != parent) {
                parent.removeView(this.mRootView);
            }
        }
        return this.mRootView;
    }

    public abstract View createRootView();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initViews();
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract void onLocationUpdated(AMapLocation amapLocation);

}
