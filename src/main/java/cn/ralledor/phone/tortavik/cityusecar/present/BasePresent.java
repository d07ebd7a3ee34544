/*
 * Base for screen presenters: keeps the owning Activity and makes each subclass define its create
 * and resume steps.
 */
package cn.ralledor.phone.tortavik.cityusecar.present;

import android.app.Activity;

import cn.ralledor.phone.app.handle.BaseHandle;

public abstract class BasePresent extends BaseHandle {
	public Activity context;

	public BasePresent(Activity context) {
		this.context = context;
	}

	public abstract void presentCreate();

	public abstract void presentResume();

}
