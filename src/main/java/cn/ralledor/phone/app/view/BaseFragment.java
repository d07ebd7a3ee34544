/*
 * Builds fragments whose layout and view fields are found by name: onCreateView inflates the
 * layout named after the lower-cased class name, and onActivityCreated binds each View field to
 * the view whose id equals the field name before calling onCreateActivityFinish. The activity
 * saved in onAttach supplies the resources and package name for both lookups, so it must be
 * attached first.
 */
package cn.ralledor.phone.app.view;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.lang.reflect.Field;
import java.util.Locale;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	// Public: listener classes kept beside the fragments read it.
	public Activity activity;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		// A clickable root consumes taps that no child handles, so they reach onClick instead of
		// the views beneath it.
		view.setOnClickListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String name = getLoadDefautLayoutName();
		int layoutid = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
		View rootview;
		// getIdentifier gives 0 when no layout has that name; a TextView asking for an
		// onCreateView override is shown instead of failing.
		if (0 == layoutid) {
			TextView textview = new TextView(activity);
			textview.setText("没有找到布局文件" + name + ".xml，请复写当前Fragment的onCreateView方法，为当前Fragment指定一个视图");
			rootview = textview;
		} else {
			rootview = inflater.inflate(layoutid, null);
		}
		return rootview;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 根据字段名查找View
		findViewById();
		onCreateActivityFinish();
	}

	protected abstract void onCreateActivityFinish();

	protected String getLoadDefautLayoutName() {
		// Only the simple class name counts, e.g. a.b.OrderFragment gives orderfragment.
		String[] value = this.getClass().getName().split("\\.");
		return value[value.length - 1].toLowerCase(Locale.ROOT);
	}

	/**
	 * 查找View
	 */
	protected void findViewById() {
		View rootview = getView();
		try {
			// Only fields declared on the concrete class are seen, not inherited ones; a field
			// without a matching id is set to null, logged and skipped while the loop goes on.
			for (Field field : getClass().getDeclaredFields()) {
				try {
					if (View.class.isAssignableFrom(field.getType())) {
						field.setAccessible(true);
						field.set(this, rootview.findViewById(activity.getResources().getIdentifier(field.getName(), "id", activity.getPackageName())));
						View view = (View) field.get(this);
						if (null == view) {
							throw new Exception("Field:" + field.getName() + "布局文件中找不到与之ID匹配的");
						}
						// 判断是否加了注解
						if (cn.ralledor.phone.app.ui.BaseTranslucentActivity.isClickInjected(field)) {
							view.setOnClickListener(this);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 替换Fragment
	 */
	protected void replaceFragment(Fragment fragment, boolean addToBackStack, int inAnim, int outAnim) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(inAnim, outAnim, inAnim, outAnim);
		// getId() is this fragment's container, so the new fragment takes its place there; the
		// same animations also play when the back stack pops.
		ft.replace(getId(), fragment);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		// commitAllowingStateLoss still commits after the state is saved; nothing is committed
		// once the activity is gone or finishing.
		if (activity != null && !activity.isFinishing()) {
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * 格式化特定的字符串
	 */
	protected String formatValue(int resId, Object... values) {
		return String.format(getString(resId), values);
	}

}
