/*
 * Declares create, resume and destroy hooks that presenters implement and their hosts call.
 */
package cn.ralledor.phone.taxi.taxi.present.impl;

/**
 * 业务Prsent基础接口
 */
public interface IBasePrsent  {
	void onCreate();
	void onResume();
	void onDestory();
}
