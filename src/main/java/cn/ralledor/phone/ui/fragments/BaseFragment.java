/*
 * Base fragment that caches its host activity in onCreate and takes its view from the subclass's
 * buildView. When the activity is created, it runs initData and then initListeners before the
 * superclass step, so both hooks see the built view.
 */
package cn.ralledor.phone.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	public Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before buildView runs in onCreateView, so subclasses can use activity as a view
		// context.
		activity = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return buildView();

	}

	/**
	 * 构建布局方法.
	 */
	public abstract View buildView();

	/**
	 * 初始化数据.
	 */
	public void initData() {

	}

	/**
	 * 初始化监听器.
	 */
	public void initListeners() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initData();
		initListeners();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

}
